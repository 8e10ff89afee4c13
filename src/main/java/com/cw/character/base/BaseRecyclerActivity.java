/*
 * Activity version of the recycler list base: it shows a list of T with pull-to-refresh, load-more
 * and an empty view. initView supplies the layout id, and whenever setContentView receives a
 * non-zero id it inflates that layout and runs onInitView. onInitView binds the views, applies the
 * subclass's BaseRecyclerView hooks, attaches the adapter and calls loadData. Gestures go to
 * onDataRefresh and onDataLoadMore, and the refreshUI, loadMore, updateUI and deleteUI callbacks
 * update the adapter, end the animations, decide whether more pages may load and toggle the empty
 * view. Unlike the fragment, the refresh callbacks also dismiss the loading dialog.
 */
package com.cw.character.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.cw.character.R;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@SuppressLint("Registered")
public abstract class BaseRecyclerActivity<T, P extends IPresenter> extends BaseSupportActivity<P> implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener, OnItemLongClickListener, BaseRecyclerView<T> {
    RelativeLayout mLinear;
    Toolbar title;
    public SmartRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    ConstraintLayout cl_empty;

    protected View mFooterView;
    protected View mHeaderView;

    /**
     * Here refreshUI(List) can only turn load-more off. With 10, a 6-item page disables it, while
     * a 10-item page leaves the current setting unchanged.
     */
    protected int PRELOADNUMBER = 10;//默认加载更多数量，如果返回数据量小于该数字，则加载状态变为没有更多数据

    /**
     * Assigned in onInitView, so it stays null until a non-zero layout has been set.
     */
    private BaseQuickAdapter mAdapter;

    @Override
    public void setContentView(int layoutResID) {
        // A layout id of 0 is ignored entirely, so neither onInitView nor loadData runs.
        if (layoutResID != 0) {
            // This calls the View overload, so this override is not entered again.
            setContentView(getLayoutInflater().inflate(layoutResID, null));
            // The content view must be in place first, because onInitView looks up every view by
            // id inside it.
            onInitView();
        }
    }

    private void onInitView() {
        // The casts require the layout's views to be of exactly these types; any other type throws
        // ClassCastException.
        mLinear = (RelativeLayout) findViewById(R.id.linear);
        title = (Toolbar) findViewById(R.id.title);
        // getTitleText() returns null by default and is passed straight to Activity.setTitle.
        setTitle(getTitleText());
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cl_empty = (ConstraintLayout) findViewById(R.id.cl_empty);
        if (getPadding() != 0)
            mRecyclerView.setPadding(getPadding(), 0, getPadding(), 0);
        if (getBackground() != 0)
            mLinear.setBackgroundResource(getBackground());
        // The adapter is created before the header, footer and listeners are attached to it.
        mAdapter = getAdapter();
        // A layout id of 0 means no header or footer; one that is inflated is kept in mHeaderView
        // or mFooterView for subclasses.
        if (getReHeadView() != 0) {
            mHeaderView = LayoutInflater.from(this).inflate(getReHeadView(), null, false);
            mAdapter.addHeaderView(mHeaderView);
        }

        if (getReFootView() != 0) {
            mFooterView = LayoutInflater.from(this).inflate(getReFootView(), null, false);
            mAdapter.addFooterView(mFooterView);
        }
        if (enableRefresh())
            mSwipeRefreshLayout.setOnRefreshListener(this);
        if (enableLoadMore())
            mSwipeRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(getLayoutManager());
        if (getDivder() != null)
            mRecyclerView.addItemDecoration(getDivder());
        mRecyclerView.setAdapter(mAdapter);
        // loadData runs once the adapter is attached, and the item listeners are set right after
        // it.
        loadData();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // Ties the container's enabled state to enableRefresh(); load-more is switched separately
        // in the data callbacks.
        mSwipeRefreshLayout.setEnabled(enableRefresh());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onDataRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onDataLoadMore();
    }

    @Override
    public void refreshUI(List<T> list) {
        // An animation is finished only for a gesture that is enabled.
        if (enableRefresh())
            mSwipeRefreshLayout.finishRefresh(true);
        if (enableLoadMore())
            mSwipeRefreshLayout.finishLoadMore(true);
        mAdapter.setNewData(list);
        // Example: with PRELOADNUMBER 10, a 4-item page turns load-more off, while a 10-item page
        // leaves it as it was.
        if (list.size() < PRELOADNUMBER)
            mSwipeRefreshLayout.setEnableLoadMore(false);
        // Dismisses the loading dialog that loadData or the presenter may have shown.
        hideLoading();
        checkEmpty();
    }

    public void refreshUI(List<T> list, boolean hasMore) {
        if (enableRefresh())
            mSwipeRefreshLayout.finishRefresh(true);
        if (enableLoadMore())
            mSwipeRefreshLayout.finishLoadMore(true);
        mAdapter.setNewData(list);

        mSwipeRefreshLayout.setEnableLoadMore(hasMore);
        hideLoading();
        checkEmpty();
    }

    @Override
    public void loadMore(List<T> list, boolean hasMore) {
        LogUtils.e(list.toString());
        // Only the load-more animation is finished. A false hasMore turns load-more off, while
        // true leaves the current setting alone.
        mSwipeRefreshLayout.finishLoadMore(true);
        if (!hasMore)
            mSwipeRefreshLayout.setEnableLoadMore(false);
        // An empty page stops here, after the animation and hasMore have been handled, without
        // touching the adapter.
        if (ObjectUtils.isEmpty(list))
            return;

        mAdapter.addData(list);
        checkEmpty();
    }

    @Override
    public void updateUI(T data) {
        // The row is matched through indexOf, so T's equals decides which row is replaced; if
        // nothing matches, nothing changes.
        if (data != null && mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            int index = mAdapter.getData().indexOf(data);
            if (index > -1)
                mAdapter.setData(index, data);
        }
        checkEmpty();
    }

    @Override
    public void deleteUI(T data) {
        // The item is matched by equality, and the full notifyDataSetChanged afterwards runs even
        // when nothing was removed.
        if (data != null && mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            int index = mAdapter.getData().indexOf(data);
            if (index > -1)
                mAdapter.remove(index);
        }
        mAdapter.notifyDataSetChanged();
        checkEmpty();
    }

    @Override
    public void deleteUI(int index) {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            // Negative indices are skipped.
            if (index > -1)
                mAdapter.remove(index);
        }
        mAdapter.notifyDataSetChanged();
        checkEmpty();
    }


    @Override
    public void onError(String message) {
        // The loading dialog is dismissed before the toast; the refresh animations are left as
        // they are.
        hideLoading();
        ToastUtils.showLong(message);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public BaseQuickAdapter getRecyclerAdapter() {
        return mAdapter;
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        mDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The default is a vertical linear list; override to use a grid or another layout manager.
        return new LinearLayoutManager(this);
    }

    /**
     * Returns the adapter's item list, or null before onInitView has created the adapter.
     */
    public List getaData() {
        if (mAdapter != null)
            return mAdapter.getData();
        return null;
    }

    private void checkEmpty() {
        try {
            // Shows cl_empty only when the adapter holds no items; any exception, such as a null
            // cl_empty, is caught and printed.
            cl_empty.setVisibility(ListUtils.empty(mAdapter.getData()) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_base_recycler;
    }

    /**
     * Redeclared abstract, which overrides the interface's empty default so every concrete list
     * activity must supply its first load.
     */
    @Override
    public abstract void loadData();

    /**
     * Empty default, so subclasses override only the click kinds they handle.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // false reports the long press as not consumed.
        return false;
    }
}
