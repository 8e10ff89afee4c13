/*
 * Shows a paged list of activities with status 0, loaded through ParentPresenter.activityList.
 * loadData builds the request from pageIndex and pageSize, and getListAccompanyActive replaces the
 * rows on page 1 and appends them on later pages. Tapping a row opens its detail page directly
 * from the adapter item, with no extra request. onResume and setData restart from page 1.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.adapter.ActiveAdapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.AccompanyActive;
import com.cw.character.entity.AccompanyActiveListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelActiveList;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.WebShareUtil;
import com.jess.arms.di.component.AppComponent;

public class Acco3Fragment extends BaseRecyFragment<AccompanyActive, ParentPresenter>
        implements ParentContract.View {
    private int mType;

    /**
     * One-based page number shared by loadData and getListAccompanyActive; refresh resets it and
     * load-more increments it.
     */
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public void loadData() {
        // Any exception while building or sending the request is printed, and no page is loaded.
        try {
            ListRequest<SearchModelActiveList> lq = new ListRequest();
            lq.setPageNum(pageIndex);
            lq.setPageSize(pageSize);
            SearchModelActiveList f = new SearchModelActiveList();
            lq.setSearchModel(f);
            f.setStatus(0);
            // Without an injected presenter, nothing is requested, although pageIndex has already
            // been changed by the caller.
            if (mPresenter == null) return;
            mPresenter.activityList(lq);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public BaseQuickAdapter<AccompanyActive, BaseViewHolder> getAdapter() {
        return new ActiveAdapter();
    }

    public static Acco3Fragment newInstance() {
        Acco3Fragment fragment = new Acco3Fragment();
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


    /**
     * Nothing is loaded here; onResume triggers the first page.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            // The cast matches the ActiveAdapter created in getAdapter; a bad cast or position is
            // printed and the tap is ignored.
            ActiveAdapter cloudAdapter = (ActiveAdapter) adapter;
            AccompanyActive charInst = cloudAdapter.getData().get(position);
            WebShareUtil.toDetail(getContext(), charInst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getListAccompanyActive(AccompanyActiveListVo data) {
        if (data == null) return;
        // More pages exist while pages > pageIndex: with 2 pages, page 1 keeps load-more on and
        // page 2 turns it off.
        if (pageIndex == 1) refreshUI(data.getList(), data.getPages() > pageIndex);
        else loadMore(data.getList(), data.getPages() > pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so the list reflects changes made elsewhere.
        onDataRefresh();
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        onDataRefresh();
    }
}
