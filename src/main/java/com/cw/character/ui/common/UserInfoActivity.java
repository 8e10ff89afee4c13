/*
 * Shows the saved user's avatar, name and phone, and opens the editing screens from three rows.
 * The views are looked up once in setData, while their contents are filled in onResume from
 * UserInfoManager. As a result, returning from an edit screen shows the new values.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * Profile page: avatar, name and phone of the saved user, with the entries to edit the avatar,
 * the name and the stage/subject. Refreshed in onResume, after an edit screen saved the user.
 */
public class UserInfoActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    /**
     * These three views are bound in setData and filled in onResume, so onResume relies on setData
     * having run before it.
     */
    private ImageView iv_img;
    private TextView text_name;
    private TextView text_phone;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("个人信息");
        // Status bar styling is wrapped so that a failure there is only printed and the views
        // below still get bound.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_img = findViewById(R.id.iv_img);
        text_name = findViewById(R.id.text_name);
        text_phone = findViewById(R.id.text_phone);
        // Each row only navigates; the opened screen does the saving, and this page picks up the
        // change when it resumes.
        findViewById(R.id.rl_head).setOnClickListener(v -> Intents.toProfile(this));
        findViewById(R.id.rl_name).setOnClickListener(v -> Intents.toInfoName(this));
        findViewById(R.id.rl_stage).setOnClickListener(v -> Intents.toInfoStage(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on every resume rather than kept in a field, so the latest saved
        // values are shown.
        User user = UserInfoManager.get();
        // If the avatar fails to load, the shape_img_yellow drawable from com.basis is shown in
        // its place.
        Glide.with(this)
                .load(ImageUtil.encode(user.getHeadUrl()))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_img);
        text_name.setText(user.getUsername());
        text_phone.setText(user.getTel());
    }
}
