/*
 * Edits one student's avatar and name, and can delete the student. The student arrives as the
 * "stu" intent extra, and initView fills the form from it. Tapping the avatar opens
 * CommentIconActivity through launcher, and the returned URL replaces url. Submitting copies url
 * and the name into the local student and calls updateStu. success then posts STU_EDIT carrying
 * that student and closes the screen. A confirmed delete calls deleteStuById, and deleStuSuccess
 * posts STU_DEL and closes the screen.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.R;
import com.basis.utils.KToast;
import com.bumptech.glide.Glide;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class StudentEditActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    private ImageView iv_img;
    private EditText edit_class_name;
    private TextView text_commit, text_commit_1;
    /**
     * Controls whether the delete button is shown. It starts as true.
     */
    boolean add = true;
    StudentBean stu;

    /**
     * The avatar URL sent on submit. initView seeds it with the student's current image, and the
     * picker result replaces it.
     */
    String url = "";

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {

        setTitle("学生资料");

        // 沉浸式标题栏
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(com.cw.character.R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must run before initView, which dereferences stu throughout.
        stu = (StudentBean)getIntent().getSerializableExtra("stu");

        initView();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent)
                .teacherModule(new TeacherModule(this)).build().inject(this);
    }

    private void initView(){

        iv_img = findViewById(com.cw.character.R.id.iv_img);
        edit_class_name = findViewById(com.cw.character.R.id.edit_class_name);
        text_commit = findViewById(com.cw.character.R.id.text_commit);
        text_commit_1 = findViewById(com.cw.character.R.id.text_commit_1);
        text_commit_1.setVisibility(add ? View.VISIBLE : View.GONE);

        iv_img.setOnClickListener(v -> {
            Intent intent = new Intent(this, CommentIconActivity.class);
            intent.putExtra("isComment", false);
            intent.putExtra("iconUrl", url);
            launcher.launch(intent);
        });

        // Submit is enabled only while the name is non-empty. Whitespace alone still counts as
        // non-empty.
        edit_class_name.addTextChangedListener((SimpleWatcher) s -> text_commit.setEnabled(!TextUtils.isEmpty(s.toString())));

        text_commit.setOnClickListener(v -> {

            // The local student is updated before the request, so success can broadcast the edited
            // values.
            stu.setStuImage(url);
            stu.setUsername(edit_class_name.getText().toString());

            mPresenter.updateStu(stu.getId(), url, edit_class_name.getText().toString());
        });

        text_commit_1.setOnClickListener(v -> Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                mPresenter.deleteStuById(stu.getId());
            }
        }, "确认删除该学生？", "删除后此学生的所有信息将消失", "取消", "删除"));

        // Seeding url here means an unchanged avatar is resent as-is. If loading fails, the
        // fallback drawable is shown.
        url = stu.getStuImage();
        Glide.with(this).load(ImageUtil.encode(stu.getStuImage())).apply(GlideUtils.circle())
                .error(R.drawable.shape_img)
                .into(iv_img);

        // The field is filled from getUsernameTrue, while submit writes through setUsername.
        edit_class_name.setText(stu.getUsernameTrue());
    }


    @Override
    public void success() {
        KToast.show("编辑成功");
        MessageEntity msgEntity = new MessageEntity(MessageEnum.STU_EDIT);
        msgEntity.setObj(stu);
        EventBusManager.getInstance().post(msgEntity);

        finish();
    }

    @Override
    public void deleStuSuccess() {
        MessageEntity msgEntity = new MessageEntity(MessageEnum.STU_DEL);
        EventBusManager.getInstance().post(msgEntity);

        finish();
    }

    /**
     * Registered during field initialisation, because the Activity Result API requires
     * registration before the activity is started. A result without data is ignored. Otherwise
     * iconUrl becomes url and, if it is non-empty, is loaded circle-cropped.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                try {
                    if (null != result) {
                        if (null == result.getData()) {
                            return;
                        }

                        url = result.getData().getStringExtra("iconUrl");
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Glide.with(StudentEditActivity.this).load(ImageUtil.encode(url)).error(R.drawable.shape_img)
                                .apply(GlideUtils.circle()).into(iv_img);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    /**
     * This overload only returns the layout id, unlike the private no-argument initView.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.cw.character.R.layout.activity_stu_edit;
    }

}
