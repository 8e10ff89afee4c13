/*
 * Invite screen for a class that reads an optional class entity from the intent's CLASS_ENTITY
 * JSON. It offers two buttons that both call Invite.to and differ only in the boolean flag, which
 * the log lines label as inviting parents (false) and teachers (true). Activity results are
 * forwarded to the Umeng share API so share flows started from here can complete.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Invite;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.umeng.socialize.UMShareAPI;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class InviteActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    private ClassEntity entity;
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("邀请");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this,false,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonExtra = getIntent().getStringExtra("CLASS_ENTITY");
        // Without a non-empty extra, entity stays null and is passed to Invite.to as null.
        if (!StringUtils.isEmpty(jsonExtra)) {
            entity = GsonUtils.fromJson(jsonExtra, ClassEntity.class);
        }
        findViewById(R.id.text_commit).setOnClickListener(v -> {
           Invite.to(this,false,entity);
            LogUtils.e("InviteActivity邀请家长:");
        });

        findViewById(R.id.text_commit_1).setOnClickListener(v -> {
            LogUtils.e("InviteActivity邀请老师:");
            Invite.to(this,true,entity);
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("InviteActivityonResume:");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK reads the results of the share activities it starts, and needs this
        // forward to deliver its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_invite;
    }
}
