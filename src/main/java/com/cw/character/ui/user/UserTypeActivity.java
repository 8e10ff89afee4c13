/*
 * Lets the user pick one of two account types and submits the choice. Tapping either image checks
 * its box, clears the other and enables submit. commit maps the checked box to a numeric type and
 * passes it to MainPresenter.chooseUserType. The presenter's callbacks then save the returned user
 * where one is given and open the main, school-code, waiting or login screen.
 */
package com.cw.character.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerMainComponent;
import com.cw.character.di.module.MainModule;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 类名：UserTypeActivity
 */
public class UserTypeActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {
    private TextView text_login;
    private ImageView iv1;
    private CheckBox check1;
    private ImageView iv2;
    private CheckBox check2;
    private ImageView toolbar_back;
    /**
     * Holds the last submitted value, 3 or 4, and stays 0 until commit runs with a box checked.
     */
    int type=0;
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_user_type;
    }

    @Override
    public void setData(Bundle data) {
        initView();
        initListener();
    }

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).mainModule(new MainModule(this)).build().inject(this);
    }

    void initView() {
        setTitle("");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar_back = (ImageView) findViewById(R.id.toolbar_back);
        // The back arrow is hidden, so the title bar offers no way back from this choice.
        toolbar_back.setVisibility(View.GONE);

        text_login = findViewById(R.id.text_login);
        check1 = findViewById(R.id.check_1);
        check2 = findViewById(R.id.check_2);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
    }


    void initListener() {
        text_login.setOnClickListener(view -> {
            commit();
        });
        // The two images act as one radio group: each tap checks exactly one box and clears the
        // other.
        iv1.setOnClickListener(view -> {
            check1.setChecked(true);
            check2.setChecked(false);
            // Once either image has been tapped, nothing in this class disables submit again.
            text_login.setEnabled(true);
        });
        iv2.setOnClickListener(view -> {
            check1.setChecked(false);
            check2.setChecked(true);
            text_login.setEnabled(true);
        });
    }

    private void commit() {
        // check1 is tested first, so if both boxes were checked the type would be 3; with neither
        // checked, nothing is sent.
        if (check1.isChecked()){
            type=3;
        }else if(check2.isChecked()){
            type=4;
        }else {
            return;
        }
        mPresenter.chooseUserType(type);
    }

    @Override
    public void loginSuccess(User user) {
        UserInfoManager.save(user);
        Intents.toMain(this);
    }

    @Override
    public void loginsFaild(User user) {
        // A null user is ignored, and no screen change happens in that case.
        if (user!=null){
            UserInfoManager.save(user);
            Intents.toInfoSchoolCode(this);
        }
    }

    @Override
    public void getSchoolSuccess(SchoolEntity entity) {
        // This callback and toLogin call finish() after navigating, while loginSuccess and
        // loginsFaild do not.
        Intents.toWait(this,entity);
        finish();
    }

    @Override
    public void toLogin() {
        Intents.toLogin(this);
        finish();
    }
}
