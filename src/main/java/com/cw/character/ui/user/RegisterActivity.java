/*
 * Drives the phone registration screen: a phone number, an SMS code, a password typed twice and an
 * agreement checkbox. setData binds the views and wires the listeners. One shared text watcher
 * turns the code and submit buttons on or off as the fields change. commit re-checks everything
 * before asking the injected MainPresenter to register with the hashed password. The presenter
 * answers through the MainContract.View callbacks: getCodeSuccess starts a countdown on the code
 * button, and loginSuccess stores the user and moves on to the login flow.
 */
package com.cw.character.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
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
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class RegisterActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    /**
     * Bound in initView(). phone_1 and code_1 hold the number and the SMS code; psd1 and psd21
     * hold the password and its repeat, which commit() compares.
     */
    private EditText phone_1, code_1, psd1, psd21;
    /**
     * code_2 requests an SMS code, text_login submits, and text_private shows the agreement
     * sentence with its links.
     */
    private TextView code_2, text_login, text_private;
    /**
     * psd2 and psd22 switch psd1 and psd21 between masked and plain text; check must be ticked for
     * commit() to go on.
     */
    private CheckBox psd2, psd22, check;
    /**
     * Created anew by getCodeSuccess() on each successful code request, and null until then.
     */
    private CountDownTimerUtils mTimeCount;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // The findViewById here assumes the layout named by initView(Bundle) is already the
        // content view.
        UltimateBarX.addStatusBarTopPadding(findViewById(R.id.root));
        StatusBarUtils.setResStatusBarForActivity(this, false, true);
        // The no-argument initView() is an overload, separate from initView(Bundle), which only
        // names the layout. It must run before initListener(), which dereferences the views it
        // binds.
        initView();
        initListener();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a MainModule tied to this view and injects mPresenter;
        // getCode() and commit() dereference mPresenter and rely on this having run.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    void initView() {
        setTitle("注册");
        phone_1 = findViewById(R.id.phone_1);
        code_1 = findViewById(R.id.code_1);
        code_2 = findViewById(R.id.code_2);
        psd1 = findViewById(R.id.psd_1);
        psd2 = findViewById(R.id.psd_2);
        psd21 = findViewById(R.id.psd_21);
        psd22 = findViewById(R.id.psd_22);
        text_login = findViewById(R.id.text_login);
        // Both start disabled until the text watcher from initListener() sees valid input.
        code_2.setEnabled(false);
        text_login.setEnabled(false);
        psd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        psd21.setTransformationMethod(PasswordTransformationMethod.getInstance());
        check = findViewById(R.id.check);
        text_private = findViewById(R.id.text_private);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would render
        // but not respond. A highlight color of 0 is fully transparent, so a tap leaves no
        // background flash.
        text_private.setMovementMethod(LinkMovementMethod.getInstance());
        text_private.setHighlightColor(0);
        text_private.setText(getClickableSpan());
    }

    /**
     * Builds the agreement sentence with three tappable ranges, each opening a terms page through
     * Intents.toWebView. The text is 38 characters long. The first title, brackets included,
     * covers indices 8 to 17, the second 19 to 24 and the third 26 to 37. End offsets are
     * exclusive, so the last one equals the string length. Editing the sentence means recounting
     * every offset, or setSpan will misplace or reject the ranges.
     */
    private SpannableString getClickableSpan() {
        String text = "我已同意品格精灵《品格精灵用户协议》和《隐私政策》及《儿童个人信息保护政策》";
        SpannableString spanableInfo = new SpannableString(text);
        // The offsets below cover the three bracketed agreement titles
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intents.toWebView(RegisterActivity.this,"https://terms.example/common/clause/Service.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanableInfo.setSpan(clickableSpan1, 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(com.basis.R.color.theme_light)), 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intents.toWebView(RegisterActivity.this,"https://terms.example/common/clause/Privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanableInfo.setSpan(clickableSpan2, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(com.basis.R.color.theme_light)), 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intents.toWebView(RegisterActivity.this,"https://terms.example/common/clause/Protect.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanableInfo.setSpan(clickableSpan3, 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(com.basis.R.color.theme_light)), 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }

    void initListener() {
        code_2.setOnClickListener(view -> getCode());
        text_login.setOnClickListener(view -> commit());
        // Checked shows the plain text; unchecked masks it again.
        psd2.setOnCheckedChangeListener((buttonView, isChecked) -> psd1.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance()));
        psd22.setOnCheckedChangeListener((buttonView, isChecked) -> psd21.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance()));
        // One watcher serves all four fields, so any edit recomputes both button states from the
        // current contents of every field, not just the one that changed.
        SimpleWatcher textWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The code button depends on the phone alone. A valid number with an empty code,
                // for example, enables code_2 but leaves text_login off.
                code_2.setEnabled(Verify.phone(phone_1));
                // The agreement checkbox is not part of this gate; it is enforced in commit().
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
     * Only rejects an empty number; the Verify.phone check comes earlier through the watcher,
     * which keeps code_2 disabled until it passes. CodeEnum.register separates this request from
     * the reset screen's sms_updatePwd.
     */
    private void getCode() {
        String mobile = phone_1.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        mPresenter.getCode(mobile, CodeEnum.register);
    }

    /**
     * Re-validates in a fixed order and stops at the first failure with its own toast: empty
     * phone, bad code, an empty password, unequal passwords, the password rule, then the agreement
     * box. Trimming means " abc " and "abc" count as equal and are hashed the same.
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
        if (!check.isChecked()) {
            KToast.show(getString(R.string.link_agree));
            return;
        }
        // Only the NetUtil.sha result of the trimmed password reaches the presenter; the repeat
        // serves only the equality check.
        mPresenter.registerByPassword(mobile, code, NetUtil.sha(pwd));
    }

    @Override
    public void loginSuccess(User user) {
        KToast.show("注册成功");
        UserInfoManager.save(user);
        Intents.toLoginFlow(this);
    }

    @Override
    public void getCodeSuccess() {
        // Counts down 60000 ms in 1000 ms steps, 60 ticks, on code_2. Each successful request
        // replaces the previous timer object.
        mTimeCount = new CountDownTimerUtils(this, code_2, 60000, 1000, true);
        mTimeCount.start();
    }

}
