/*
 * Offers three ways to add students to one class, read from the "CLASS_ENTITY" JSON extra. Each of
 * the three buttons forwards that class to a different screen through Intents. The screen listens
 * on the main thread for MessageEnum events and closes itself when ADD_SUCCESS arrives, as
 * AddStudentByTextActivity posts after a successful submit. This way the chooser does not remain
 * behind the result.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddStudentSecondActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * Null when the extra is missing or empty; it is passed on unchanged to whichever add screen
     * is opened.
     */
    ClassEntity entity;

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("添加学生");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(s)) {
            entity = GsonUtils.fromJson(s, ClassEntity.class);
        }
        // text_commit opens toAddStuByPar, text_commit_1 opens the typed-name screen, and
        // text_commit_2 opens the import screen.
        findViewById(R.id.text_commit).setOnClickListener(view -> {
            Intents.toAddStuByPar(this, entity);
        });
        findViewById(R.id.text_commit_1).setOnClickListener(view -> {
            Intents.toAddStuByText(this, entity);
        });
        findViewById(R.id.text_commit_2).setOnClickListener(view -> {
            Intents.toAddStuByImport(this, entity);
        });

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_student2;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum event) {
        // Every event is logged, but only ADD_SUCCESS closes the screen.
        LogUtils.e("onMessageEvent : " + event + " - " + event.getDescription());
        if (event == MessageEnum.ADD_SUCCESS) {
            finish();
        }
    }
}
