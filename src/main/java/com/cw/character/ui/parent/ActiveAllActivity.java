/*
 * Lists activities: either the open activities in general or only the ones the user has joined,
 * chosen by the "isMine" intent extra. setData reads that flag first, so the request, the title
 * and the adapter mode all follow it. load picks the presenter call, and getListAccompanyActive
 * routes the reply to refreshUI on page 1 or to loadMore after that. Refresh and load-more both go
 * through load.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.ActiveAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.AccompanyActive;
import com.cw.character.entity.AccompanyActiveListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelActiveList;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 活动列表页面
 */
public class ActiveAllActivity extends BaseRecyclerActivity<AccompanyActive, ParentPresenter> implements ParentContract.View {

    ActiveAdapter adapter;
    /**
     * Set from the intent in setData; it decides which request load sends, the title text and the
     * adapter's mode.
     */
    boolean isMine;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public String getTitleText() {
        return isMine?"已参加的活动":"全部活动";
    }

    @Override
    public void loadData() {}

    int pageIndex = 1;
    /**
     * Ten activities per page.
     */
    int pageSize = 10;

    /**
     * 执行加载
     */
    public void load() {
        ListRequest listRequest = new ListRequest<>();
        listRequest.setPageNum(pageIndex);
        listRequest.setPageSize(pageSize);
        // The joined-activities request carries only paging. The full list also attaches a search
        // model with status 0.
        if(isMine) {
            mPresenter.getMyActivities(listRequest);
        }else {

            SearchModelActiveList searchModel = new SearchModelActiveList();
            listRequest.setSearchModel(searchModel);
            searchModel.setStatus(0);

            mPresenter.activityList(listRequest);
        }
    }

    @Override
    public void onDataRefresh() {
        // Page 1 makes the reply go to refreshUI.
        pageIndex = 1;
        load();
    }

    @Override
    public void onDataLoadMore() {
        // Advanced before load builds the request, so the next page is fetched.
        pageIndex++;
        load();
    }

    @Override
    public BaseQuickAdapter<AccompanyActive, BaseViewHolder> getAdapter() {
        // The adapter is kept in the field so setData can switch its mode.
        adapter = new ActiveAdapter();
        return adapter;
    }

    AccompanyActiveListVo vo;

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // The adapter parameter is cast to ActiveAdapter so the tapped item's detail URL can be
        // opened in the web view screen.
        Intents.toWebView(this, ((ActiveAdapter)adapter).getData().get(position).getDetailUrl());

    }

    @Override
    public void setData(Bundle savedInstanceState) {

        // Defaults to false, which shows the full activity list.
        isMine = getIntent().getBooleanExtra("isMine", false);

        initView();

        load();

        // Same title rule as getTitleText, applied now that isMine is known.
        setTitle(isMine?"已参加的活动":"全部活动");

        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(ActiveAllActivity.this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // adapter is only assigned in getAdapter, so the mode is set only once it exists.
        if(adapter!=null) {
            adapter.setMine(isMine);
        }

    }

    void initView() {

    }

    @Override
    public void getListAccompanyActive(AccompanyActiveListVo data) {
        this.vo = data;
        if (pageIndex == 1) {
            // More pages remain while the page count exceeds the current page. With 2 pages, page
            // 1 passes true and page 2 passes false.
            refreshUI(vo.getList(), vo.getPages() > pageIndex);
        } else {
            loadMore(vo.getList(), vo.getPages() > pageIndex);
        }
    }

}
