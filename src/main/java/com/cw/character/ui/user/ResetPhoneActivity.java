/*
 * First step of changing the account phone: it shows the current number, has the user request and
 * enter a code sent to it, and hands the returned TelTokenEntity to the next screen. setData loads
 * the user info through the injected CommonPresenter. The code button calls validUserTel and the
 * submit button calls validOriginTel. The presenter answers through getUserInfoSuccess,
 * getCodeSuccess and getOriCodeSuccess.
 */
package com.cw.character.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.basis.utils.KToast;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.TelTokenEntity;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CountDownTimerUtils;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class ResetPhoneActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    TextView text_phone;
    private EditText code_1;
    private TextView code_2;
    private TextView text_login;
    private CountDownTimerUtils mTimeCount;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_reset_phone;
    }

    @Override
    public void setData(Bundle data) {
        this.setTitle("");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // This uses mPresenter, so injection through setupActivityComponent must already have
        // happened; the current number appears only once getUserInfoSuccess runs.
        mPresenter.userInfo();
    }

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule(this)).build().inject(this);
    }

    private void initView() {
        code_1 = findViewById(R.id.code_1);
        code_2 = findViewById(R.id.code_2);
        text_login = findViewById(R.id.text_login);
        // Unlike the second step, the code button is enabled at once, because the number is the
        // one already on the account and nothing has to be typed.
        code_2.setEnabled(true);
        text_login.setEnabled(false);
        code_2.setOnClickListener(view -> {
            getCode();
        });
        text_login.setOnClickListener(view -> {
            commit();
        });
        // Only the code field is watched, so submit is enabled exactly while Verify.code accepts
        // it.
        SimpleWatcher textWatcher = editable -> {
            if (Verify.code(code_1)) {
                text_login.setEnabled(true);
            } else {
                text_login.setEnabled(false);
            }
        };
        code_1.addTextChangedListener(textWatcher);
        // This is bound before setData calls mPresenter.userInfo(), so getUserInfoSuccess finds it
        // set.
        text_phone=findViewById(R.id.text_phone);
    }

    private void getCode() {
        // No number is passed here; the presenter decides which phone receives the code.
        mPresenter.validUserTel();
    }

    private void commit() {
        String code = code_1.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            KToast.show(getString(R.string.please_input_code));
            return;
        }
        mPresenter.validOriginTel(code);
    }

    @Override
    public void getCodeSuccess() {
        mTimeCount = new CountDownTimerUtils(this, code_2, 60000, 1000, true);
        mTimeCount.start();
    }

    @Override
    public void getOriCodeSuccess(TelTokenEntity entity) {
        // Passes the token entity on to the second step, whose commit needs its tel token.
        Intents.toResetPhone2(this,entity);
    }

    @Override
    public void getUserInfoSuccess(UserInfo info) {
        // The label is a fixed prompt followed by the tel from the returned user info.
        text_phone.setText("请先验证旧手机号 "+info.getTel());
    }

}
