/*
 * Shows redeemable reward items in a three-column grid and hands the tapped RedeemBean to the
 * Dialogs.RedeemListener given to newInstance. Items come from TeacherPresenter.redeemItemList, 30
 * per request. onDataRefresh and onDataLoadMore set pageIndex before calling loadData, and
 * getListSuccess reads it to replace or append rows. The list reloads from page 1 whenever the
 * fragment resumes and whenever it is shown again after being hidden.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.adapter.RewordScoreAdapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.RedeemBean;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;

public class RewordFragment extends BaseRecyFragment<RedeemBean, TeacherPresenter> implements TeacherContract.View {
    /**
     * Receives the chosen item; it must be set through newInstance before any row is tapped,
     * because onItemClick calls it without a null check.
     */
    Dialogs.RedeemListener listener;
    private int mType;


    /**
     * The type, the listener and the class id are written straight into the new fragment's fields.
     */
    public static RewordFragment newInstance(int type, Dialogs.RedeemListener listener, long id) {
        RewordFragment fragment = new RewordFragment();
        fragment.mType = type;
        fragment.listener = listener;
        fragment.classId = id;
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    int pageIndex = 1;
    /**
     * Up to 30 items per request, which is ten full rows of the three-column grid.
     */
    int pageSize = 30;
    long classId;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Applies the status bar settings to the hosting activity, so getActivity must be non-null
        // here.
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
    }

    @Override
    public void getListSuccess(ListBean list) {
        if (list == null) {
            return;
        }
        // The cast requires getList to return an ArrayList; the elements are not checked as
        // RedeemBean until they are read.
        ArrayList<RedeemBean> datas = (ArrayList<RedeemBean>) list.getList();
        // With 2 pages in total, page 1 replaces the rows and keeps load-more on, and page 2
        // appends and turns it off.
        if (pageIndex == 1) {
            refreshUI(datas, list.getPages() > pageIndex);
        } else {
            loadMore(datas, list.getPages() > pageIndex);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("CommentFragment.  onResume");
        // Reloads from the first page; the index is reset here.
        onDataRefresh();
    }



    @Override
    public void loadData() {
        ListRequest req = new ListRequest();
        req.setPageNum(pageIndex);
        req.setPageSize(pageSize);
        mPresenter.redeemItemList(req);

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
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    RewordScoreAdapter adapter;

    @Override
    public BaseQuickAdapter<RedeemBean, BaseViewHolder> getAdapter() {
        adapter = new RewordScoreAdapter();
        return adapter;
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Looks up the tapped item by position in the adapter's current data.
        RedeemBean bean = (RedeemBean) adapter.getData().get(position);
        listener.onClick(bean);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("CommentFragment.  onHiddenChanged");
        // Only the change from hidden to shown reloads; hiding keeps the current rows.
        if (!hidden) {
            onDataRefresh();
        }
    }


}
