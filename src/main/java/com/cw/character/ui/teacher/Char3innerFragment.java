/*
 * A paged list of library entries for one tab, built on BaseRecyFragment with a Char3Adapter.
 * newInstance sets mType and category directly on the new instance; loadData then sends a
 * firstPage request for type 0 or a libraryGroup request by category id for any other type.
 * Refresh resets pageIndex to 1 and load-more increments it before loading, and
 * getCharInstListSuccess hands rows to refreshUI or loadMore together with whether more pages
 * remain.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.adapter.Char3Adapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.LibraryCategoryBean;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCharInst;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;

public class Char3innerFragment extends BaseRecyFragment<CharInst, TeacherPresenter> implements TeacherContract.View {

    private int mType;

    /**
     * For any type other than 0, category must be non-null, since loadData reads its id.
     */
    public static Char3innerFragment newInstance(int type, LibraryCategoryBean category) {
        Char3innerFragment homeFragment = new Char3innerFragment();
        homeFragment.mType = type;
        homeFragment.category = category;
        return homeFragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Only sets the status bar; the list itself is fetched through loadData.
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            // The adapter is typed by wildcard, so the item is cast to CharInst, which is what
            // getAdapter's Char3Adapter holds; failures are printed, not rethrown.
            Intents.toChar3Detail(getContext(), null, ((CharInst) adapter.getData().get(position)).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCharInstListSuccess(CharInstListVo vo) {
        if (vo == null) {
            return;
        }
        if (pageIndex == 1) {
            // More pages remain while pages > pageIndex: with pages 2 this is true on page 1 and
            // false on page 2.
            refreshUI(vo.getList(), vo.getPages() > pageIndex);
        } else {
            loadMore(vo.getList(), vo.getPages() > pageIndex);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    int pageIndex = 1;
    int pageSize = 10;
    LibraryCategoryBean category;

    @Override
    public void loadData() {
        ListRequest listRequest = new ListRequest();
        listRequest.setPageNum(pageIndex);
        listRequest.setPageSize(pageSize);
        SearchModelCharInst searchModel = new SearchModelCharInst();
        listRequest.setSearchModel(searchModel);
        // Type 0 asks firstPage for module 3 with QueryDto(2), the same request Char3NewFragment
        // sends for its first tab.
        if (mType == 0) {
            searchModel.setModule(3);
            SearchModelCharInst.QueryDto queryDto = new SearchModelCharInst.QueryDto(2);
            searchModel.setQueryDto(queryDto);
            mPresenter.firstPage(listRequest);
        } else {
            searchModel.setId(category.getId());
            mPresenter.libraryGroup(listRequest);
        }

    }

    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // Incremented before loading, so the reply is compared against the page it asked for.
        pageIndex++;
        loadData();
    }

    @Override
    public BaseQuickAdapter<CharInst, BaseViewHolder> getAdapter() {
        Char3Adapter char3Adapter = new Char3Adapter();
        return char3Adapter;
    }
}
