/*
 * Binds a phone number to the account using an SMS code. The code button is enabled only while the
 * phone passes Verify.phone, and the bind button only while both the phone and the code pass their
 * checks. A tap on the code button asks MainPresenter for a bindTel code, and getCodeSuccess then
 * starts a countdown on that button. Submitting calls bindPhone. bindSuccess stores the returned
 * user and moves on to the login flow.
 */
package com.cw.character.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerMainComponent;
import com.cw.character.di.module.MainModule;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.utils.CountDownTimerUtils;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class BindActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    private EditText phone_1;
    private EditText code_1;
    private TextView code_2;
    private TextView text_login;
    private ImageView toolbar_back;

    /**
     * Replaced by a new timer each time a code request succeeds.
     */
    private CountDownTimerUtils mTimeCount;

    /**
     * initView must run before initListener, which sets listeners on the views initView finds.
     */
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        initView();
        initListener();
    }

    /**
     * 引入一次Dagger
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds a MainComponent with a MainModule bound to this view and injects mPresenter
        // before any tap can use it.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle arg0) {
        // Gives the base class the layout to inflate; the views are looked up later in initView().
        return R.layout.activity_bind;
    }

    void initView() {
        StatusBarUtils.setDefaultStatusBar(this);
        setTitle("");
        try {
            // Failures in the status-bar setup are printed and ignored so the view lookups below
            // still run.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar_back = findViewById(R.id.toolbar_back);
        // The back arrow is hidden, so the title bar offers no way off this screen.
        toolbar_back.setVisibility(View.GONE);

        phone_1 = findViewById(R.id.phone_1);
        code_1 = findViewById(R.id.code_1);
        code_2 = findViewById(R.id.code_2);
        text_login = findViewById(R.id.text_login);
        // Both buttons start disabled; only the text watcher turns them on.
        code_2.setEnabled(false);
        text_login.setEnabled(false);
    }


    void initListener() {
        code_2.setOnClickListener(view -> {
            getCode();
        });
        text_login.setOnClickListener(view -> {
            commit();
        });

        // One watcher is shared by both fields and re-checks both on any edit. For example, a
        // phone that passes Verify.phone with a code that fails Verify.code enables only the code
        // button.
        SimpleWatcher simpleWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                code_2.setEnabled(Verify.phone(phone_1));
                if (Verify.phone(phone_1) && Verify.code(code_1)) {
                    text_login.setEnabled(true);
                } else {
                    text_login.setEnabled(false);
                }
            }
        };
        phone_1.addTextChangedListener(simpleWatcher);
        code_1.addTextChangedListener(simpleWatcher);

    }


    @Override
    public void getCodeSuccess() {
        // Counts down 60000 ms in 1000 ms ticks, which is 60 ticks, on the code button.
        mTimeCount = new CountDownTimerUtils(this, code_2, 60000, 1000, true);
        mTimeCount.start();
    }

    /**
     * The phone is trimmed, so input of only spaces counts as empty, shows a toast and sends no
     * request.
     */
    private void getCode() {
        String phone = phone_1.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        mPresenter.getCode(phone, CodeEnum.bindTel);
    }

    /**
     * Only the phone is checked here; the code is not rechecked, because the bind button is
     * enabled only while Verify.code passes.
     */
    private void commit() {
        String phone = phone_1.getText().toString().trim();
        String code = code_1.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        mPresenter.bindPhone(phone, code);
    }


    @Override
    public void bindSuccess(User user) {
        // The user is stored before the login flow starts, so the next screen sees the bound
        // phone.
        UserInfoManager.save(user);
        Intents.toLoginFlow(this);
    }

}
