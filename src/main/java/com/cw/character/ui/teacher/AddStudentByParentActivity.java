/*
 * Shows an add-students screen whose commit button starts an invite for the class passed as a JSON
 * "CLASS_ENTITY" extra. setData sets the title and status bar, decodes the class and wires the
 * button.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Invite;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 教师端，添加学生
 */
public class AddStudentByParentActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * Class decoded from the extra; it stays null when the extra is missing or empty.
     */
    ClassEntity entity;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("添加学生");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this,false,true);
        }catch (Exception e){
            e.printStackTrace();
        }

        String StudentBean= getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(StudentBean)){
            entity= GsonUtils.fromJson(StudentBean,ClassEntity.class);
        }

        // The button gets a listener only for a decoded class with a nonzero id; otherwise tapping
        // it does nothing. The tap passes false and the class to Invite.to.
        if(entity!=null&&entity.getId()!=0){
            findViewById(R.id.text_commit).setOnClickListener(v->{
                Invite.to(this,false,entity);
            });
        }

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter through the teacher component, with this activity as the module's
        // view.
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_student_by_parent;
    }
}
