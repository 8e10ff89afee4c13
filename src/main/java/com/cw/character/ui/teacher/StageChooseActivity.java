/*
 * Runs a two-step picker, school section first and then grade, and returns the chosen pair to the
 * caller as a JSON result. One adapter shows both lists. An item with a grade name is treated as a
 * grade and ends the screen. Any other item is a section whose grades are requested from the
 * presenter, and getSectionSuccess swaps in whichever list arrives. Launching with state 2 skips
 * straight to the grades of the section id passed in.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.cw.character.R;
import com.cw.character.adapter.SectionSelectAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.SectionEntity;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StageChooseActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    SectionSelectAdapter textSelectAdapter;
    TextView toolbar_title;
    /**
     * Seeded from intent extras (default 0) and overwritten as the user picks, so the result
     * carries the section currently in effect.
     */
    long sectionId,gradeId;
    String schoolSectionName;
    String gradeName;
    int state;
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_stage_choose;
    }

    @Override
    public void setData(Bundle bundle) {
        toolbar_title = findViewById(R.id.toolbar_title);
        RecyclerView recyclerView = findViewById(R.id.recy_stage_choose);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        textSelectAdapter = new SectionSelectAdapter();
        textSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            textSelectAdapter.setSelect(position);
            // A non-empty grade name marks a grade row; section rows are expected to lack one.
            if(ObjectUtils.isNotEmpty(textSelectAdapter.getData().get(position).getGradeName())){  //选年级 结束Activity
                gradeName = textSelectAdapter.getData().get(position).getGradeName();
                gradeId = textSelectAdapter.getData().get(position).getId();
                Intent intent = new Intent();
                // The result JSON holds all four values. For example, picking section 3 and then
                // grade 12 gives sectionId 3 and gradeId 12 with their names. In state 2 the
                // section values come from the extras.
                Map<String, Object> map = new HashMap<>();
                map.put("sectionId", sectionId);
                map.put("gradeId", gradeId);
                map.put("schoolSectionName", schoolSectionName);
                map.put("gradeName", gradeName);
                intent.putExtra("json", GsonUtils.toJson(map));
                setResult(RESULT_OK, intent);
                finish();
            }else{ //选学段
                sectionId = textSelectAdapter.getData().get(position).getId();
                schoolSectionName = textSelectAdapter.getData().get(position).getSchoolSectionName();
                // Loads grades for the tapped section; the adapter content is replaced later, in
                // getSectionSuccess.
                mPresenter.findGradeBySchoolSectionId(textSelectAdapter.getData().get(position).getId());
                toolbar_title.setText("年级");
            }
        });

        recyclerView.setAdapter(textSelectAdapter);


        sectionId = getIntent().getLongExtra("sectionId",0);
        gradeId = getIntent().getLongExtra("gradeId",0);
        state = getIntent().getIntExtra("state",0);
        schoolSectionName = getIntent().getStringExtra("schoolSectionName");
        gradeName = getIntent().getStringExtra("gradeName");


        // State 2 means the caller already knows the section, so only grades are fetched.
        if(state == 2){
            mPresenter.findGradeBySchoolSectionId(sectionId);
            setTitle("年级");
        }else{
            setTitle("学段");
            mPresenter.findSchoolSection();
        }

        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void getSectionSuccess(ArrayList<SectionEntity> list) {
        // Replaces the adapter's data as a whole, which is how the screen moves from sections to
        // grades.
        textSelectAdapter.setNewInstance(list);
    }
}
