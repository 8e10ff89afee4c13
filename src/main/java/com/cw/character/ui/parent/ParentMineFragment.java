/*
 * Shows the parent's "mine" page: profile name and avatar, a count and up to three avatars of
 * linked children, and entries that open settings, profile, activities, a web guide and the about
 * page. Dagger injects a ParentPresenter, and then initData finds the views, sets listeners and
 * calls loadData, in that order, because loadData touches rl_func_1. loadData asks the presenter
 * for user info and child home data, whose answers return through getUserInfoSuccess and
 * getHomeSuccess. getHomeSuccess stores the child list in stuIdAndNames, which the child dialog
 * later reads. loadData runs again on every resume and each time the fragment is shown.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.entity.IdAndNameVo;
import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.adapter.ChildSelectAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ParentHomeBean;
import com.cw.character.entity.info.UserInfo;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.HintUtil;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;

/**
 * 我的
 */
public class ParentMineFragment extends BaseSupportFragment<ParentPresenter> implements ParentContract.View {


    public static ParentMineFragment newInstance() {
        ParentMineFragment fragment = new ParentMineFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the ParentComponent for this view and injects mPresenter, which loadData and
        // funcChange use.
        DaggerParentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_mine_par, viewGroup, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Both status bar calls are wrapped so an exception is printed and the views, listeners
        // and data are still set up.
        try {
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.cons_class_title));
            StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initListener();
        loadData();
    }

    /**
     * Sends both requests, then hides the child row and empties the held list. Until
     * getHomeSuccess answers, the page shows no child row.
     */
    void loadData() {
        mPresenter.parentInfo();
        // Asks for home data of the child id currently stored in UserInfoManager.
        mPresenter.parentStuHome(UserInfoManager.get().getChildId());
        rl_func_1.setVisibility(View.GONE);
        try {
            // The list is null before the first home response. clear empties the same list object
            // that getHomeSuccess stored.
            if (stuIdAndNames != null) {
                stuIdAndNames.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getHomeSuccess(ParentHomeBean bean) {
        // A null response clears the stored children and leaves the row hidden, as loadData left
        // it.
        if (bean == null) {
            UserInfoManager.get().updateChild(null);
            return;
        }
        stuIdAndNames = bean.getStuIdAndNames();
        UserInfoManager.get().updateChild(stuIdAndNames);
        // CollectionUtils.size counts a null list as 0. For example, three children give 共3个孩子 and
        // a visible row, while none keeps the row gone.
        func_tv_1.setText("共" + CollectionUtils.size(stuIdAndNames) + "个孩子");
        rl_func_1.setVisibility(CollectionUtils.size(stuIdAndNames) > 0 ? View.VISIBLE : View.GONE);
        // Each response sets the listener again, replacing the previous one.
        rl_func_1.setOnClickListener(view -> {
            viewChild();
        });
        // All three avatars are hidden first, so a shorter list after a longer one leaves no stale
        // pictures. For example, two children show iv_pic_1 and iv_pic_2 while iv_pic_3 stays
        // gone. Five children still show only three avatars.
        iv_pic_1.setVisibility(View.GONE);
        iv_pic_2.setVisibility(View.GONE);
        iv_pic_3.setVisibility(View.GONE);
        if (CollectionUtils.size(stuIdAndNames) > 0) {
            // Each shown child's image URL goes through ImageUtil.encode before loading.
            Glide.with(this).load(ImageUtil.encode(stuIdAndNames.get(0).getStuImage())).apply(GlideUtils.circle()).
                    error(com.basis.R.drawable.shape_img).into(iv_pic_1);
            iv_pic_1.setVisibility(View.VISIBLE);
            if (stuIdAndNames.size() > 1) {
                iv_pic_2.setVisibility(View.VISIBLE);
                Glide.with(this).load(ImageUtil.encode(stuIdAndNames.get(1).getStuImage())).apply(GlideUtils.circle()).
                        error(com.basis.R.drawable.shape_img).into(iv_pic_2);
            }
            if (stuIdAndNames.size() > 2) {
                iv_pic_3.setVisibility(View.VISIBLE);
                Glide.with(this).load(ImageUtil.encode(stuIdAndNames.get(2).getStuImage())).apply(GlideUtils.circle()).
                        error(com.basis.R.drawable.shape_img).into(iv_pic_3);
            }
        }
    }

    /**
     * 列表点击事件
     */
    void initListener() {
        // The switch goes through the presenter, and its answer arrives in loginSuccess.
        text_change.setOnClickListener(view -> {
            funcChange();
        });
        iv_setting.setOnClickListener(view -> {
            Intents.toSetting(getContext());
        });
        cl_info.setOnClickListener(view -> {
            Intents.toUserInfo(getContext());
        });
        rl_1.setOnClickListener(view -> {
            Intents.toActiveAll(getContext(), true);
        });
        rl_2.setOnClickListener(view -> {
            Intents.toWebView(getContext(), "https://h5.example/webview-pages/strategy-parent");
        });
        rl_4.setOnClickListener(view -> {
            Intents.toAboutActivity(getContext());
        });
    }

    /**
     * 控件初始化
     */
    void initView() {
        // Must run before initListener and loadData, which use these fields. Every lookup goes
        // through getView(), so it cannot run before the view exists.
        rl_func_1 = getView().findViewById(R.id.rl_func_1);
        text_change = getView().findViewById(R.id.text_change);
        iv_setting = getView().findViewById(R.id.iv_setting);
        item_pic = getView().findViewById(R.id.item_pic);
        text_teacher = getView().findViewById(R.id.text_teacher);
        text_school_name = getView().findViewById(R.id.text_school_name);
        func_iv = getView().findViewById(R.id.func_iv);
        func_tv_1 = getView().findViewById(R.id.func_tv_1);
        iv_pic_1 = getView().findViewById(R.id.iv_pic_1);
        iv_pic_2 = getView().findViewById(R.id.iv_pic_2);
        iv_pic_3 = getView().findViewById(R.id.iv_pic_3);
        func_tv_2 = getView().findViewById(R.id.func_tv_2);
        rl_1 = getView().findViewById(R.id.rl_1);
        cl_info = getView().findViewById(R.id.cl_info);
        iv_shop = getView().findViewById(R.id.iv_shop);
        rl_2 = getView().findViewById(R.id.rl_2);
        iv_question = getView().findViewById(R.id.iv_question);
        rl_3 = getView().findViewById(R.id.rl_3);
        iv_idea = getView().findViewById(R.id.iv_idea);
        rl_4 = getView().findViewById(R.id.rl_4);
        iv_about = getView().findViewById(R.id.iv_about);
    }

    /**
     * 切换登录
     */
    void funcChange() {
        mPresenter.loginSwitch();
    }

    private RelativeLayout rl_func_1;
    private TextView text_change;
    private ImageView iv_setting;
    private ImageView item_pic;
    private TextView text_teacher;
    private TextView text_school_name;
    private ImageView func_iv;
    private TextView func_tv_1;
    private ImageView iv_pic_1;
    private ImageView iv_pic_2;
    private ImageView iv_pic_3;
    private TextView func_tv_2;
    private RelativeLayout rl_1;
    private ConstraintLayout cl_info;
    private ImageView iv_shop;
    private RelativeLayout rl_2;
    private ImageView iv_question;
    private RelativeLayout rl_3;
    private ImageView iv_idea;
    private RelativeLayout rl_4;
    private ImageView iv_about;


    /**
     * Saves the user returned by the switch, opens the main screen and finishes the current
     * activity, so it is not left under the new one.
     */
    @Override
    public void loginSuccess(User user) {
        UserInfoManager.save(user);
        Intents.toMain(getContext());
        getActivity().finish();
    }

    @Override
    public void getUserInfoSuccess(UserInfo info) {
        // The displayed name comes from HintUtil, not from info.
        text_teacher.setText(HintUtil.name());
        // Loads the head URL as given, with the circle transform and a fallback drawable on error.
        Glide.with(this).load(info.getHeadUrl()).apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(item_pic);
        // Keeps the avatar and username in UserInfoManager for use outside this page.
        UserInfoManager.get().setHeadUrl(info.getHeadUrl());
        UserInfoManager.get().setUsername(info.getUsername());
    }

    /**
     * Opens a centered dialog at 0.9 width ratio with a 0.3 mask, listing stuIdAndNames as held at
     * that moment. It is reachable only through the row listener that getHomeSuccess sets. Both
     * text_commit and a touch outside close it.
     */
    void viewChild() {
        LDialog dialog = LDialog.newInstance(getContext(), R.layout.dialog_child_list_mine)
                .setWidthRatio(0.9).setMaskValue(0.3f).setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        List<IdAndNameVo> list = stuIdAndNames;
        RecyclerView rc = dialog.findViewById(R.id.recy_child_list);
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        ChildSelectAdapter adapter = new ChildSelectAdapter();
        adapter.setNewInstance(list);
        rc.setAdapter(adapter);
        dialog.setOnClickListener((view1, dialog1) -> {
            dialog.dismiss();
        }, R.id.text_commit).show();
    }
    /**
     * Set by getHomeSuccess, emptied by loadData, and null until the first non-null home response.
     */
    List<IdAndNameVo> stuIdAndNames;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a screen opened here shows current data.
        loadData();
    }

    @Override
    public void toJoinSchool() {
        Intents.toInfoSchoolCode(getContext());
    }
}
