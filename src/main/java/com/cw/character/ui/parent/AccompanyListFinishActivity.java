/*
 * Shows the current child's finished parent–child tasks as a two-column card grid on top of
 * BaseRecyclerActivity, which receives its adapter and layout manager from getAdapter and
 * getLayoutManager. loadData sends a paged, filtered request through the presenter. getListSuccess
 * uses pageIndex to choose between refreshUI and loadMore, and passes along whether more pages
 * remain. Tapping a card opens that task's detail screen.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.UserInfoManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.AccompanyCardAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.TaskBean;
import com.cw.character.entity.TaskBeanListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 已完成列表
 */
public class AccompanyListFinishActivity extends BaseRecyclerActivity<TaskBean, ParentPresenter> implements ParentContract.View {

    /**
     * 页码
     */
    int pageIndex = 1;
    /**
     * 分页数
     */
    int pageSize = 30;

    /**
     * 加载到的列表的数据
     */
    AccompanyCardAdapter adapter;
    /**
     * 列表对象，包含信息
     */
    TaskBeanListVo vo;

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("卡片列表");
        // Status bar styling failures are only logged, so the list still works.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(AccompanyListFinishActivity.this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void loadData() {
        ListRequest listRequest = new ListRequest<>();
        listRequest.setPageNum(pageIndex);
        listRequest.setPageSize(pageSize);

        SearchModelCommon searchModel = new SearchModelCommon();
        listRequest.setSearchModel(searchModel);

        searchModel.setModule(6);

        //已完成
        searchModel.setStatus(1);

        searchModel.setOrder(0);

        // Limits results to the current child; the id is 0 when none has been added.
        searchModel.setId(UserInfoManager.get().getChildId());

        mPresenter.taskList(listRequest);
    }

    @Override
    public void onDataRefresh() {
        // Page 1 makes getListSuccess call refreshUI rather than loadMore.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // pageIndex is advanced before loadData reads it.
        pageIndex++;
        loadData();
    }

    @Override
    public BaseQuickAdapter<TaskBean, BaseViewHolder> getAdapter() {
        // A new adapter is created on each call, and it is also kept in the field.
        adapter = new AccompanyCardAdapter();
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two cards per row.
        return new GridLayoutManager(this, 2);
    }

    @Override
    public void getListSuccess(ListBean data) {
        // Any other ListBean subtype is ignored and leaves the list unchanged.
        if (!(data instanceof TaskBeanListVo)) return;
        vo = (TaskBeanListVo) data;
        if (pageIndex == 1) {
            // More pages remain while the total page count exceeds the current page. With 3 pages,
            // page 1 passes true and page 3 passes false.
            refreshUI(vo.getList(), vo.getPages() > pageIndex);
        } else {
            loadMore(vo.getList(), vo.getPages() > pageIndex);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            // Any exception from a bad position or a wrong item type is only logged, and the
            // screen stays open.
            Intents.toAccompanyDetail(this, (TaskBean) adapter.getData().get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
