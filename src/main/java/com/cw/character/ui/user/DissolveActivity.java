/*
 * Confirms that a class is disbanded by asking for an SMS code. The class arrives as JSON in the
 * CLASS_ENTITY extra and is parsed into entity. The phone field is prefilled with the stored
 * user's number, and only the code field is watched. The code button asks MainPresenter for a
 * disbandClass code and starts a countdown on success. Submitting sends the class id with the
 * code, and success returns to the main screen.
 */
package com.cw.character.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerMainComponent;
import com.cw.character.di.module.MainModule;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.utils.CountDownTimerUtils;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class DissolveActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    private EditText phone_1;
    private EditText code_1;
    private TextView code_2;
    private TextView text_login;
    /**
     * Parsed from the CLASS_ENTITY extra; commit reads its id, so the screen has to be started
     * with that extra.
     */
    ClassEntity entity;
    private ImageView toolbar_back;

    private CountDownTimerUtils mTimeCount;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // When the extra is missing or empty, entity stays null and no parsing happens.
        String Json = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(Json))
            entity = GsonUtils.fromJson(Json, ClassEntity.class);
        initView();
        initListener();
    }

    /**
     * 引入一次Dagger
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter from a MainComponent built around this view.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle arg0) {
        return R.layout.activity_dissolve;
    }

    void initView() {
        try {
            // Status-bar setup failures are printed and ignored so the views below are still
            // bound.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle("");

        toolbar_back = findViewById(R.id.toolbar_back);
        phone_1 = findViewById(R.id.phone_1);
        code_1 = findViewById(R.id.code_1);
        code_2 = findViewById(R.id.code_2);
        text_login = findViewById(R.id.text_login);
        // The code button starts enabled, since the phone comes from the stored user instead of
        // user input.
        code_2.setEnabled(true);
        text_login.setEnabled(false);
        // Prefills the number stored for the signed-in user.
        phone_1.setText(UserInfoManager.get().getTel());
    }


    void initListener() {
        code_2.setOnClickListener(view -> {
            getCode();
        });
        text_login.setOnClickListener(view -> {
            commit();
        });

        // Only the code field is watched; the submit button follows Verify.code alone.
        SimpleWatcher simpleWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (Verify.code(code_1)) {
                    text_login.setEnabled(true);
                } else {
                    text_login.setEnabled(false);
                }
            }
        };
        code_1.addTextChangedListener(simpleWatcher);

    }


    /**
     * The phone field is checked only for being non-empty; with a blank stored number a toast
     * shows and nothing is sent.
     */
    private void getCode() {
        String phone = phone_1.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        // The request passes an empty string rather than the field's text, together with
        // CodeEnum.disbandClass.
        mPresenter.getCode("", CodeEnum.disbandClass);
    }

    @Override
    public void getCodeSuccess() {
        // Runs a 60-second countdown in 1-second ticks on the code button.
        mTimeCount = new CountDownTimerUtils(this, code_2, 60000, 1000, true);
        mTimeCount.start();
    }

    private void commit() {
        String code = code_1.getText().toString().trim();
        // A code that is empty after trimming shows a toast and sends nothing.
        if (TextUtils.isEmpty(code)) {
            KToast.show(getString(R.string.please_input_code));
            return;
        }
        mPresenter.disbandClass(entity.getId(), code);
    }

    @Override
    public void success() {
        // After the class is disbanded the app returns to the main screen.
        Intents.toMain(this);
    }
}
