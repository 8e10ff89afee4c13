/*
 * Lets the head teacher pick another teacher of the class and hand over head-teacher rights. The
 * class comes as JSON in the "CLASS_ENTITY" intent extra; each onResume reloads it through the
 * presenter, and getClassSuccess lists only teachers with status 0. Tapping a row stores that
 * teacher in info and opens a confirmation whose right button calls transferAuthority. On
 * transferSuccess the screen posts CLASS_TRANS on EventBus and closes. With no eligible teachers
 * an empty view is shown, and both the toolbar button and the empty view's button open the invite
 * flow.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.ClassManageTeacherListAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Invite;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 选择要转让班主任权限的老师
 */
public class ClassManageTeacherTransListActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    RecyclerView recy;
    ClassManageTeacherListAdapter teacherAdapter;
    private ClassEntity entity;
    /**
     * Last teacher tapped; shared between the row-click handler and the dialog callback, which
     * reads it when the confirm button is pressed.
     */
    TeacherInfo info = null;
    private TextView toolbar_right;
    LinearLayout ll_empty;

    @Override
    public void setData(Bundle savedInstanceState) {
        String string = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(string)) {
            entity = GsonUtils.fromJson(string, ClassEntity.class);
        }
        setTitle("选择要转让的老师");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toolbar invite button starts visible; getClassSuccess hides it when the empty view,
        // which has its own invite button, is shown.
        toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText("邀请");
        toolbar_right.setOnClickListener(view -> Invite.to(this, true, entity));
        // ll_empty must be found before the first getClassSuccess, which comes after the onResume
        // load.
        initView();
        initList();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_teacher_manage_list;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Empty-state view and its text; its commit button opens the same invite as the toolbar.
        ll_empty = findViewById(R.id.ll_empty);
        TextView viewById = findViewById(R.id.text_content_1);
        viewById.setText("您尚未邀请其他老师加入班级");
        TextView text_commit = findViewById(R.id.text_commit);
        text_commit.setOnClickListener(view -> Invite.to(this, true, entity));
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this)).build().inject(this);
    }

    /**
     * 初始化教师列表
     */
    void initList() {
        recy = (RecyclerView) findViewById(R.id.recy_teacher_manage_list);
        recy.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new ClassManageTeacherListAdapter();
        // A failed lookup is logged; the null check stops the dialog while no teacher has been
        // picked yet.
        teacherAdapter.setOnItemClickListener((adapter, view, i) -> {
            try {
                info = teacherAdapter.getData().get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info == null) return;
            // Arguments are title, message, then the left and right button texts; only the right
            // button acts.
            Dialogs.twoDialog(this, new CommonListener() {
                @Override
                public void onRight() {
                    // Uses info as it stands when the button is pressed, and the class id from the
                    // intent's entity.
                    mPresenter.transferAuthority(entity.getId(), info.getTeacherId());
                }

                @Override
                public void onLeft() {

                }
            }, "班主任权限转让", "确定将" + entity.getClassName() + "的班主任管理权限转让 " + info.getUsername() + "老师吗？", "取消", "立刻转让");
        });
        recy.setAdapter(teacherAdapter);
    }

    @Override
    public void transferSuccess() {
        // Posts CLASS_TRANS on EventBus before finishing, so subscribers can react to the new head
        // teacher.
        EventBus.getDefault().post(MessageEnum.CLASS_TRANS);
        finish();
    }

    @Override
    public void getClassSuccess(ClassEntity classEntity) {
        // 只列出非班主任的老师
        List<TeacherInfo> collect = classEntity.getTeacherInfos().stream().filter(it -> it.getStatus() == 0).collect(Collectors.toList());
        // INVISIBLE keeps the toolbar button's space, so the layout does not shift when the list
        // empties or refills.
        if (CollectionUtils.isEmpty(collect)) {
            ll_empty.setVisibility(View.VISIBLE);
            toolbar_right.setVisibility(View.INVISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
            toolbar_right.setVisibility(View.VISIBLE);
        }
        // Replaces the adapter's list, even with an empty one, so stale rows never remain.
        teacherAdapter.setNewInstance(collect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so teachers who joined through the invite flow show up on
        // return.
        mPresenter.findParentsInfoAndTeacherByClassId(entity.getId(), true);
    }
}
