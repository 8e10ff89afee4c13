/*
 * Shows the teacher's personal-center screen: it inflates the layout, binds its views, routes taps
 * to other screens through Intents, and asks TeacherPresenter for the teacher's details. The
 * presenter answers through the TeacherContract.View callbacks. getUserInfoSuccess copies the head
 * URL and username into the cached user and fills the name, school and avatar views. loginSuccess
 * follows a role switch, stores the new user and restarts at the main screen. Info is requested in
 * initData, on every onResume, and whenever the fragment is shown again after being hidden, so
 * each return to this tab refetches it.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.HintUtil;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 个人中心
 */
public class TeacherMineFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    private ImageView iv_setting;

    private ImageView func_iv;
    private ImageView item_pic;

    /**
     * Whole info block; tapping it opens the user-info screen.
     */
    private ConstraintLayout cl_info;


    private TextView text_change;
    private TextView text_teacher;
    private TextView text_time;
    private TextView func_tv_1;
    private TextView func_tv_2;

    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    private RelativeLayout rl_4;

    private ImageView iv_shop;
    private ImageView iv_question;
    private ImageView iv_idea;
    private ImageView iv_about;


    /**
     * Left empty; this screen's data arrives through getUserInfoSuccess instead.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Puts no argument Bundle on the fragment, since everything it shows is fetched after
     * creation.
     */
    public static TeacherMineFragment newInstance() {
        TeacherMineFragment fragment = new TeacherMineFragment();
        return fragment;
    }

    /**
     * 引入一次Dagger
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds a TeacherComponent from the app component and a TeacherModule bound to this view,
        // then inject fills mPresenter; initData relies on mPresenter being set.
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule((this)))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine_tea, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Any exception from the status-bar setup is printed and ignored, so view binding and the
        // info request still run.
        try {
            UltimateBarX.addStatusBarTopPadding(this.getView().findViewById(R.id.cons_class_title));
            StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must come before initListener, because the listeners are set on fields that
        // initView assigns; reversed, the first setOnClickListener would hit a null field.
        initView();
        initListener();
        mPresenter.teacherInfo();
    }

    /**
     * Shared by onResume and onHiddenChanged so both refresh the same way.
     */
    void loadData() {
        mPresenter.teacherInfo();
    }


    void initView() {
        // Every lookup goes through getView(), so this only works after initView(LayoutInflater…)
        // has returned the inflated layout.
        text_change = this.getView().findViewById(R.id.text_change);
        iv_setting = this.getView().findViewById(R.id.iv_setting);


        item_pic = this.getView().findViewById(R.id.item_pic);
        text_teacher = this.getView().findViewById(R.id.text_teacher);
        text_time = this.getView().findViewById(R.id.text_time);
        func_iv = this.getView().findViewById(R.id.func_iv);
        func_tv_1 = this.getView().findViewById(R.id.func_tv_1);

        func_tv_2 = this.getView().findViewById(R.id.func_tv_2);
        rl_1 = this.getView().findViewById(R.id.rl_1);
        iv_shop = this.getView().findViewById(R.id.iv_shop);

        rl_2 = this.getView().findViewById(R.id.rl_2);
        iv_question = this.getView().findViewById(R.id.iv_question);
        rl_3 = this.getView().findViewById(R.id.rl_3);
        iv_idea = this.getView().findViewById(R.id.iv_idea);
        rl_4 = this.getView().findViewById(R.id.rl_4);
        iv_about = this.getView().findViewById(R.id.iv_about);

        cl_info = this.getView().findViewById(R.id.cl_info);
    }

    void initListener() {
        // Only the role-switch text goes through the presenter; the other taps open screens
        // directly.
        text_change.setOnClickListener(view -> funcChange());
        iv_setting.setOnClickListener((v) -> Intents.toSetting(getContext()));

        cl_info.setOnClickListener((v) -> Intents.toUserInfo(getContext()));

        func_tv_1.setOnClickListener(view -> Intents.toTeaMineComment(getContext()));
        func_tv_2.setOnClickListener(view -> Intents.toInfoSchoolMine(getContext()));
        // Opens a fixed page inside the app's web view screen.
        rl_2.setOnClickListener(view -> Intents.toWebView(getContext(),
                "https://app.example/webview-pages/strategy-teacher"));
        rl_4.setOnClickListener(view -> Intents.toAboutActivity(getContext()));
    }

    /**
     * The result of the switch comes back through loginSuccess.
     */
    void funcChange() {
        //切换角色
        mPresenter.loginSwitch();
    }

    @Override
    public void loginSuccess(User user) {
        // The returned user is stored before navigation, so the stored session already holds the
        // switched role when the main screen starts.
        UserInfoManager.save(user);
        Intents.toMain(getContext());
        // Finishing the host activity keeps Back from returning to the screen of the previous
        // role.
        getActivity().finish();

    }

    @Override
    public void getUserInfoSuccess(UserInfo info) {
        // A null result leaves the views showing whatever they held before.
        if (info == null) return;
        // Any exception from the cache update or the views is printed and swallowed, which can
        // leave the screen partly filled.
        try {
            UserInfoManager.get().setHeadUrl(info.getHeadUrl());
            UserInfoManager.get().setUsername(info.getUsername());
            // The name comes from HintUtil.name(), called after the cache update, not straight
            // from info.
            text_teacher.setText(HintUtil.name());
            text_time.setText(info.getSchoolName());
            // The avatar URL is passed through ImageUtil.encode, cropped to a circle, and replaced
            // by shape_img if loading fails.
            Glide.with(this).load(ImageUtil.encode(info.getHeadUrl())).apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(item_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden-to-shown change triggers a fetch; hiding does nothing extra.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume, so changes made on screens opened from here show on return.
        loadData();
    }
}
