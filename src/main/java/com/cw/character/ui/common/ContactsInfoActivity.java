/*
 * Shows the verification messages: the class-join applications for the current user, loaded
 * according to role. The action button on a row approves that application. setData builds the list
 * before the first request. The reply arrives through getApplyListSuccess or getJoinListSuccess,
 * each of which replaces the adapter's data. After an approval, approveApplySuccess requests the
 * list again so the row reflects its new state.
 */
package com.cw.character.ui.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.UserInfoManager;
import com.cw.character.R;
import com.cw.character.adapter.ContactInfoAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.ApplyEntity;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;

public class ContactsInfoActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {


    @Override
    public void setData(Bundle arguments) {

        setTitle("验证消息");

        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
        initList();
        // Teachers and parents use different presenter calls for their applications;
        // approveApplySuccess repeats the same choice.
        if (UserInfoManager.get().isTea()) {
            mPresenter.joinClassApplication();
        } else {
            mPresenter.joinClassApplicationPar();
        }
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent

                .builder()

                .appComponent(appComponent)

                .commonModule(new CommonModule(this))

                .build()

                .inject(this);
    }

    RecyclerView recy;

    ContactInfoAdapter teacherAdapter;

    private void initView() {
        recy = findViewById(R.id.recy_contact);
    }

    void initList() {
        recy.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new ContactInfoAdapter();
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> {
        });

        teacherAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Reads the application at the clicked position. Approval sends its class id, student
            // id and applicant user id.
            ApplyEntity applyEntity = teacherAdapter.getData().get(position);
            // role 3 applies without a student
            mPresenter.agreeJoinClass(applyEntity.getClassId(), applyEntity.getRoleId() == 3 ? 0L : applyEntity.getStuId(), applyEntity.getUserId());
        });
        // Only clicks on text_func reach the child click listener above, so that button is the
        // approve action.
        teacherAdapter.addChildClickViewIds(R.id.text_func);

        recy.setAdapter(teacherAdapter);
    }

    @Override
    public void getApplyListSuccess(List<ApplyEntity> data) {
        teacherAdapter.setList(data);
    }

    @Override
    public void getJoinListSuccess(List<ApplyEntity> data) {
        teacherAdapter.setList(data);
    }

    /**
     * After an approval the list is reloaded through the call that matches the user's
     * role.
     */
    @Override
    public void approveApplySuccess() {
        if (UserInfoManager.get().isTea()) {
            mPresenter.joinClassApplication();
        } else {
            mPresenter.joinClassApplicationPar();
        }
    }

    /**
     * Supplies the screen's layout. This is separate from the private no-argument initView, which
     * looks up the list view.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_contacts_info;
    }
}
