/*
 * Screen where a teacher creates a class by picking a school section and grade in
 * StageChooseActivity, typing a class name, then submitting. Both picker rows launch the same
 * activity through one result launcher, whose callback stores the chosen names and ids in this
 * activity's fields. The submit handler checks those fields and the name before asking the
 * presenter to create the class. createClassSuccess then closes the screen and moves on to adding
 * students.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.EmptyClassEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.SectionEntity;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.IconUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class CreatClassActivity extends BaseSupportActivity<TeacherPresenter>
    implements TeacherContract.View {

  private RelativeLayout rl_stage;
  private RelativeLayout rl_grade;
  private TextView text_stage_name;
  private TextView text_grade_name;
  private EditText edit_class_name;
  private TextView text_commit;

  String classImage;
  String sectionName;

  String gradeName;

  /**
   * The three ids stay 0 until a picker result arrives, and the click handlers treat 0 as nothing
   * chosen yet.
   */
  long id; //section Id
  long sectionId;
  long gradeId;



  @Override
  public void setData(Bundle savedInstanceState) {
    initView();
    setTitle("创建班级");
    try {
      UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
      StatusBarUtils.setResStatusBarForActivity(this,false,true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Value from IconUtil.clazz(), fetched once here and sent as the class image in the create
    // request.
    classImage = IconUtil.clazz();
    rl_stage.setOnClickListener(v -> {
      Intent intent = new Intent(this, StageChooseActivity.class);
      // Before any selection the picker opens with no extras; after one, it receives the previous
      // names, an id and state 1.
      if (sectionId != 0 ) {
        if (sectionName != null) {
          intent.putExtra("schoolSectionName", sectionName);
        }
        if (gradeName != null) {
          intent.putExtra("gradeName", gradeName);
        }
        if (id != 0) {
          intent.putExtra("id", sectionId);
        }
        intent.putExtra("state", 1);
      }
      launcher.launch(intent);
    });

    rl_grade.setOnClickListener(v -> {
      Intent intent = new Intent(this, StageChooseActivity.class);
      if (sectionName != null) {
        intent.putExtra("schoolSectionName", sectionName);
      }
      if (gradeName != null) {
        intent.putExtra("gradeName", gradeName);
      }

      if (sectionId != 0L) {
        intent.putExtra("sectionId", sectionId);
      }

      if (gradeId != 0L) {
        intent.putExtra("gradeId", gradeId);
      }

      // The grade row always passes state 2 plus the current selection; since initView hides this
      // row until a picker result arrives, it is normally tapped with a selection present.
      intent.putExtra("state", 2);
      launcher.launch(intent);
    });

    text_commit.setOnClickListener(v -> {
      // Checks run in order: section, then grade, then class name; the first one missing shows its
      // toast and stops the submit.
      if (Verify.empty(sectionName)) {
        KToast.show("请选择学段");
        return;
      }
      if (Verify.empty(gradeName)) {
        KToast.show("请选择年级");
        return;
      }
      if (Verify.empty(edit_class_name)) {
        KToast.show("班级名称不能为空");
        return;
      }
      mPresenter.createClass(edit_class_name.getText().toString(),classImage,sectionId,gradeId,sectionName,gradeName);
    });

    // Keeps the submit button enabled only while the name field has at least one character; the
    // click handler still rechecks the name.
    edit_class_name.addTextChangedListener((SimpleWatcher) s -> {
      text_commit.setEnabled(s.toString().length()>0);
    });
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

  private void initView(){
    rl_stage =  findViewById(R.id.rl_stage);
    rl_grade =  findViewById(R.id.rl_grade);
    text_stage_name =  findViewById(R.id.text_stage_name);
    text_grade_name =  findViewById(R.id.text_grade_name);
    edit_class_name =  findViewById(R.id.edit_class_name);
    text_commit =  findViewById(R.id.text_commit);
    // The grade row stays hidden until the first picker result, so the user must go through the
    // section row first.
    rl_grade.setVisibility(View.GONE);

  }

  @Override
  public void createClassSuccess(ClassEntity entity) {
    // The screen closes before the add-students screen opens, so going back from there does not
    // return to this form.
    finish();
    Intents.toAddStu(this,entity, EmptyClassEnum.CREAT);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_creat_class;
  }


  /**
   * Registered in a field initializer because the activity result API requires registration before
   * the activity is started. Any result carrying data is applied, whatever its result code: the
   * "json" extra is parsed as a SectionEntity, its names and ids overwrite the current selection,
   * the grade row becomes visible and both labels are updated.
   */
  ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
    if (result != null && result.getData() != null){
      SectionEntity entity = GsonUtils.fromJson(result.getData().getStringExtra("json"), SectionEntity.class);
      sectionName = entity.getSchoolSectionName();
      gradeName = entity.getGradeName();

      gradeId = entity.getGradeId();
      sectionId = entity.getSectionId();
      id = entity.getId();
      rl_grade.setVisibility(View.VISIBLE);
      text_stage_name.setText(sectionName);
      text_grade_name.setText(gradeName);
    }
  });

}
