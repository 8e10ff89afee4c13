/*
 * Shows the waiting-for-review screen for a request to join either a class or a school, based on
 * JSON extras in the launching intent. setData decodes CLASS_ENTITY and SCHOOL_ENTITY, picks the
 * title, then calls initView, which fills the texts and wires two controls to MainPresenter. The
 * presenter answers through the MainContract.View callbacks at the bottom, which save the user and
 * open another screen. Leaving through back() or the back key posts CLOSE_WAIT on the event bus,
 * but only for school requests.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.basis.entity.User;
import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerMainComponent;
import com.cw.character.di.module.MainModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 等待加入班级或学校的审核页面
 */
public class JoinWaitActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {
    /**
     * toolbar_back also decides whether onBackPressed does anything.
     */
    private ImageView iv_img, toolbar_back;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private ConstraintLayout ll_commit_1;
    private TextView text_commit_2;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_join_wait;
    }

    /**
     * Decoded from the CLASS_ENTITY extra and null when that extra is missing or empty. If both
     * extras are present, initView shows the class request while the title still reads as a school
     * request.
     */
    ClassEntity entity;
    SchoolEntity schoolEntity;

    /**
     * Read from TO_SWITCH. When true, initView clicks the first control itself, so loginSwitch
     * runs without any user action.
     */
    boolean toSwitch = false;//跳过

    @Override
    public void setData(Bundle arg0) {
        // Both extras are optional. An empty or absent string skips GsonUtils.fromJson and leaves
        // the field null.
        String juanString = getIntent().getStringExtra("CLASS_ENTITY");
        toSwitch = getIntent().getBooleanExtra("TO_SWITCH", false);
        if (!StringUtils.isEmpty(juanString))
            entity = GsonUtils.fromJson(juanString, ClassEntity.class);

        String schoolString = getIntent().getStringExtra("SCHOOL_ENTITY");

        if (!StringUtils.isEmpty(schoolString))
            schoolEntity = GsonUtils.fromJson(schoolString, SchoolEntity.class);

        setTitle(schoolEntity == null ? "加入班级" : "加入学校");
        // Status bar setup is best effort: any exception is printed and setup continues to
        // initView.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must come after both entities are decoded, because initView branches on them.
        initView();
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        iv_img = findViewById(R.id.iv_img);
        toolbar_back = findViewById(R.id.toolbar_back);
        text2 = findViewById(R.id.text_2);
        text3 = findViewById(R.id.text_3);
        text4 = findViewById(R.id.text_4);
        text5 = findViewById(R.id.text_5);
        text6 = findViewById(R.id.text_6);
        ll_commit_1 = findViewById(R.id.ll_commit_1);
        text_commit_2 = findViewById(R.id.text_commit_2);
        if (entity != null) {
            text2.setText(TextFormat.clip(entity.getClassName(),8));
            text4.setText(entity.getChildName());
            // For teacher accounts the child label and name are hidden. Every other role sees
            // them.
            if (UserInfoManager.get().isTea()) {
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
            }else{
                text3.setVisibility(View.VISIBLE);
                text4.setVisibility(View.VISIBLE);
            }
        } else if(schoolEntity!=null){
            try {
                // A null school name falls back to the fixed label "学校".
                text2.setText(schoolEntity.getSchoolName()==null?"学校":schoolEntity.getSchoolName());
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
                text6.setVisibility(View.VISIBLE);
                ll_commit_1.setVisibility(View.VISIBLE);
                text_commit_2.setVisibility(View.VISIBLE);
                toolbar_back.setVisibility(View.INVISIBLE);
                text5.setText("您已提交申请，请耐心等待管理员审核");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the try block even if it stopped part way, so the child text is
            // always cleared for school requests.
            text4.setText("");
        }
        // Both listeners are attached whichever branch ran above, including when neither entity
        // was supplied.
        ll_commit_1.setOnClickListener(view -> {
                ((MainPresenter) mPresenter).loginSwitch();

        });
        text_commit_2.setOnClickListener(view -> {
            // If the current role id is 4, the screen simply closes through back(). Otherwise,
            // including when the role is null, the presenter is asked for user type 4.
            if (UserInfoManager.get().getRole() != null && UserInfoManager.get().getRole().getId() == 4) {
                back();
            } else {
                ((MainPresenter) mPresenter).chooseUserType(4);
            }
        });
        // callOnClick fires the listener attached just above, so this block must stay after
        // setOnClickListener.
        if (toSwitch) {
            ll_commit_1.callOnClick();
        }
    }

    @Override
    public void onBackPressed() {
        // When the back arrow is not VISIBLE, the back key is ignored. School requests set it to
        // INVISIBLE, so they cannot be left this way.
        if (toolbar_back.getVisibility() != View.VISIBLE) return;
        super.onBackPressed();
        if (schoolEntity!=null){
            MessageEntity message1 = new MessageEntity(MessageEnum.CLOSE_WAIT);
            EventBusManager.getInstance().post(message1);
        }
        finish();
    }

    /**
     * Closes the screen. For school requests it first posts CLOSE_WAIT so bus subscribers can
     * react. It is reached from the second control when the role id is 4, and from the rejection
     * dialog.
     */
    public void back() {
        if (schoolEntity!=null){
            MessageEntity message1 = new MessageEntity(MessageEnum.CLOSE_WAIT);
            EventBusManager.getInstance().post(message1);
        }
        finish();
    }

    @Override
    public void loginSuccess(User user) {
        // Saves the user before opening the main screen. This activity is not finished here.
        UserInfoManager.save(user);
        Intents.toMain(this);
    }

    @Override
    public void loginsFaild(User user) {
        // A null user does nothing. Otherwise the user is saved and the school code screen opens.
        if (user != null) {
            UserInfoManager.save(user);
            Intents.toInfoSchoolCode(this);
        }
    }

    @Override
    public void getSchoolSuccess(SchoolEntity data) {
        //已提交申请
        Intents.toWait(this,data);
        // A fresh wait screen for the returned school replaces this one.
        finish();
    }

    @Override
    public void toLogin() {
        Intents.toLogin(this);
        finish();
    }

    @Override
    public void toBack() {
        // Shows a two-button notice that the application was rejected. On the right button, a user
        // without a role is logged out, and anyone else leaves through back().
        Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                if (UserInfoManager.get().getRole() == null) {
                    Intents.toLogout(JoinWaitActivity.this);
                } else
                    JoinWaitActivity.this.back();
            }
        }, "提示", "您的申请已被拒绝,请重新提交", "", "知道了", false);
    }
}
