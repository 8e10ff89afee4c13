/*
 * Search result list for one module, built on BaseRecyFragment. The type and condition are kept in
 * the fragment arguments as well as fields, and onCreate restores them, so getAdapter,
 * getLayoutManager, loadData and the click handlers all see the same type. Every load reuses one
 * ListRequest with the current page, module mType and a QueryDto carrying the condition, sent
 * through firstPage; replies go to refreshUI on page 1 and to loadMore after. A click opens detail
 * directly for type 3, otherwise asks the presenter for the item and opens it in
 * getCharInstSuccess.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.adapter.Char1Adapter;
import com.cw.character.adapter.Char2Adapter;
import com.cw.character.adapter.Char3Adapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCharInst;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.WebShareUtil;
import com.jess.arms.di.component.AppComponent;

public class CharSearchFragment extends BaseRecyFragment<CharInst, TeacherPresenter> implements TeacherContract.View {

    private int mType;
    int pageIndex = 1;
    int pageSize = 10;

    /**
     * Reused by every load; loadData overwrites its page number, size and search model before each
     * send.
     */
    ListRequest<SearchModelCharInst> request = new ListRequest<>();
    private String condition;

    public static CharSearchFragment newInstance(int type, String condition) {
        CharSearchFragment homeFragment = new CharSearchFragment();
        homeFragment.mType = type;
        homeFragment.condition = condition;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("condition", condition);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A fragment the system recreates comes back with its arguments, so the fields are
        // refilled from them; the current field values serve as defaults when a key is absent.
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type", mType);
            condition = args.getString("condition", condition);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            // Type 2 fetches through findInformation and every other type, 1 included, through
            // findCourse; both replies arrive in getCharInstSuccess.
            if (mType == 3) {
                Intents.toChar3Detail(getContext(), null, ((CharInst) adapter.getData().get(position)).getId());
            } else if (mType == 2) {
                mPresenter.findInformation(((CharInst) adapter.getData().get(position)).getId());
            } else {
                mPresenter.findCourse(((CharInst) adapter.getData().get(position)).getId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCharInstSuccess(CharInst data) {
        // Only types 1 and 2 act here: type 1 opens the detail URL in a web view, type 2 goes
        // through WebShareUtil with WebFrom.EDU_INFO.
        if (mType == 1) {
            Intents.toWebView(getContext(), data.getDetailUrl());
        } else if (mType == 2) {
            WebShareUtil.toDetail(getContext(), data, WebFrom.EDU_INFO);
        }
    }

    @Override
    public void getCharInstListSuccess(CharInstListVo vo) {
        if (vo == null) {
            return;
        }
        // With pages 3, the page 1 reply keeps load-more open (3 > 1) and the page 3 reply closes
        // it.
        if (pageIndex == 1) {
            refreshUI(vo.getList(), vo.getPages() > pageIndex);
        } else {
            loadMore(vo.getList(), vo.getPages() > pageIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume starting again from the first page.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void setData(@Nullable Object data) {
        super.setData(data);
        // Reloads at the current pageIndex, without resetting it to 1.
        loadData();
    }

    @Override
    public void loadData() {
        request.setPageNum(pageIndex);
        request.setPageSize(pageSize);
        SearchModelCharInst searchModel = new SearchModelCharInst();
        searchModel.setModule(mType);
        // Module follows mType, so a type 3 search queries module 3, with the condition passed in
        // the QueryDto.
        searchModel.setQueryDto(new SearchModelCharInst.QueryDto(0, condition));
        request.setSearchModel(searchModel);
        mPresenter.firstPage(request);
    }

    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        pageIndex++;
        loadData();
    }

    @Override
    public int getPadding() {
        // 14dp converted to pixels for the padding BaseRecyFragment reads.
        return SizeUtils.dp2px(14);
    }

    @Override
    public BaseQuickAdapter<CharInst, BaseViewHolder> getAdapter() {
        // Type 1 gets Char1Adapter in a two-column grid from getLayoutManager; type 2 gets
        // Char2Adapter and all others Char3Adapter, both in one column.
        if (mType == 1) {
            return new Char1Adapter();
        }
        if (mType == 2) {
            return new Char2Adapter();
        }
        Char3Adapter adapter3 = new Char3Adapter();
        return adapter3;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (mType == 1) {
            return new GridLayoutManager(getContext(), 2);
        }
        return new LinearLayoutManager(getContext());
    }
}
