/*
 * Collects a child's name so a parent can join a class, sends the join request, and can show a
 * dialog for choosing among returned students. The class arrives as a JSON extra, and setup stops
 * unless it parses with a non-zero id. Commit calls the presenter's join with 0 for type and
 * student id, plus the class number and the typed name. Results come back through success, which
 * opens the waiting screen, or getStuListSuccess, which opens a dialog whose tap repeats the join
 * with the chosen row. childName is shared by the first request, the dialog and success.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.ChildSelectAdapter2;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

/**
 * 加入班级-家长
 */
public class JoinClassParentActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private TextView textCommit;
    private TextView text_name;
    private EditText eidtChildName;
    /**
     * Captured at commit time, then reused for the dialog's extra row, any repeated join call and
     * the entity passed on in success.
     */
    private String childName;
    private ClassEntity entity;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("输入孩子信息");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String info = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(info)) {
            entity = GsonUtils.fromJson(info, ClassEntity.class);
        }
        // Returning here skips initView, so no views are bound and no listeners are set on this
        // screen.
        if (entity == null || entity.id == 0) return;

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

    private void initView() {
        eidtChildName = findViewById(R.id.eidt_child_name);//姓名
        textCommit = findViewById(R.id.text_commit);
        text_name = findViewById(R.id.text_name);
        eidtChildName.addTextChangedListener((SimpleWatcher) s -> {
            // The button is enabled only while the field holds at least one character.
            textCommit.setEnabled(s.toString().length() > 0);
        });

        textCommit.setOnClickListener(v -> {
            childName = eidtChildName.getText().toString();
            // An empty name is rejected with a toast before any request is sent.
            if (TextUtils.isEmpty(childName)) {
                KToast.show("孩子姓名不能为空");
                return;
            }
            // The first attempt passes 0 for both type and student id; the dialog below may send
            // the call again with values from a chosen row.
            mPresenter.joinClassByGeZiAndStu(0, 0, entity.getGeziNo(), childName);
        });
        text_name.setText(entity.getClassName());
    }

    @Override
    public void success() {
        // The typed name is stored on the class entity before the entity is handed to the waiting
        // screen.
        entity.setChildName(childName);
        Intents.toWait(JoinClassParentActivity.this, entity);
        finish();
    }

    @Override
    public void getStuListSuccess(ArrayList<StudentBean> data) {
        // A null or empty student list is handled as a finished join, going through success.
        if (data == null || data.size() == 0) {
            success();
            finish();
            return;
        }
        initDialog(data);

    }

    public void initDialog(ArrayList<StudentBean> data) {
        if (data == null) return;
        // 只有所有学生都已有家长时才追加当前输入的孩子
        boolean hasOwn = true;
        // The loop stops at the first student with an empty parent list. For example, with three
        // students where the second has none, hasOwn becomes false and no extra row is added.
        for (StudentBean bean : data) {
            if (CollectionUtils.isEmpty(bean.getParentsInfoList())) {
                hasOwn = false;
                break;
            }
        }
        if (hasOwn) {
            // The extra row is built from the typed name alone and is appended to the list shown
            // in the dialog.
            data.add(new StudentBean(childName));
        }
        // The dialog uses a width ratio of 0.9 and is centred.
        LDialog lDialog = LDialog.newInstance(JoinClassParentActivity.this, R.layout.dialog_select_child)
                .setWidthRatio(0.9)
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER);
        // Tapping outside the dialog closes it without sending another join.
        lDialog.setCanceledOnTouchOutside(true);
        RecyclerView mRecyclerView = lDialog.findViewById(R.id.recy_child_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(JoinClassParentActivity.this));

        ChildSelectAdapter2 adapter = new ChildSelectAdapter2();

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The dialog closes before the chosen row is read and the join is sent again.
            lDialog.dismiss();
            StudentBean bean = adapter.getData().get(position);
            int stuType = 0;
            // A row whose id is 0 is sent as type 1 with id 0. Any other row is sent as type 0
            // with its own id.
            if (bean.getId() == 0) {
                stuType = 1;
            }
            mPresenter.joinClassByGeZiAndStu(stuType, bean.getId(), entity.getGeziNo(), childName);

        });
        adapter.setNewInstance(data);
        mRecyclerView.setAdapter(adapter);

        // The dialog's commit button only closes it; it sends no join.
        lDialog.setOnClickListener((view, dialog) -> {
            lDialog.dismiss();
        }, R.id.text_commit).show();
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_join_class_par;
    }

}
