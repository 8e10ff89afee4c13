/*
 * Shows the user's school. After binding the views, setData asks the presenter for the school
 * once, and getSchoolSuccess fills in the name, the teacher count, the total comment count and
 * this week's comment count. A failed lookup leaves the fields as the layout set them.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class InfoSchoolMineActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    private TextView text_school_name, text_teacher, text_total, text_week;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("我的学校");
        // Status bar setup errors are logged and ignored, so view binding and the school request
        // still run.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The views are bound before myschool, so getSchoolSuccess has text fields to write into.
        initView();
        mPresenter.myschool();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        text_school_name = findViewById(R.id.text_school_name);
        text_teacher = findViewById(R.id.text_teacher);
        text_total = findViewById(R.id.text_total);
        text_week = findViewById(R.id.text_week);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_info_school_mine;
    }

    @Override
    public void getSchoolSuccess(SchoolEntity schoolEntity) {
        text_school_name.setText(schoolEntity.getSchoolName());
        // Each count is turned into a string first, because setText with an int would treat the
        // number as a string resource id.
        text_teacher.setText(schoolEntity.getTeacherNum() + "");
        text_total.setText(schoolEntity.getTotalComments() + "");
        text_week.setText(schoolEntity.getThisWeekComments() + "");
    }

    @Override
    public void getSchoolFaild() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
