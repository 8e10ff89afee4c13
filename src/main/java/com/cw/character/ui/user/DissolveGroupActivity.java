/*
 * Confirms removing a group from a class with an SMS code. It reads the class from the
 * CLASS_ENTITY extra and the group from the Json extra. The phone field is prefilled with the
 * stored number, and only the code field is watched. The code button asks TeacherPresenter for a
 * disbandGroup code and starts a countdown on success. Submitting calls removeCategory with the
 * class id, group id and code, and removeUpgroupSuccess closes the screen.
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
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.UpgroupBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CountDownTimerUtils;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class DissolveGroupActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    private EditText phone_1;
    private EditText code_1;
    private TextView code_2;
    private TextView text_login;
    /**
     * Source of the class id that commit sends.
     */
    ClassEntity entity;
    /**
     * Source of the group id that commit sends.
     */
    UpgroupBean groupbean;
    private ImageView toolbar_back;

    private CountDownTimerUtils mTimeCount;

    /**
     * Both extras must be parsed before initListener enables commit, which reads both objects.
     */
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        String Json = getIntent().getStringExtra("CLASS_ENTITY");
        String Json1 = getIntent().getStringExtra("Json");
        // The group JSON is parsed only when the class JSON is present, so without CLASS_ENTITY
        // both objects stay null.
        if (!StringUtils.isEmpty(Json)) {
            entity = GsonUtils.fromJson(Json, ClassEntity.class);
            groupbean = GsonUtils.fromJson(Json1, UpgroupBean.class);
        }

        initView();
        initListener();
    }

    /**
     * 引入一次Dagger
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects a TeacherPresenter from a TeacherComponent built around this view.
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle arg0) {
        return R.layout.activity_dissolve_group;
    }

    void initView() {
        try {
            // Status-bar setup failures are printed and ignored so view binding continues.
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
        // The code button starts enabled because the phone number is prefilled from the stored
        // user.
        code_2.setEnabled(true);
        text_login.setEnabled(false);
        // Uses the number stored for the signed-in user.
        phone_1.setText(UserInfoManager.get().getTel());
    }


    void initListener() {
        code_2.setOnClickListener(view -> {
            getCode();
        });
        text_login.setOnClickListener(view -> {
            commit();
        });

        // Only the code field is watched; the submit button turns on exactly when Verify.code
        // passes.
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
     * Blocks the request with a toast if the prefilled phone is empty after trimming.
     */
    private void getCode() {
        String phone = phone_1.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        // Sends an empty phone string with CodeEnum.disbandGroup rather than the field's text.
        mPresenter.getCode("", CodeEnum.disbandGroup);
    }

    @Override
    public void getCodeSuccess() {
        // Starts a 60000 ms countdown ticking every 1000 ms on the code button.
        mTimeCount = new CountDownTimerUtils(this, code_2, 60000, 1000, true);
        mTimeCount.start();
    }

    /**
     * A blank code after trimming shows a toast and no request goes out.
     */
    private void commit() {
        String code = code_1.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            KToast.show(getString(R.string.please_input_code));
            return;
        }
        // Sends the class id, then the group id, then the code.
        mPresenter.removeCategory(entity.getId(), groupbean.getId(), code);
    }


    @Override
    public void removeUpgroupSuccess() {
        // Finishing returns to the screen that started this one.
        finish();

    }
}
