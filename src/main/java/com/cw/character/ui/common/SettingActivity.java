/*
 * Shows the settings screen. Rows 1, 2, 3 and 7 each open another page through Intents, row 6
 * empties the external app cache and the exit text logs out. On start it binds the rows, shows the
 * current cache size and asks CommonPresenter for the user info; the reply fills in the phone
 * number in getUserInfoSuccess.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.io.File;

public class SettingActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    private RelativeLayout rl5;
    private RelativeLayout rl6;
    private RelativeLayout rl7;
    private TextView text_cache;
    /**
     * Written only by getUserInfoSuccess, from the user info reply.
     */
    TextView text_phone;

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("设置");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // Requested after initView so that text_phone is already bound when the reply arrives.
        mPresenter.userInfo();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    private void initView() {
        rl1 = findViewById(R.id.rl_1);
        rl2 = findViewById(R.id.rl_2);
        rl3 = findViewById(R.id.rl_3);
        rl4 = findViewById(R.id.rl_4);
        rl5 = findViewById(R.id.rl_5);
        rl6 = findViewById(R.id.rl_6);
        rl7 = findViewById(R.id.rl_7);
        text_cache = findViewById(R.id.text_cache);
        TextView text_exit = findViewById(R.id.text_exit);
        text_phone = findViewById(R.id.text_phone);

        rl1.setOnClickListener(v -> Intents.toUserInfo(this));
        rl2.setOnClickListener(v -> Intents.toResetNoverify(this));
        rl3.setOnClickListener(v -> Intents.toResetPhone(this));
        // Deletes everything under the external app cache directory, then reads the size again so
        // the label shows what is left. The toast appears before the deletion and does not depend
        // on its result.
        rl6.setOnClickListener(v -> {
            KToast.show("清理成功");
            FileUtils.deleteAllInDir(PathUtils.getExternalAppCachePath());
            LogUtils.e("getCacheSize : " + getCacheSize());
            text_cache.setText(getCacheSize());
        });
        rl7.setOnClickListener(v -> {
            Intents.toSaftyActivity(this);
        });
        // Shows the starting size once, during setup; after that it changes only through the
        // clear-cache row.
        LogUtils.e("getCacheSize : " + getCacheSize());
        text_cache.setText(getCacheSize());
        text_exit.setOnClickListener(v -> {
            funcExit();
        });
    }

    /**
     * Returns the total size of the external app cache directory as the human-readable string from
     * FileUtils.getSize, ready to put in a TextView.
     */
    String getCacheSize() {
        return FileUtils.getSize(new File(PathUtils.getExternalAppCachePath()));
    }

    /**
     * Clears the access token and calls saveCurrent before opening the login page. finish() then
     * removes this screen so Back does not return to settings.
     */
    void funcExit() {
        UserInfoManager.get().setAccessToken(null);
        UserInfoManager.saveCurrent();
        Intents.toLogin(this);
        finish();
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // A null reply leaves the phone label as it is.
        if (userInfo == null) return;
        text_phone.setText(userInfo.getTel());
    }

}
