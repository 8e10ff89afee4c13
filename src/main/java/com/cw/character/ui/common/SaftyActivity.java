/*
 * Account security screen that styles the status bar, makes one row open the account cancellation
 * screen, and asks the injected presenter for user info, which comes back through
 * getUserInfoSuccess.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class SaftyActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {


    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("账号安全");
        try {
            // Styling failures are only printed, so the row is still wired and the user info
            // request still sent.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // mPresenter must already be injected by setupActivityComponent for this request to be
        // made.
        mPresenter.userInfo();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_safty;
    }

    private RelativeLayout rl1;

    private void initView() {
        rl1 = findViewById(R.id.rl_1);
        // Tapping the row opens the cancellation screen with this activity as context.
        rl1.setOnClickListener(view -> Intents.toCancellationActivity(this));
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {

    }
}
