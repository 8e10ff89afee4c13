/*
 * Changes the account password, or sets it for the first time, without an SMS code. setData asks
 * CommonPresenter.hasBeenSetPwd whether a password exists. When none does, the getBeenSetPwd
 * callback clears hasPassword and relabels the two fields. commit hashes both fields into a User
 * as old and new password and sends it through modifyPersonalInfo. success then shows a toast and
 * logs the user out.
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

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.http.util.NetUtil;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class ResetNoverifyActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    private EditText psd1, psd21;
    private TextView text_login, title_1, title_2;
    private CheckBox psd2, psd22;
    /**
     * Starts true, so until getBeenSetPwd answers false, commit() treats the first field as the
     * old password and skips the match check.
     */
    boolean hasPassword = true;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("");
        initView();
        initListener();
        // The answer comes back through getBeenSetPwd; whatever hasPassword holds when commit()
        // runs decides its rules.
        mPresenter.hasBeenSetPwd();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reset_noverify;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    void initView() {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle("");
        title_1 = findViewById(R.id.title_1);
        title_2 = findViewById(R.id.title_2);
        psd1 = findViewById(R.id.psd_1);
        psd2 = findViewById(R.id.psd_2);
        psd21 = findViewById(R.id.psd_21);
        psd22 = findViewById(R.id.psd_22);
        text_login = findViewById(R.id.text_login);
        // Starts disabled. With no phone or code on this screen, the watcher only needs both
        // password fields non-empty.
        text_login.setEnabled(false);
        psd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        psd21.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    void initListener() {
        text_login.setOnClickListener(view -> commit());
        psd2.setOnCheckedChangeListener((buttonView, isChecked) -> psd1.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance()));
        psd22.setOnCheckedChangeListener((buttonView, isChecked) -> psd21.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance()));
        SimpleWatcher textWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!Verify.empty(psd21) && !Verify.empty(psd1)) {
                    text_login.setEnabled(true);
                } else {
                    text_login.setEnabled(false);
                }
            }
        };
        psd1.addTextChangedListener(textWatcher);
        psd21.addTextChangedListener(textWatcher);
    }

    /**
     * Validation runs first: both fields non-empty, a match only in the first-time case, and
     * Verify.password applied to pwd2 alone. In the first-time case the same text is hashed as
     * both old and new password.
     */
    private void commit() {
        String pwd = psd1.getText().toString().trim();
        String pwd2 = psd21.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            KToast.show(getString(R.string.please_input_psd));
            return;
        }
        // With an existing password the first field holds the old one, so only a first-time setup must match
        if (!hasPassword && !StringUtils.equals(pwd, pwd2)) {
            KToast.show(getString(R.string.psd_mismatch));
            return;
        }
        if (!Verify.password(pwd2)) {
            KToast.show(getString(R.string.verify_psd));
            return;
        }
        // The User is built only to carry the two NetUtil.sha results to modifyPersonalInfo.
        User user = new User();
        user.setOldPassword(NetUtil.sha(pwd));
        user.setNewPassword(NetUtil.sha(pwd2));
        mPresenter.modifyPersonalInfo(user);
    }

    @Override
    public void success() {
        KToast.show("修改成功");
        Intents.toLogout(this);
    }

    @Override
    public void getBeenSetPwd(boolean hasBeenSet) {
        if (!hasBeenSet) {
            hasPassword = false;
            title_1.setText("新密码");
            title_2.setText("确认密码");
        }
    }
}
