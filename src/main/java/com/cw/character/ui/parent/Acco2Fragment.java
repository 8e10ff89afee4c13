/*
 * Shows a paged list of module 2 information items with a banner header, driven by
 * ParentPresenter. loadData builds a ListRequest from pageIndex and pageSize, then asks the
 * presenter for both the list and the banners. Results come back through getListSuccess and
 * getBannerListSuccess. getListSuccess replaces the rows when pageIndex is 1 and appends them
 * otherwise. Tapping a row fetches the full record by id, and getCharInstSuccess then opens its
 * detail page. onResume and setData both restart from page 1.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.Char2Adapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCharInst;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.Factory;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.WebShareUtil;
import com.jess.arms.di.component.AppComponent;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class Acco2Fragment extends BaseRecyFragment<CharInst, ParentPresenter>
        implements ParentContract.View {
    private int mType;

    @Override
    public int getReHeadView() {
        // Header layout for the list; getBannerListSuccess looks up the banner view inside it by
        // R.id.banner.
        return R.layout.recy_head_char;
    }

    /**
     * One-based page number shared by loadData and getListSuccess; refresh resets it to 1 and
     * load-more increments it before the request is sent.
     */
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public void loadData() {
        ListRequest lq = new ListRequest();
        lq.setPageNum(pageIndex);
        lq.setPageSize(pageSize);
        SearchModelCharInst f = new SearchModelCharInst();
        f.setModule(2);
        lq.setSearchModel(f);
        // If the presenter has not been injected yet, nothing is requested, although pageIndex has
        // already been changed by the caller.
        if (mPresenter == null) return;
        mPresenter.informationList(lq);
        // Banners are requested on every page load, including load-more, so the header is rebound
        // after each page.
        mPresenter.bannerList(2, null);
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
    public BaseQuickAdapter<CharInst, BaseViewHolder> getAdapter() {
        return new Char2Adapter();
    }

    public static Acco2Fragment newInstance(int type) {
        Acco2Fragment fragment = new Acco2Fragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerParentComponent
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
    }

    @Override
    public void getCharInstSuccess(CharInst data) {
        WebShareUtil.toDetail(getContext(), data, WebFrom.EDU_INFO);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            // Assumes the adapter holds CharInst items; any failure here, such as a bad cast or an
            // out-of-range position, is printed and the tap is ignored.
            CharInst charInst = (CharInst) adapter.getData().get(position);
            mPresenter.findInformation(charInst.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getListSuccess(ListBean data) {
        if (data == null) return;
        // The second argument tells the base class whether more pages exist: with 3 pages, page 1
        // gives 3 > 1, so load-more stays on; on page 3, 3 > 3 is false, so it stops.
        if (pageIndex == 1) refreshUI(data.getList(), data.getPages() > pageIndex);
        else loadMore(data.getList(), data.getPages() > pageIndex);
    }

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> banners) {
        Banner banner = mHeaderView.findViewById(R.id.banner);
        int size = ListUtils.size(banners);
        // An empty banner list hides the banner, so no blank header area is left.
        if (size <= 0) banner.setVisibility(View.GONE);
        else {
            banner.setVisibility(View.VISIBLE);
            new Factory().setBanner(getContext(), banner, banners, 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so returning from a detail page shows
        // fresh data.
        onDataRefresh();
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        onDataRefresh();
    }
}
