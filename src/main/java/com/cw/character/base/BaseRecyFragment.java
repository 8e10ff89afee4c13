/*
 * Base fragment that shows a list of T in a RecyclerView inside a SmartRefreshLayout, with
 * pull-to-refresh, load-more and an empty-state view. initView inflates the shared layout, and
 * initRecyclerView then asks the subclass, through the BaseRecyclerView hooks, for the adapter,
 * padding, background, header and footer layouts, divider and which gestures to enable, before
 * calling loadData. Gestures are passed to onDataRefresh and onDataLoadMore. The presenter answers
 * through refreshUI, loadMore, updateUI or deleteUI, which end the refresh animations, decide
 * whether another page may load and show or hide the empty view through checkEmpty.
 */
package com.cw.character.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * T is the item type held by the adapter and P the presenter type that
 * BaseRecyFragment_MembersInjector injects.
 */
public abstract class BaseRecyFragment<T, P extends IPresenter> extends BaseSupportFragment<P> implements BaseRecyclerView<T>, OnRefreshListener, OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener, OnItemLongClickListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mSwipeRefreshLayout;
    LinearLayout mLinear;
    ConstraintLayout cl_empty;

    protected View mFooterView;
    protected View mHeaderView;

    /**
     * Only refreshUI(List) uses this threshold; loadMore relies on the caller's hasMore instead.
     * With the default of 10, a first page of 10 items keeps load-more on and a page of 9 turns it
     * off.
     */
    protected int PRELOADNUMBER = 10;//默认加载更多数量，如果返回数据量小于该数字，则加载状态变为没有更多数据

    /**
     * Taken once from getAdapter() in initRecyclerView and null before initView has run; refreshUI
     * and loadMore use it without a null check.
     */
    private BaseQuickAdapter mAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_base_recycler, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        cl_empty = view.findViewById(R.id.cl_empty);
        mLinear = view.findViewById(R.id.linear);
        // The dialog is set up before initRecyclerView, whose loadData call may already show it
        // through showLoading.
        initDialog();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        // The adapter must exist before the header, footer and listeners below are attached to it.
        mAdapter = getAdapter();
        // Only left and right padding is set; 0 keeps the padding from the layout.
        if (getPadding() != 0)
            mRecyclerView.setPadding(getPadding(), 0, getPadding(), 0);
        if (getBackground() != 0)
            mLinear.setBackgroundResource(getBackground());
        // A layout id of 0 means no header or footer. The view is inflated without a parent, so
        // the root layout params of that XML are not applied, and it is kept in mHeaderView or
        // mFooterView for subclasses.
        if (getReHeadView() != 0) {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(getReHeadView(), null, false);
            mAdapter.addHeaderView(mHeaderView);
        }
        if (getReFootView() != 0) {
            mFooterView = LayoutInflater.from(getActivity()).inflate(getReFootView(), null, false);
            mAdapter.addFooterView(mFooterView);
        }
        // Each listener is registered only when its hook allows that gesture.
        if (enableRefresh())
            mSwipeRefreshLayout.setOnRefreshListener(this);
        if (enableLoadMore())
            mSwipeRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(getLayoutManager());
        if (getDivder() != null)
            mRecyclerView.addItemDecoration(getDivder());
        mRecyclerView.setAdapter(mAdapter);
        // loadData runs after the adapter is attached, so data that arrives at once lands in a
        // list that is ready; the item listeners are set immediately after.
        loadData();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // The container's enabled state follows enableRefresh(), while load-more is switched
        // separately by setEnableLoadMore in the data callbacks.
        mSwipeRefreshLayout.setEnabled(enableRefresh());
    }

    /**
     * Empty default, so a subclass overrides only the click kinds it needs; onItemClick has no
     * body here and must be written by each concrete subclass.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        // false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Forwards the pull-down to the subclass hook, which does nothing by default.
        onDataRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onDataLoadMore();
    }

    @Override
    public void refreshUI(List<T> list) {
        // Both animations are finished whichever gesture started the request, because the call
        // does not say which one did.
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);
        // A null or empty page turns load-more off and returns before the adapter or empty view is
        // touched, so the previous items stay on screen.
        if (ObjectUtils.isEmpty(list)) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
            return;
        }
        // Example: with PRELOADNUMBER 10, a page of 10 items enables load-more and a page of 7
        // disables it.
        mSwipeRefreshLayout.setEnableLoadMore(list.size() >= PRELOADNUMBER);
        // setNewInstance makes this list the adapter's backing list and replaces all rows.
        mAdapter.setNewInstance(list);
        checkEmpty();
    }

    /**
     * Overload outside the interface: the caller decides hasMore, and an empty list is still
     * handed to the adapter so checkEmpty can show the empty view.
     */
    public void refreshUI(List<T> list, boolean hasMore) {
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);
        mSwipeRefreshLayout.setEnableLoadMore(hasMore);
        mAdapter.setNewInstance(list);
        checkEmpty();
    }

    @Override
    public void loadMore(List<T> list, boolean hasMore) {
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);
        if (ObjectUtils.isEmpty(list)) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
            return;
        }
        mSwipeRefreshLayout.setEnableLoadMore(hasMore);
        mAdapter.addData(list);
        checkEmpty();
    }

    @Override
    public void updateUI(T data) {
        // The row is found with List.indexOf, so T's equals decides which row is replaced; if
        // nothing matches, the rows are still redrawn whenever the list is non-empty.
        if (data != null && mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            int index = mAdapter.getData().indexOf(data);
            if (index > -1 && index < mAdapter.getData().size())
                mAdapter.setData(index, data);
            mAdapter.notifyDataSetChanged();
        }
        checkEmpty();
    }


    @Override
    public void deleteUI(T data) {
        // indexOf gives -1 for an item that is not in the list, and deleteUI(int) ignores that
        // index.
        deleteUI(mAdapter.getData().indexOf(data));
    }

    @Override
    public void deleteUI(int index) {
        // Indices outside 0..size-1 are ignored. removeAt notifies the removed row, and the full
        // notifyDataSetChanged that follows redraws the rows whose positions moved.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            if (index > -1 && index < mAdapter.getData().size())
                mAdapter.removeAt(index);
            mAdapter.notifyDataSetChanged();
        }
        checkEmpty();
    }

    @Override
    public void onError(String message) {
        // Errors appear only as a long toast.
        ToastUtils.showLong(message);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SmartRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public BaseQuickAdapter getRecyclerAdapter() {
        return mAdapter;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public RecyclerView.LayoutManager getLayoutManager() {
        // The default is a vertical linear list; override to use a grid or another layout manager.
        return new LinearLayoutManager(getContext());
    }

    /**
     * Shows cl_empty when the adapter has no items and hides it otherwise; header and footer views
     * do not count, because getData holds only items.
     */
    private void checkEmpty() {
        // Any exception is caught and printed, for example a null cl_empty when the layout has no
        // such id, so updating the list still finishes.
        try {
            cl_empty.setVisibility(ListUtils.empty(mAdapter.getData()) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
