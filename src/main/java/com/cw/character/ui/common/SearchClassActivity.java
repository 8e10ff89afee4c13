/*
 * Lets a teacher or parent join a class by typing its code into a VerifyCodeView. Once the code is
 * complete, the activity asks CommonPresenter to look the class up, and the presenter answers
 * through getClassSuccess or getClassFaild. A found class is routed by role and status to the
 * class detail, a waiting page or a join page. An unknown code clears the input and shows a hint
 * that quotes it.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.weight.VerifyCodeView;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class SearchClassActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private VerifyCodeView et_password;
    private TextView text_hint;

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("加入班级");
        try {
            // The status bar setup is wrapped so that a failure only prints the stack trace and
            // initView still runs.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_search_class;
    }

    private void initView() {
        et_password = findViewById(R.id.et_password);
        text_hint = findViewById(R.id.text_content_1);
        et_password.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete(String code) {
                // Sends 0L as the first argument and the code view's full content as the second;
                // the reply comes back in getClassSuccess or getClassFaild.
                mPresenter.findClassByIdAndGeZi(0L, et_password.getEditContent());
            }

            @Override
            public void invalidContent() {
                // Hides the not-found hint as soon as the entered content stops being a complete
                // code, so an old error does not stay on screen while the user retypes.
                text_hint.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void getClassSuccess(ClassEntity classEntity) {
        // For a teacher, status 0 shows a toast and opens the class detail, status 1 only shows a
        // toast, and status 2 opens the waiting page. Each of these ends the activity and returns.
        if (UserInfoManager.get().isTea()) {
            // 进入班级搜索 都是教师身份 如果是参与班级 直接到班级详情页面 如果是创建班级直接提示
            if (classEntity.getStatus() == 0) {
                KToast.show("您已加入这个班级");
                Intents.toClassDetail(this, classEntity);
                finish();
                return;
            } else if (classEntity.getStatus() == 1) {
                KToast.show("这是您创建的班级");
                finish();
                return;
            } else if (classEntity.getStatus() == 2) {
                Intents.toWait(this, classEntity);
                finish();
                return;
            }
        }
        // Reached by parents, and by teachers whose class status is not 0, 1 or 2.
        if (UserInfoManager.get().isTea()) {
            // 教师
            Intents.toJoinTea(this, classEntity);
        } else {
            // 家长 显示填写学生
            Intents.toJoinPar(this, classEntity);
        }
    }

    @Override
    public void getClassFaild() {
        // The hint quotes the code before clean() empties the view, so these two lines must stay
        // in this order or the message would show an empty code.
        text_hint.setText("您刚输入的班级格子号 " + et_password.getEditContent() + " 不存在，请确认后再试");
        et_password.clean();
        text_hint.setVisibility(View.VISIBLE);
    }
}
