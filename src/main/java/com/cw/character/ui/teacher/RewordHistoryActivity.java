/*
 * Lists redemption records for one class and lets each record be revoked. setData reads the class
 * id from the "CLASS_ID" intent extra and then makes the first loadData call; while the id is 0,
 * loadData sends nothing. Paging uses the shared pageIndex: refresh resets it to 1, load more
 * increments it, and getListSuccess uses it both to replace or append rows and to decide whether
 * the footer shows. A confirmed revoke goes to TeacherPresenter.redeemRevoke, and the no-argument
 * success callback closes the dialog and reloads page 1.
 */
package com.cw.character.ui.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.RewordHistoryAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.RedeemRecordBean;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

public class RewordHistoryActivity extends BaseRecyclerActivity<RedeemRecordBean, TeacherPresenter> implements TeacherContract.View {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Class whose records are listed; 0 means no id was passed, and loadData then returns without
     * a request.
     */
    long classId;

    @Override
    public void loadData() {
        if(classId == 0) {
            return;
        }
        ListRequest req = new ListRequest();
        req.setPageNum(pageIndex);
        req.setPageSize(pageSize);
        // The class id is sent inside the request's search model rather than as a page field.
        req.setSearchModel(new SearchModelCommon(classId));
        //班级
        mPresenter.redeemRecord(req);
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
        // The footer is hidden while a further page is pending; getListSuccess decides whether to
        // show it again.
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public int getReFootView() {
        // Footer layout whose visibility getListSuccess controls.
        return R.layout.recy_foot_reword;
    }

    @Override
    public DividerItemDecoration getDivder() {
        // Passes a 0dp height, a light grey colour and a 24dp padding to the decoration.
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(0, SizeUtils.dp2px(0),
                Color.parseColor("#FFf2f2f2"));
        mItemDecoration.setPadding(SizeUtils.dp2px(24));
        return mItemDecoration;
    }

    RewordHistoryAdapter adapter;

    @Override
    public BaseQuickAdapter<RedeemRecordBean, BaseViewHolder> getAdapter() {
        adapter = new RewordHistoryAdapter();
        // text_func is the only registered child id, which is why onItemChildClick never checks
        // the view id.
        adapter.addChildClickViewIds(R.id.text_func);
        return adapter;
    }

    @Override
    public String getTitleText() {
        return "兑换记录";
    }

    LDialog revokeDialog;

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The record is fetched by position when the revoke button is pressed, not when the dialog
        // opens, so it comes from the adapter data at confirm time.
        revokeDialog = Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                //撤回记录
                RedeemRecordBean bean = (RedeemRecordBean) adapter.getData().get(position);
                long id = bean.getId();
                mPresenter.redeemRevoke(id);
            }
        }, "是否撤回记录？", "撤回后的记录无法恢复", "取消", "撤回", false);
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing extra yields 0, which makes loadData a no-op.
        classId = getIntent().getLongExtra("CLASS_ID", 0);
        // The footer starts hidden until a reply shows that the last page has arrived.
        mFooterView.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }


    @Override
    public void getListSuccess(ListBean list) {
        if (list == null) {
            return;
        }
        ArrayList<RedeemRecordBean> datas = (ArrayList<RedeemRecordBean>) list.getList();
        if (pageIndex == 1) {
            refreshUI(datas, list.getPages() > pageIndex);
        } else {
            loadMore(datas, list.getPages() > pageIndex);
        }
        // Hidden while pages > pageIndex; otherwise shown unless ListUtils.empty reports no rows.
        // For example, 2 pages at pageIndex 2 with rows shows the footer, while a reply with no
        // rows keeps it hidden.
        if (list.getPages() > pageIndex) {

            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(ListUtils.empty(adapter.getData()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void success() {
        // Dismissal, toast and reload share one try block, so an exception in dismiss skips both
        // the toast and the reload.
        try {
            if (revokeDialog != null) {
                revokeDialog.dismiss();
            }
            KToast.show("撤回成功");
            onDataRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
