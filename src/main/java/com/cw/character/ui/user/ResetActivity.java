/*
 * Drives the password-reset screen: phone number, SMS code, and a new password typed twice. It
 * follows the registration flow. One text watcher gates the code and submit buttons, getCode asks
 * the presenter for a code of type sms_updatePwd, and commit re-validates before sending the
 * number, the code and the hashed password to resetPassword. Presenter callbacks close the loop:
 * getCodeSuccess starts a countdown on the code button and success finishes the activity.
 */
package com.cw.character.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerMainComponent;
import com.cw.character.di.module.MainModule;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.http.util.NetUtil;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.utils.CountDownTimerUtils;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class ResetActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    private EditText phone_1, code_1, psd1, psd21;
    private TextView code_2, text_login;
    private CheckBox psd2, psd22;
    private CountDownTimerUtils mTimeCount;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        initView();
        initListener();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reset;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    void initView() {
        try {
            // Wrapped in try/catch so any exception from the status bar setup is only printed, and
            // the view binding below still runs.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle("重置密码");
        phone_1 = findViewById(R.id.phone_1);
        code_1 = findViewById(R.id.code_1);
        code_2 = findViewById(R.id.code_2);
        psd1 = findViewById(R.id.psd_1);
        psd2 = findViewById(R.id.psd_2);
        psd21 = findViewById(R.id.psd_21);
        psd22 = findViewById(R.id.psd_22);
        text_login = findViewById(R.id.text_login);
        // Both start disabled until the watcher from initListener() sees valid input.
        code_2.setEnabled(false);
        text_login.setEnabled(false);
        psd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        psd21.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    void initListener() {
        code_2.setOnClickListener(view -> getCode());
        text_login.setOnClickListener(view -> commit());
        psd2.setOnCheckedChangeListener((buttonView, isChecked) -> psd1.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance()));
        psd22.setOnCheckedChangeListener((buttonView, isChecked) -> psd21.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance()));
        // Shared by the four fields, so any edit re-evaluates both buttons. code_2 needs only a
        // valid phone; text_login also needs a valid code and two non-empty passwords.
        SimpleWatcher textWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                code_2.setEnabled(Verify.phone(phone_1));
                if (Verify.phone(phone_1) && Verify.code(code_1) &&
                        !Verify.empty(psd21) && !Verify.empty(psd1)) {
                    text_login.setEnabled(true);
                } else {
                    text_login.setEnabled(false);
                }
            }
        };
        phone_1.addTextChangedListener(textWatcher);
        code_1.addTextChangedListener(textWatcher);
        psd1.addTextChangedListener(textWatcher);
        psd21.addTextChangedListener(textWatcher);
    }

    /**
     * Only rejects an empty number; CodeEnum.sms_updatePwd marks the code for this flow rather
     * than registration.
     */
    private void getCode() {
        String mobile = phone_1.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        mPresenter.getCode(mobile, CodeEnum.sms_updatePwd);
    }

    /**
     * Checks stop at the first failure, in this order: empty phone, code, empty password,
     * mismatch, password rule. Unlike registration there is no agreement step.
     */
    private void commit() {
        String mobile = phone_1.getText().toString().trim();
        String code = code_1.getText().toString().trim();
        String pwd = psd1.getText().toString().trim();
        String pwd2 = psd21.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        if (!Verify.code(code)) {
            KToast.show(getString(R.string.verify_code));
            return;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            KToast.show(getString(R.string.please_input_psd));
            return;
        }
        if (!StringUtils.equals(pwd, pwd2)) {
            KToast.show(getString(R.string.psd_mismatch));
            return;
        }
        if (!Verify.password(pwd)) {
            KToast.show(getString(R.string.verify_psd));
            return;
        }
        // Only the NetUtil.sha result of the trimmed password is sent, together with the number
        // and code.
        mPresenter.resetPassword(mobile, code, NetUtil.sha(pwd));
    }

    @Override
    public void success() {
        finish();
    }

    @Override
    public void getCodeSuccess() {
        // Same 60000 ms by 1000 ms countdown as registration, replacing any earlier timer object.
        mTimeCount = new CountDownTimerUtils(this, code_2, 60000, 1000, true);
        mTimeCount.start();
    }
}
