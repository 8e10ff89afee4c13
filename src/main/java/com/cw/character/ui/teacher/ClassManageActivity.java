/*
 * Shows a class's settings and members and lets the class owner change them. setData reads the
 * class from the CLASS_ENTITY intent extra as JSON and sets isManager by comparing the logged-in
 * user id with the class's userId. It then builds the views and two horizontal member lists. Every
 * onResume and every modifySuccess asks the presenter for the class again; getClassSuccess
 * replaces entity, recomputes isManager, refills both lists and redraws through setView. The two
 * switches, the icon and the name are all saved through updateClassInfo, with the other settings
 * copied from entity, so entity must hold the latest values.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.adapter.ManageAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.CommonUserBean;
import com.cw.character.entity.ParentBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.Invite;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *
 * Describe: 班级管理页面
 * </pre>
 */
public class ClassManageActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {
    /**
     * True when the current user's id equals the class's userId, and false if that id cannot be
     * parsed. It decides which management views show and whether the bottom button dissolves or
     * leaves the class.
     */
    private boolean isManager;
    /**
     * Replaced on each getClassSuccess; the switches and the rename dialog read their unchanged
     * settings from it.
     */
    private ClassEntity entity;//班级对象
    private RelativeLayout rlParent;//家长管理
    private RelativeLayout rlTeacher;//老师管理
    private RecyclerView recyParent;//家长用户列表
    private RecyclerView recyTeacher;//老师用户列表
    private RelativeLayout rlTrans;//转让班主任
    private Switch swVerify;//入班审核
    private Switch swModify;//修改学生头像
    private ImageView iv_pic;//修改班级图标
    private TextView text_title;//修改班级名称
    private TextView textGezi;
    private TextView textCopy;//复制格子号
    private ImageView textQr;//分享 二维码
    private TextView textCommit;//解散或退出班级
    private LinearLayout ll_manage;
    /**
     * Each list holds an invite entry at position 0, ahead of the members' avatars.
     */
    ManageAdapter teacherAdapter, parentAdapter;
    private ImageView iv_edit;
    private TextView textParent;//家长人数
    private TextView textTeacher;//老师人数
    private TextView textTeacherHint;//老师的列表提示
    private TextView textParentHint;//家长的列表提示

    @Override
    public void setData(Bundle savedInstanceState) {
        // The class arrives as JSON; if the extra is missing or empty, entity stays null.
        String entityJson = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(entityJson)) {
            entity = GsonUtils.fromJson(entityJson, ClassEntity.class);
        }
        try {

            // Compared by numeric value, so a userId of "42" matches a logged-in id of 42. A
            // non-numeric userId throws NumberFormatException, which is caught here and leaves
            // isManager false.
            isManager = UserInfoManager.get().getUserId() == Long.parseLong(entity.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // Status bar setup errors are caught so that view setup below still runs.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        setTitle("");
        // initView creates and fills the views, and initList creates the adapters that
        // getClassSuccess later fills.
        initView();
        initList();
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
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_class_manage;
    }

    /**
     * Shows or hides the owner-only block and the edit icon. Turning off clickable on the name and
     * icon stops their taps from opening the rename dialog or icon editor for non-owners.
     */
    private void setManageState(boolean isManager) {
        ll_manage.setVisibility(isManager ? View.VISIBLE : View.GONE);
        text_title.setClickable(isManager);

        iv_pic.setClickable(isManager);
        iv_edit.setVisibility(!isManager ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the views and wires every tap, then ends with setView so the first frame shows the
     * class from the intent.
     */
    private void initView() {
        ll_manage = findViewById(R.id.ll_manage);
        rlTeacher = findViewById(R.id.rl_teacher);
        textTeacher = findViewById(R.id.text_teacher);
        textTeacherHint = findViewById(R.id.text_teacher_hint);
        recyTeacher = findViewById(R.id.recy_teacher);
        rlParent = findViewById(R.id.rl_parent);
        textParent = findViewById(R.id.text_parent);
        textParentHint = findViewById(R.id.text_tags);
        recyParent = findViewById(R.id.recy_parent);
        swVerify = findViewById(R.id.sw_verify);
        rlTrans = findViewById(R.id.rl_trans);
        swModify = findViewById(R.id.sw_modify);
        iv_pic = findViewById(R.id.iv_pic);
        text_title = findViewById(R.id.text_title);
        iv_edit = findViewById(R.id.iv_edit);
        textGezi = findViewById(R.id.text_gezi);
        textCopy = findViewById(R.id.text_copy);
        textQr = findViewById(R.id.text_qr);
        textCommit = findViewById(R.id.text_commit);
        rlTeacher.setOnClickListener(v -> Intents.toTeacherManage(ClassManageActivity.this, entity));
        rlParent.setOnClickListener(v -> Intents.toParentManage(ClassManageActivity.this, entity));
        textTeacherHint.setOnClickListener(v -> {

        });
        // The switches below send 0 when checked and 1 when unchecked, for verify status and
        // parent avatar-change status. The other three settings come from entity, so unchecking
        // verify sends 1 with entity's current avatar status, image and name.
        rlTrans.setOnClickListener(v -> Intents.toTeacherTrans(ClassManageActivity.this, entity));
        //入班审核
        swVerify.setOnClickListener(v -> mPresenter.updateClassInfo(entity.getId(),
                swVerify.isChecked() ? 0 : 1,
                entity.getParentUpdateHeadImageStatus(),
                entity.getClassImage(),
                entity.getClassName()));
        //修改学生头像
        swModify.setOnClickListener(v -> mPresenter.updateClassInfo(entity.getId(),
                entity.getVerifyStatus(),
                swModify.isChecked() ? 0 : 1,
                entity.getClassImage(),
                entity.getClassName()));

        //修改班级图标
        iv_pic.setOnClickListener(v -> Intents.toEditClassImg(ClassManageActivity.this, entity));

        /**
         *	修改班级名称
         */
        text_title.setOnClickListener(v -> {
            // The rename dialog is 90% of the screen width and stays open on outside taps; its
            // field is filled with the current name.
            LDialog dialog = LDialog.newInstance(ClassManageActivity.this, R.layout.dialog_modify_class_name)
                    .setWidthRatio(0.9)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            TextView editModifyName = dialog.findViewById(R.id.edit_class_name);
            TextView textCommit = dialog.findViewById(R.id.text_right);
            editModifyName.setText(entity.getClassName());
            // The commit button turns disabled whenever the edited text becomes empty.
            editModifyName.addTextChangedListener((SimpleWatcher) editable ->
                    textCommit.setEnabled(!TextUtils.isEmpty(editable.toString())));
            // The left button only closes the dialog. The right button sends the edited name with
            // entity's other settings, and the new name appears only after modifySuccess reloads
            // the class.
            dialog.setOnClickListener((view, dlg) ->
                    dialog.dismiss(), R.id.text_left)
                    .setOnClickListener((view, dlg) -> {
                        //完成修改
                        mPresenter.updateClassInfo(entity.getId(),
                                entity.getVerifyStatus(),
                                entity.getParentUpdateHeadImageStatus(),
                                entity.getClassImage(),
                                editModifyName.getText().toString());
                        dialog.dismiss();
                    }, R.id.text_right)
                    .show();
        });

        textGezi.setOnClickListener(v -> {
        });
        textCopy.setOnClickListener(v -> {
            // Copies entity's geziNo as plain text to the clipboard, then confirms with a toast.
            ClipboardUtils.copyText(entity.getGeziNo());
            KToast.show("复制成功");
        });
        textQr.setOnClickListener(v -> Intents.toQrcode(ClassManageActivity.this, entity));
        // The owner gets a dissolve confirmation with an extra warning line; others get a leave
        // confirmation. On confirm, the owner goes to the dissolve screen while others call
        // teaExitClass, whose success path is exitSuccess.
        textCommit.setOnClickListener(v -> {
            if (isManager) {
                Dialogs.twoDialog(ClassManageActivity.this, new CommonListener() {
                            @Override
                            public void onRight() {
                                if (isManager) {
                                    Intents.toDissolve(ClassManageActivity.this, entity);
                                } else {
                                    mPresenter.teaExitClass(entity.getId());
                                }
                            }

                            @Override
                            public void onLeft() {
                            }
                        }, "确认解散班级?", "解散后此班级的所有信息将消失",
                        "取消", "确定");
            } else {
                Dialogs.twoDialog(ClassManageActivity.this, new CommonListener() {
                            @Override
                            public void onRight() {
                                if (isManager) {
                                    Intents.toDissolve(ClassManageActivity.this, entity);
                                } else {
                                    mPresenter.teaExitClass(entity.getId());
                                }
                            }

                            @Override
                            public void onLeft() {
                            }
                        }, "确定要" + (isManager ? "解散此班级" : "退出此班级") + "吗？"
                        , "取消", "确定");
            }

        });
        setView();
    }

    /**
     * Redraws from entity: a circular icon with a fallback drawable on load error, the clipped
     * name, the counts, and the switch states (status 0 shows as checked). It then applies
     * owner-only visibility and the bottom button label. It is called from initView and after
     * every reload.
     */
    void setView() {
        Glide.with(ClassManageActivity.this)
                .load(ImageUtil.encode(entity.getClassImage())).error(com.basis.R.drawable.shape_img)
                .apply(GlideUtils.circle())
                .into(iv_pic);
        text_title.setText(TextFormat.clip(entity.getClassName()));
        textGezi.setText("格子号：" + entity.getGeziNo());

        textTeacher.setText("老师" + "  " + entity.getTeacherNum() + "人");
        textParent.setText("家长" + " " + entity.getParentNum() + "人");
        textParentHint.setText("还有" + entity.getNotJoinParentNum() + "个学生家长未入班");
        swVerify.setChecked(entity.getVerifyStatus() == 0);//入班审核
        swModify.setChecked(entity.getParentUpdateHeadImageStatus() == 0);//修改学生头像
        setManageState(isManager);
        textCommit.setText(isManager ? "解散班级" : "退出班级");

    }

    /**
     * Both lists scroll horizontally. A tap on position 0, the invite entry added in
     * getClassSuccess, opens the invite flow with true for teachers and false for parents; taps on
     * member avatars do nothing.
     */
    void initList() {
        recyParent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyTeacher.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        parentAdapter = new ManageAdapter();
        parentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                Invite.to(ClassManageActivity.this, false, entity);
            }
        });
        recyParent.setAdapter(parentAdapter);

        teacherAdapter = new ManageAdapter();
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                Invite.to(ClassManageActivity.this, true, entity);
            }
        });
        recyTeacher.setAdapter(teacherAdapter);
    }

    //查班级
    @Override
    public void getClassSuccess(ClassEntity entity) {
        // Presenter result after each reload; it replaces the held class so later updates copy
        // fresh settings.
        this.entity = entity;
        try {
            // Recomputed because the owner may have changed; if the id cannot be parsed, the
            // previous value stays.
            isManager = UserInfoManager.get().getUserId() == Long.parseLong(entity.getUserId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Exceptions in list building are caught so that setView below still refreshes the header.
        try {
            List<StudentBean> studentBeans = entity.getStuParentInfos();
            List<ParentBean> parentData = new ArrayList<>();
            List<CommonUserBean> dataParent = new ArrayList<>();
            // Only students with a nonzero parentId add an avatar, so students without a joined
            // parent are left out of the parent list.
            if (!ListUtils.empty(studentBeans)) {
                for (StudentBean item : studentBeans) {
                    if (item.getParentId() != 0) {
                        ParentBean bean = new ParentBean();
                        bean.setParentId(item.getParentId());
                        bean.setParentName((item.getParentName()));
                        bean.setHeadUrl(item.getHeadUrl());
                        bean.setChildName(item.getUsername());
                        bean.setChildId(item.getId());
                        parentData.add(bean);
                        dataParent.add(new CommonUserBean(item.getHeadUrl()));
                    }
                }
            }
            List<TeacherInfo> teacherInfos = entity.getTeacherInfos();
            List<CommonUserBean> dataTeacher = new ArrayList<>();
             for (TeacherInfo item : teacherInfos) {
                dataTeacher.add(new CommonUserBean(item.getHeadUrl()));
            }
            // Each invite entry is inserted at index 0 after the members are added, which the
            // position-0 checks in initList depend on; with two teachers the list becomes invite,
            // teacher 1, teacher 2.
            dataTeacher.add(0, new CommonUserBean("邀请老师", null));
            teacherAdapter.setNewInstance(dataTeacher);

            dataParent.add(0, new CommonUserBean("邀请家长", null));
            parentAdapter.setNewInstance(dataParent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on screens opened from here, such as the
        // icon editor or member pages.
        loadData();
    }

    @Override
    public void modifySuccess() {
        // After a settings update the whole class is reloaded rather than entity being patched
        // locally.
        loadData();
    }

    private void loadData() {
        // Needs entity set; the result arrives in getClassSuccess.
        mPresenter.findParentsInfoAndTeacherByClassId(entity.getId(), true);
    }

    @Override
    public void exitSuccess() {
        // Posts the exit event before closing so that other subscribers can react.
        EventBus.getDefault().post(MessageEnum.CLASS_EXIT);
        finish();
    }

    /**
     * A transfer event closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum me) {
        try {
            if (me == MessageEnum.CLASS_TRANS) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
