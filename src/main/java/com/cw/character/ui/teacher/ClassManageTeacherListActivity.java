/*
 * Shows the teachers of one class, grouped under head-teacher and other-teacher headers, and lets
 * the class owner remove a teacher. The class arrives as JSON in the "CLASS_ENTITY" intent extra
 * and is kept in entity, which the load, dialog and removal calls all read. Each onResume, and
 * each successful removal through exitSuccess, asks the presenter to reload the class. The
 * presenter answers through getClassSuccess, which rebuilds the headers and the list. The remove
 * button is enabled only when the logged-in user's id matches the class's userId.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.ClassManageTeacherListAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.entity.request.RemoveRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.weight.TitleDecoration;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 查看班级教师列表
 */
public class ClassManageTeacherListActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    RecyclerView recy;
    TextView toolbar_title;
    ClassManageTeacherListAdapter teacherAdapter;
    TitleDecoration titleDecoration;
    /**
     * Parsed from the intent extra in setData; left null when the extra is empty or missing.
     */
    private ClassEntity entity;
    /**
     * True only when the logged-in user's id equals the class's userId; stays false if that id
     * can't be parsed.
     */
    private boolean isManager;

    @Override
    public void setData(Bundle savedInstanceState) {
        String string = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(string)) {
            entity = GsonUtils.fromJson(string, ClassEntity.class);
        }
        // Blanks the default title; toolbar_title is filled with the teacher count once data
        // loads.
        setTitle("");
        // Status-bar styling is wrapped so a failure there is logged and does not stop the list
        // being set up.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first because initList uses recy, which initView looks up.
        initView();
        initList();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Same layout as the transfer-list screen, which also reads recy_teacher_manage_list from
        // it.
        return R.layout.activity_teacher_manage_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passing this activity into TeacherModule is what lets presenter results come back to
        // getClassSuccess and exitSuccess.
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this)).build().inject(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        recy = (RecyclerView) findViewById(R.id.recy_teacher_manage_list);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
    }

    /**
     * 初始化教师列表
     */
    void initList() {
        recy.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new ClassManageTeacherListAdapter();
        try {
            // Compares as numbers, so userId 42 against "42" gives true; a value like "abc"
            // throws, is logged, and leaves isManager false.
            long userId = UserInfoManager.get().getUserId();
            long parseLong = Long.parseLong(entity.getUserId());
            isManager = userId == parseLong;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        teacherAdapter.setShowFunc(isManager);
        // Child clicks (only text_func, registered below) open a confirmation naming the teacher
        // and the class; the left button does nothing.
        teacherAdapter.setOnItemChildClickListener((adapter, view, position) -> Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                //移出班级
                long teacherId = teacherAdapter.getData().get(position).getTeacherId();
                mPresenter.teaRemoveClass(new RemoveRequest(entity.getId(), teacherId));
            }

            @Override
            public void onLeft() {

            }
        }, "确定要将" + teacherAdapter.getData().get(position).getUsername() + "移出" +
                entity.getClassName() + "吗？", "取消", "移出班级"));
        // Row taps themselves do nothing.
        teacherAdapter.setOnItemClickListener((adapter, view, i) -> {

        });

        // Without this registration the child-click listener above would never fire.
        teacherAdapter.addChildClickViewIds(R.id.text_func);
        recy.setAdapter(teacherAdapter);
    }

    @Override
    public void getClassSuccess(ClassEntity classEntity) {
        try {
            List<TeacherInfo> teacherInfos = classEntity.getTeacherInfos();
            //组装title数据源
            ArrayList<String> titleData = new ArrayList<>();
            for (TeacherInfo datum : teacherInfos) {
                // One label per teacher, in adapter order, so the decoration's index matches the
                // row; statuses [1,0,0] give ["班主任","其他老师","其他老师"].
                titleData.add(datum.getStatus() == 1 ? "班主任" : "其他老师");
            }
            // Drops the previous header decoration so repeated reloads don't stack headers on top
            // of each other.
            if (recy.getItemDecorationCount() > 0) {
                if (titleDecoration != null){
                    recy.removeItemDecoration(titleDecoration);
                }
            }
            titleDecoration = new TitleDecoration(this, titleData);
            recy.addItemDecoration(titleDecoration);
            teacherAdapter.setNewInstance(teacherInfos);
            // The count comes from getTeacherNum, not from the list's size.
            toolbar_title.setText("教师(" + classEntity.getTeacherNum() + "人)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        mPresenter.findParentsInfoAndTeacherByClassId(entity.getId(), true);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the list whenever the screen returns to the
        // foreground.
        super.onResume();
        loadData();
    }

    @Override
    public void exitSuccess() {
        // Called after a removal succeeds; reloading makes the removed teacher disappear and
        // updates the count.
        loadData();
    }
}
