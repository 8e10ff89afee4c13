/*
 * Takes a teacher's name and asks to join a school that arrives as a JSON extra. Commit sends the
 * school's id and number with the typed name through joinSchool; success then opens the waiting
 * screen with that school. getSchoolSuccess instead writes the returned school's name into the
 * current user info, saves it, and opens the waiting screen with the returned school. content_1
 * supplies the role word used in the title and the empty-name toast.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

/**
 * 加学校-老师
 */
public class JoinSchoolActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private TextView textCommit;
    private EditText eidtChildName;
    private String childName;

    private SchoolEntity entity;
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // Field initializers run when the object is built, before setData, so content_1 already
        // holds "教师" even though it is declared further down.
        setTitle("输入"+content_1+"信息");
        try{
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A missing or empty extra leaves entity null, and initView still runs.
        String info= getIntent().getStringExtra("SCHOOL_ENTITY");
        if (!StringUtils.isEmpty(info)){
            entity = GsonUtils.fromJson(info, SchoolEntity.class);
        }

        initView();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    private String content_1 = "教师";
    private String content_2 = "学校";

    private void initView() {
        eidtChildName = findViewById(R.id.eidt_child_name);//姓名
        textCommit = findViewById(R.id.text_commit);
        eidtChildName.addTextChangedListener((SimpleWatcher) s -> {
            // The button is enabled only while the field holds at least one character.
            textCommit.setEnabled(s.toString().length()>0);
        });

        textCommit.setOnClickListener(v -> {
            childName = eidtChildName.getText().toString();
            if (TextUtils.isEmpty(childName)){
                // The toast text is built from content_1, so changing that field changes both the
                // title and this message.
                KToast.show(content_1+"姓名不能为空");
                return;
            }
            // Sends the school's id and school number together with the typed name.
            mPresenter.joinSchool(entity.getId(),entity.getSchoolNo(),childName);
        });
    }

    @Override
    public void success() {
        Intents.toWait(JoinSchoolActivity.this,entity);
        finish();
    }

    @Override
    public void getStuListSuccess(ArrayList<StudentBean> data) {
        // A null or empty student list is handled as a finished join, going through success.
        if (data == null || data.size() == 0){
            success();
            finish();
        }
    }

    @Override
    public void getSchoolSuccess(SchoolEntity data) {
        // Writes the returned school name into the current user and saves it before leaving this
        // screen.
        UserInfoManager.get().setSchoolName(data.getSchoolName());
        UserInfoManager.saveCurrent();
        // Opens the waiting screen with the school returned by the presenter, not the one from the
        // intent.
        Intents.toWait(JoinSchoolActivity.this,data);
        finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_join_school;
    }

}
