/*
 * Second step of changing the account phone: the user types a new number, asks for a code sent to
 * it, then submits the number, the code and a tel token carried over from the previous screen. One
 * text watcher on both fields decides when the two buttons are enabled. getCode and commit call
 * the injected CommonPresenter. The presenter answers through getCodeSuccess, which starts the
 * countdown on the code button, and through success, which shows a toast and logs the user out.
 */
package com.cw.character.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.TelTokenEntity;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CountDownTimerUtils;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class ResetPhone2Activity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private EditText phone_1;
    private EditText code_1;
    private TextView code_2;
    private TextView text_login;
    private CountDownTimerUtils mTimeCount;
    /**
     * setData parses this from the "Json" intent extra and leaves it null when that extra is
     * missing or empty; commit reads its tel token, so the screen expects to be opened with that
     * extra.
     */
    TelTokenEntity entity;

    /**
     * The base activity calls this overload to get the layout id; the no-argument initView below
     * binds the views.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_reset_phone2;
    }

    @Override
    public void setData(Bundle data) {
        String json=getIntent().getStringExtra("Json");
        if(!StringUtils.isEmpty(json)){
            entity= GsonUtils.fromJson(json, TelTokenEntity.class);
        }
        // Views must be bound before initListener attaches listeners to them.
        this.initView();
        this.initListener();
    }

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule(this)).build().inject(this);
    }

    void initView() {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle("");
        phone_1 = findViewById(R.id.phone_1);
        code_1 = findViewById(R.id.code_1);
        code_2 = findViewById(R.id.code_2);
        text_login = findViewById(R.id.text_login);
        // Both buttons start disabled, and only the watcher in initListener turns them on.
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
        // Both fields share this watcher, so editing either one re-checks both buttons. A valid
        // phone enables the code button, and submit needs a valid phone and a valid code together;
        // for example, a valid phone with an empty code leaves submit disabled.
        SimpleWatcher textWatcher = editable -> {
            code_2.setEnabled(Verify.phone(phone_1));
            if (Verify.phone(phone_1) && Verify.code(code_1)) {
                text_login.setEnabled(true);
            } else {
                text_login.setEnabled(false);
            }
        };
        phone_1.addTextChangedListener(textWatcher);
        code_1.addTextChangedListener(textWatcher);
    }

    private void getCode() {
        String mobile = phone_1.getText().toString().trim();
        // A second guard behind the disabled button: an empty number is rejected with a toast and
        // no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        mPresenter.newTel(mobile);
    }

    private void commit() {
        String mobile = phone_1.getText().toString().trim();
        String code = code_1.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            KToast.show(getString(R.string.please_input_code));
            return;
        }
        User user=new User();
        user.setNewTel(mobile);
        user.setNewTelVerifyCode(code);
        // The token from the extra links the new number to the old-phone check made on the
        // previous screen.
        user.setTelToken(entity.getTelToken());
        mPresenter.modifyPersonalInfo(user);
    }

    @Override
    public void success() {
        KToast.show("修改成功");
        Intents.toLogout(this);
    }

    @Override
    public void getCodeSuccess() {
        // The presenter reaches this only after a code request; each call builds a new timer on
        // code_2 and starts it.
        mTimeCount = new CountDownTimerUtils(this, code_2, 60000, 1000, true);
        mTimeCount.start();
    }

}
