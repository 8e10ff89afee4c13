/*
 * Lists redeemable reward items and lets them be created, edited and deleted through dialogs. The
 * list pages through TeacherPresenter.redeemItemList using pageIndex, and getListSuccess reads the
 * same pageIndex to replace or append rows. The toolbar button and the iv_1 row icon both open the
 * input dialog in toModifyRedeem, which checks the input and sends a RedeemBean to
 * redeemItemManage. The iv_2 icon opens a confirm dialog that calls redeemItemDelete. The success
 * callback closes both dialogs and reloads page 1.
 */
package com.cw.character.ui.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.RewordEditAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.RedeemBean;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.DialogUtil;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

public class RewordEditActivity extends BaseRecyclerActivity<RedeemBean, TeacherPresenter> implements TeacherContract.View {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    int pageIndex = 1;
    int pageSize = 10;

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
    public DividerItemDecoration getDivder() {
        // Passes a 0.4dp height, a grey colour and a 24dp padding to the decoration returned to
        // the base class.
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(0, SizeUtils.dp2px(0.4f),
                Color.parseColor("#FFCACACA"));
        mItemDecoration.setPadding(SizeUtils.dp2px(24));
        return mItemDecoration;
    }

    RewordEditAdapter adapter;

    @Override
    public BaseQuickAdapter<RedeemBean, BaseViewHolder> getAdapter() {
        adapter = new RewordEditAdapter();
        // Child clicks reach onItemChildClick only for the view ids registered here, so the edit
        // icon (iv_1) and the delete icon (iv_2) must both be listed.
        adapter.addChildClickViewIds(R.id.iv_1);
        adapter.addChildClickViewIds(R.id.iv_2);
        return adapter;
    }

    @Override
    public String getTitleText() {
        return "奖励项";
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView right = findViewById(R.id.toolbar_right);
        right.setTextColor(getColor(com.basis.R.color.theme));
        right.setTextSize(16);
        right.setVisibility(View.VISIBLE);
        right.setText("创建");
        // Passes a fresh RedeemBean, which toModifyRedeem treats as a new item when its id is 0.
        right.setOnClickListener(v -> {
            toModifyRedeem(new RedeemBean());
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The bean is taken by position from the adapter's current data at click time, before
        // either dialog opens.
        RedeemBean bean = (RedeemBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_1:
                toModifyRedeem(bean);
                break;
            case R.id.iv_2:
                // The confirm dialog is kept in delDialog so success can close it; its right
                // button deletes the bean captured above.
                delDialog = Dialogs.
                        twoDialog(this, new CommonListener() {
                            @Override
                            public void onRight() {
                                delRedeem(bean);
                            }
                        }, "是否删除", "删除后的奖励项无法恢复", "取消", "删除", false);
                break;
        }
    }

    /**
     * Dialog heading set by the latest toModifyRedeem call.
     */
    String title;

    /**
     * A null bean or one with id 0 opens an empty create dialog. Any other id opens an edit dialog
     * prefilled with the name and with the score as text; for example, a score of 50 shows "50".
     */
    void toModifyRedeem(RedeemBean bean) {
        String content1 = "";
        String content2 = "";
        if (bean == null || bean.getId() == 0) {
            title = "创建奖励项";
        } else {
            title = "编辑奖励项";
            content1 = bean.getRedeemName();
            content2 = bean.getRedeemScore() + "";
        }
        // The returned dialog is kept in the field so success can dismiss it after the save.
        dialog = DialogUtil.input2(this, title, content1, content2, "取消", "保存", 30, new CommonListener() {
            @Override
            public void onRight(LDialog dialog, String s1, String s2) {
                RedeemBean newone = new RedeemBean();
                // s2 must be a whole number, because Integer.parseInt throws NumberFormatException
                // otherwise; the parse runs before any of the checks below.
                int redeemScore = Integer.parseInt(s2);
                // Only an existing item's id is copied onto the outgoing bean; for a new item the
                // id stays as the fresh bean has it.
                if (bean != null&&bean.getId() != 0) {
                    newone.setId(bean.getId());
                }
                // When Verify.limit returns true for the name (limit 10), the callback returns
                // early, so nothing is sent and the dialog stays open.
                if (Verify.limit(s1, 10, "奖励项名称")) {
                    return;
                }
                // Scores from 1 to 999 are accepted; 0 and 1000 are both rejected, and the dialog
                // stays open.
                if (redeemScore <= 0 || redeemScore > 999) {
                        KToast.show("奖励项分值需大于 0");
                        return;
                    }
                newone.setRedeemName(s1);
                newone.setRedeemScore(redeemScore);
                modifyRedeem(newone);
            }
        });
    }

    private LDialog dialog, delDialog;


    /**
     * Used for both creation and editing; the two cases differ only in whether the bean carries an
     * id.
     */
    void modifyRedeem(RedeemBean bean) {
        mPresenter.redeemItemManage(bean);
    }

    /**
     * The confirm dialog stays in delDialog until success dismisses it.
     */
    void delRedeem(RedeemBean bean) {
        mPresenter.redeemItemDelete(bean);
    }

    @Override
    public void getListSuccess(ListBean list) {
        if (list == null) {
            return;
        }
        ArrayList<RedeemBean> datas = (ArrayList<RedeemBean>) list.getList();
        if (pageIndex == 1) {
            refreshUI(datas, list.getPages() > pageIndex);
        } else {
            loadMore(datas, list.getPages() > pageIndex);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    @Override
    public void success(String message) {
        // Dismissal errors are caught so the toast and the reload below still run.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            if(delDialog != null) {
                delDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        KToast.show(message);
        // Resets to page 1 and requests again, so a created, edited or deleted item shows in its
        // current state.
        onDataRefresh();
    }
}
