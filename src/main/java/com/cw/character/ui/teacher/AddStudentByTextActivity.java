/*
 * Collects student names typed one at a time into an in-memory list, shows them in a list with a
 * delete icon per row, and sends the whole list to the presenter for the class passed in as JSON.
 * Every add, delete or clear goes through updateSelectInfo, which redraws the list and sets the
 * "完成(n)" button's count and enabled state. Both back controls check the list first: with students
 * pending they offer to save or discard instead of leaving at once. A successful add posts a
 * sticky ADD_SUCCESS event and closes the screen.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.StuAddAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.IconUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.Invite;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class AddStudentByTextActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    private ImageView toolbar_back;
    private TextView toolbar_title, toolbar_right, toolbar_back_text;
    StuAddAdapter textSelectAdapter;

    private EditText edit_stu_name;
    private TextView text_add;
    /**
     * Students added but not yet submitted; the adapter is given this list, and its size drives
     * the finish button and whether leaving asks for confirmation.
     */
    List<StudentBean> stus = new ArrayList<>();
    /**
     * Stays null when the "CLASS_ENTITY" extra is missing or empty; submit reads its id and
     * geziNo.
     */
    ClassEntity entity;

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("添加学生");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(s)) {
            entity = GsonUtils.fromJson(s, ClassEntity.class);
        }

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("添加学生");
        toolbar_back_text = findViewById(R.id.toolbar_back_text);
        toolbar_back_text.setVisibility(View.VISIBLE);
        // Leaving with students still in the list opens the save-or-discard dialog rather than
        // dropping them silently.
        toolbar_back_text.setOnClickListener(view -> {
            if (stus.size() > 0) {
                cancelHintDialog();
            } else {
                onBackPressed();
            }
        });
        edit_stu_name = findViewById(R.id.edit_stu_name);
        text_add = findViewById(R.id.text_add);

        toolbar_back = findViewById(R.id.toolbar_back);
        toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.VISIBLE);

        // The icon is hidden, but it gets the same confirm-before-leaving handler as the back
        // text.
        toolbar_back.setVisibility(View.GONE);
        toolbar_back.setOnClickListener(view -> {
            if (stus.size() > 0) {
                cancelHintDialog();
            } else {
                onBackPressed();
            }
        });
        toolbar_right.setOnClickListener(v -> {
            submit();
        });
        // Any non-empty text enables the add button, including spaces only, so the click handler
        // checks again with a trimmed test.
        edit_stu_name.addTextChangedListener((SimpleWatcher) editable -> {
            text_add.setEnabled(editable.toString().length() > 0);
        });
        text_add.setOnClickListener(v -> {
            if (!StringUtils.isTrimEmpty(edit_stu_name.getText().toString())) {
                // The untrimmed text is stored, so " Li " keeps its spaces as the name.
                addStu(edit_stu_name.getText().toString());
            } else {
                KToast.show("名字不能为空");
            }
        });
        // The list must exist before updateSelectInfo(0), which starts the screen with "完成(0)" and
        // the button disabled.
        initList();
        updateSelectInfo(0);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_student_by_text;
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    /**
     * pos comes from the adapter, whose rows match stus by index.
     */
    private void delStu(int pos) {
        stus.remove(pos);
        updateSelectInfo(stus.size());

    }

    /**
     * Clearing the input afterwards fires the text watcher, which disables the add button until a
     * new name is typed.
     */
    private void addStu(String name) {
        StudentBean bean = new StudentBean(name);
        bean.setStuImage(IconUtil.head());
        stus.add(bean);
        edit_stu_name.setText(null);
        updateSelectInfo(stus.size());

    }


    /**
     * 刷新列表，更新完成按钮上的人数和可用状态
     */
    private void updateSelectInfo(int size) {
        // Guards a call made before initList has created the adapter.
        if (textSelectAdapter != null) {
            textSelectAdapter.notifyDataSetChanged();
        }
        // For example, 3 students give an enabled "完成(3)", and 0 gives a disabled "完成(0)".
        toolbar_right.setEnabled(size > 0);
        toolbar_right.setText("完成(" + size + ")");
    }


    /**
     * 初始化列表
     */
    private void initList() {
        RecyclerView recy_stu_list = findViewById(R.id.recy_stu_list);
        recy_stu_list.setLayoutManager(new LinearLayoutManager(this));
        textSelectAdapter = new StuAddAdapter();
        textSelectAdapter.addChildClickViewIds(R.id.iv_sele);
        textSelectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_sele) {
                delStu(position);
                KToast.show("删除");
            }
        });

        textSelectAdapter.setNewData(stus);
        recy_stu_list.setAdapter(textSelectAdapter);
    }


    /**
     * Copies stus into a new list, so the presenter receives a list separate from the one the
     * adapter shows.
     */
    private void submit() {
        ArrayList<StudentBean> students = null;
        try {
            students = new ArrayList<>();
            for (int i = 0; i < stus.size(); i++) {
                students.add(stus.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPresenter.addStudent(entity.id, entity.geziNo, students);
    }


    /**
     * The left "取消" button leaves without saving; the right "保存" button submits the pending
     * students.
     */
    private void cancelHintDialog() {
        Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onLeft() {
                onBackPressed();
            }

            @Override
            public void onRight() {
                submit();
            }
        }, "是否保存刚才添加的学生？", "取消", "保存");
    }


    private void addSuccessDialog() {
        LDialog dialog = LDialog.newInstance(this, R.layout.dialog_one).setWidthRatio(0.8).setMaskValue(0.3f).setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickListener((view, lDialog) -> {
            dialog.dismiss();
            clean();
            Invite.to(this, false, entity);
        }, R.id.text_right);
        dialog.setOnClickListener((view, lDialog) -> {
            dialog.dismiss();
            finish();
            Intents.toClassDetail(this, entity);
        }, R.id.iv_del);
        dialog.show();
    }

    @Override
    public void success() {
        EventBusManager.getInstance().postSticky(MessageEnum.ADD_SUCCESS);
        finish();
    }

    /**
     * Empties the pending list and the input, then resets the count to "完成(0)" and disables the
     * finish button.
     */
    public void clean() {
        stus.clear();
        edit_stu_name.setText(null);
        updateSelectInfo(stus.size());
    }
}
