/*
 * Joins a school by its code. A code view limited by setMax(5) sends the entry to the presenter's
 * joinSchool once input is complete, and the presenter's answer is handled by the view callbacks.
 * A found school opens the join screen; an unknown code shows a message quoting the entry and
 * clears the input. The waiting, login and main screens are reached through toWait, toLogin and
 * loginSuccess, and a CLOSE_WAIT event closes this screen.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.LogUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.weight.VerifyCodeView;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoSchoolCodeActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private VerifyCodeView et_password;
    private TextView text_hint;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("加入学校");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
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

    private void initView() {
        et_password = findViewById(R.id.et_password);
        et_password.setMax(5);
        text_hint = findViewById(R.id.text_content_1);
        et_password.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete(String code) {
                // The code is read back from the view instead of from the callback's argument.
                // Replies are handled by getSchoolSuccess, getSchoolFaild, toWait, toLogin or
                // loginSuccess below.
                mPresenter.joinSchool(0L, et_password.getEditContent(), "");
            }

            @Override
            public void invalidContent() {
                // Hides the not-found message when the code view reports invalid content.
                text_hint.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_info_school_code;
    }

    @Override
    public void getSchoolSuccess(SchoolEntity schoolEntity) {
        // The found school is passed on to the join screen. This screen stays open beneath it.
        Intents.toJoinSchool(this, schoolEntity);
    }

    @Override
    public void getSchoolFaild() {
        // The entry is quoted before clean() empties the view. Clearing first would leave the
        // message without the code.
        text_hint.setText("您刚输入的校园码 " + et_password.getEditContent() + " 不存在，请确认后再试");
        et_password.clean();
        text_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void toWait() {
        // Opens the waiting screen with a new, empty SchoolEntity and closes this one, so Back
        // does not return to code entry.
        Intents.toWait(this, new SchoolEntity());
        finish();
    }

    @Override
    public void toLogin() {
        // Sends the user to login and finishes, so this screen is not left on the back stack.
        Intents.toLogin(this);
        finish();
    }

    @Override
    public void loginSuccess(User user) {
        // The user is stored before the main screen opens. This screen is not finished here.
        UserInfoManager.save(user);
        Intents.toMain(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEntity messageEntity) {
        try {
            // Every delivered event is logged. Any exception while reading it is caught and
            // printed.
            LogUtils.e("InfoSchoolCodeActivity " + messageEntity.getWhat());
            // Only CLOSE_WAIT finishes the screen. Other event kinds are just logged.
            if (messageEntity.getWhat() == MessageEnum.CLOSE_WAIT) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
