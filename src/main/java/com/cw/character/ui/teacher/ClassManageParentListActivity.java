/*
 * Lists a class's students with their parents so parents can be invited or removed. setData reads
 * the class JSON from the intent and builds the views and list. Each onResume asks the presenter
 * for the class, and getClassSuccess turns its students into rows and toggles the empty view. A
 * row's function button either confirms and removes that student's parent or opens the parent
 * invite, chosen by the row's item type. exitSuccess reloads the list.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.ClassManageParentListAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ParentBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Invite;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 类介绍：班级管理家长列表 界面
 * </pre>
 */
public class ClassManageParentListActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {
    RecyclerView recy;
    TextView toolbar_title;
    ClassManageParentListAdapter parentAdapter;
    private ClassEntity entity;
    /**
     * Set once in initList and not recomputed on reload.
     */
    private boolean isManager;
    LinearLayout ll_empty;
    TextView text_hint;
    TextView text_commit;

    @Override
    public void setData(Bundle savedInstanceState) {
        // If the extra is missing or empty, entity stays null.
        String entityJson = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(entityJson)) {
            entity = GsonUtils.fromJson(entityJson, ClassEntity.class);
        }
        setTitle("");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        initView();
        initList();
    }

    private void initView() {
        ll_empty = findViewById(R.id.ll_empty);
        recy = findViewById(R.id.recy_teacher_manage_list);
        toolbar_title = findViewById(R.id.toolbar_title);
        // Empty-state text and button; the button opens the parent invite.
        TextView textContent1 = findViewById(R.id.text_content_1);
        TextView textCommit = findViewById(R.id.text_commit);
        textContent1.setText("还没有家长入班");
        textCommit.setOnClickListener(v -> {
            Invite.to(ClassManageParentListActivity.this, false, entity);
        });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void exitSuccess() {
        loadData();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_teacher_manage_list;
    }

    void initList() {
        recy.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new ClassManageParentListAdapter();
        try {
            // The string userId is parsed and compared with the logged-in id; if it cannot be
            // parsed, isManager stays false and that value goes to setShowFunc.
            isManager = UserInfoManager.get().getUserId() == Long.parseLong(entity.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        parentAdapter.setShowFunc(isManager);

        // Item type 1 asks for confirmation and then removes by class, child and parent id; any
        // other type opens the parent invite. Exceptions, such as a position no longer in the
        // data, are caught.
        parentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                if (parentAdapter.getData().get(position).getItemType()==1) {
                    Dialogs.twoDialog(ClassManageParentListActivity.this, new CommonListener() {
                                @Override
                                public void onRight() {
                                    // The row is read again when the user confirms, so the ids
                                    // come from whatever the list holds at that position then.
                                    mPresenter.removeParent(entity.getId(),
                                            parentAdapter.getData().get(position).getChildId(),
                                            parentAdapter.getData().get(position).getParentId());
                                }

                                @Override
                                public void onLeft() {

                                }

                            }, "确定要将" + parentAdapter.getData().get(position).getChildName() + "的家长移出" + entity.getClassName() + "吗？",
                            "取消", "移出班级");
                }else {
                    Invite.to(ClassManageParentListActivity.this, false, entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        parentAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // Registers text_func as the view that triggers the child click listener above.
        parentAdapter.addChildClickViewIds(R.id.text_func);
        recy.setAdapter(parentAdapter);

    }

    @Override
    public void getClassSuccess(ClassEntity entity) {
        // Every student makes a row. With a parent, the row carries the parent's id, name and
        // avatar; without one, the parent fields stay unset and the student's own image is shown.
        // Status is copied for every row.
        try {
            List<StudentBean> studentBeans = entity.getStuParentInfos();

            List<ParentBean> parentData = new ArrayList<>();
            if (studentBeans != null) {
                for (StudentBean item : studentBeans) {
                    ParentBean bean = new ParentBean();
                    if (item.getParentId() != 0) {
                        bean.setParentId(item.getParentId());
                        bean.setParentName((item.getParentName()));
                    }
                    bean.setChildName((item.getUsername()));
                    bean.setChildId(item.getId());
                    bean.setStatus(item.getStatus());
                    bean.setHeadUrl((item.getParentId() != 0 ? item.getHeadUrl() : item.getStuImage()));
                    parentData.add(bean);
                }
            }
            // The title count comes from parentNum, not the row count, so students without parents
            // do not raise it.
            toolbar_title.setText("家长" + "(" + entity.getParentNum() + "人)");
            // The empty view is shown when the data is empty and hidden again when later data is
            // non-empty.
            if (CollectionUtils.isEmpty(parentData)) {
                ll_empty.setVisibility(View.VISIBLE);
            } else {
                ll_empty.setVisibility(View.GONE);
            }
            parentAdapter.setNewInstance(parentData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs entity set; the result arrives in getClassSuccess.
     */
    private void loadData() {
        mPresenter.findParentsInfoAndTeacherByClassId(entity.getId(), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

}
