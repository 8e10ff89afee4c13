/*
 * Shows module-2 char instances in a paged list from BaseRecyFragment, with a banner in the list
 * header. loadData sends the page request and also re-requests the banner. getCharInstListSuccess
 * hands page 1 to refreshUI and later pages to loadMore. An item tap asks the presenter for the
 * information by id, and getCharInstSuccess opens it through WebShareUtil as EDU_INFO. setData
 * restarts from page 1.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.Char2Adapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCharInst;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Factory;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.WebShareUtil;
import com.jess.arms.di.component.AppComponent;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class Char2Fragment extends BaseRecyFragment<CharInst, TeacherPresenter> implements TeacherContract.View {
    int pageIndex = 1;
    int pageSize = 10;
    private int mType;

    @Override
    public void loadData() {
        ListRequest request = new ListRequest();
        request.setPageNum(pageIndex);
        request.setPageSize(pageSize);
        SearchModelCharInst  model = new SearchModelCharInst();
        model.setModule(2);
        model.setQueryDto(new SearchModelCharInst.QueryDto());
        request.setSearchModel(model);
        if (mPresenter == null) {
            return;
        }
        mPresenter.firstPage(request);
        mPresenter.bannerList(2,null);
    }


    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // The page number is raised before loadData, so the request after page 1 asks for page 2.
        pageIndex=pageIndex+1;
        loadData();
    }

    @Override
    public BaseQuickAdapter<CharInst, BaseViewHolder> getAdapter() {
        return new Char2Adapter();
    }

    public static Char2Fragment newInstance(int type) {
        Char2Fragment fragment = new Char2Fragment();
        // Stores the type on the new instance.
        fragment.mType = type;
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build().inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only adjusts the status bar here; list data is requested through setData and the refresh
        // and load-more callbacks.
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
    }

    @Override
    public void getCharInstSuccess(CharInst bean) {
        WebShareUtil.toDetail(getContext(), bean, WebFrom.EDU_INFO);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            mPresenter.findInformation(((CharInst) adapter.getData().get(position)).getId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getCharInstListSuccess(CharInstListVo vo) {
        // The second argument stays true while more pages remain; for example, pages 4 with
        // pageIndex 2 gives true.
        if(vo==null){
            return;
        }
        if (pageIndex == 1) {
            refreshUI(vo.getList(), vo.getPages() > pageIndex);
        } else {
            loadMore(vo.getList(), vo.getPages() > pageIndex);
        }
    }

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> list) {
        // The banner lives in the header view inflated from recy_head_char, and a null or empty
        // list hides it.
        Banner banner = mHeaderView.findViewById(R.id.banner);
        if (ListUtils.size(list) <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        new Factory().setBanner(getContext(), banner, list,2);
    }

    @Override
    public void setData(@Nullable Object data) {
        // Resets to page 1 and reloads both the list and the banner.
        super.setData(data);
        LogUtils.e("onSetData to Refresh");
        onDataRefresh();
    }

    @Override
    public int getReHeadView() {
        return R.layout.recy_head_char;
    }
}
