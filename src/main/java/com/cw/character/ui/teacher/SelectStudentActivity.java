/*
 * Lets a teacher choose which classes and students receive a notice, then sends it. The launching
 * screen passes the class and the notice as JSON extras, which are parsed in setData before the
 * list is built and the presenter is asked for that class's students. Results arrive through the
 * View callbacks, which fill the adapter and add group headers. Tapping commit gathers every
 * selected student into the request and sends it, going through the storage-permission dispatcher
 * first when the notice carries images or files. On success it either closes at once or shows a
 * scheduled-send dialog.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cw.character.R;
import com.cw.character.adapter.ClassStuAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.StuBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.NoticeRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.weight.TitleDecoration;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SelectStudentActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {
    /**
     * Class whose students are listed; parsed from the CLASS_ENTITY extra and required, because
     * setData reads its id unconditionally.
     */
    ClassEntity entity;
    RecyclerView recy_class_student;
    private CheckBox iv_sele_all;
    private TextView text_commit;
    ClassStuAdapter classStuAdapter;
    private ConstraintLayout cons_choose_all;
    /**
     * Notice being sent; sendNotice fills its recipient list and success reads its send type and
     * date, so it must be present before commit is tapped.
     */
    NoticeRequest noticeRequest;

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("选择班级/学生");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both extras are JSON strings; an empty or absent extra leaves the matching field null
        // rather than failing here.
        String classEntity = getIntent().getStringExtra("CLASS_ENTITY");
        String request = getIntent().getStringExtra("NoticeRequest");

        if (!StringUtils.isEmpty(classEntity)) {
            entity = GsonUtils.fromJson(classEntity, ClassEntity.class);
        }
        if (!StringUtils.isEmpty(request)) {
            noticeRequest = GsonUtils.fromJson(request, NoticeRequest.class);
        }
        iv_sele_all = findViewById(R.id.iv_sele_all);
        text_commit = findViewById(R.id.text_commit);
        cons_choose_all = findViewById(R.id.cons_choose_all);
        text_commit.setOnClickListener(view -> {
            //需要权限
            if (ListUtils.empty(noticeRequest.getImg()) && ListUtils.empty(noticeRequest.getFile())) {
                sendNotice(this.noticeRequest);
            } else {
                PermissionUtil.check(this, false, isDenied -> {
                    // Whatever isDenied says, the dispatcher checks the storage permissions itself
                    // and either sends now or asks for them.
                    SelectStudentActivityPermissionsDispatcher.sendNoticeWithPermissionCheck(SelectStudentActivity.this, noticeRequest);
                });
            }
        });
        cons_choose_all.setOnClickListener(v -> {
            // The box is flipped first so that its new state is what gets applied to every class
            // and student.
            iv_sele_all.setChecked(!iv_sele_all.isChecked());
            selectAllClass(iv_sele_all.isChecked());
        });
        initList();
        // Runs after initList so the adapter and RecyclerView exist when the presenter's result is
        // delivered.
        mPresenter.findStuAndScoreList(entity.getId(), true);

    }

    /**
     * Flattens the selection across all classes into (class id, student id) pairs; for example,
     * class 7 with student 1 selected and student 2 not yields one StuBean(7, 1). With nothing
     * selected it shows a toast and returns before any loading or request.
     */
    public void sendNotice(NoticeRequest noticeRequest) {

        try {
            List<StuBean> allStu = new ArrayList<>();
            for (ClassEntity data : classStuAdapter.getData()) {
                if (CollectionUtils.isNotEmpty(data.getStuInfoList())) {
                    // Classes with a null or empty student list are skipped by the check above, so
                    // they add no recipients.
                    allStu.addAll(data.getStuInfoList().stream().filter(a -> a.isSelected())
                            .map(a -> new StuBean(data.getId(), a.getId())).collect(Collectors.toList()));

                }
            }
            if (CollectionUtils.isEmpty(allStu)) {
                KToast.show("请选择学生");
                return;
            }
            noticeRequest.setClassStudents(allStu);
            showLoading(false);
            mPresenter.noticeSend(noticeRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirms a scheduled notice, showing the send time formatted by TimeUtils.millis2String;
     * only the right button posts the finish event and closes the screen, and the left one leaves
     * it open.
     */
    private void delaySendSuccess(long preSendTime) {
        Dialogs.commonDialogHint(this, new CommonListener() {
            @Override
            public void onRight() {
                EventBusManager.getInstance().post(MessageEnum.SEND_NOTICE_FINISH);
                finish();
            }

            @Override
            public void onLeft() {

            }
        }, "定时发布成功", "预计  " + TimeUtils.millis2String(preSendTime) + "  发送给家长 ", "我知道了");

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_student;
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which runs the pending send when the storage
        // permissions were granted.
        SelectStudentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void initList() {
        recy_class_student = findViewById(R.id.recy_class_student);
        recy_class_student.setLayoutManager(new LinearLayoutManager(this));
        classStuAdapter = new ClassStuAdapter();
        classStuAdapter.addChildClickViewIds(R.id.iv_sele);
        // Only the class row's select control is registered for child clicks; selection changes
        // are reported through the listener below.
        classStuAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {

        });
        // Any class selection change recomputes whether the select-all box should be checked.
        classStuAdapter.setClassSelectChangeListener((i, selected) -> {
            updateSelectInfo(classStuAdapter);

        });
        recy_class_student.setAdapter(classStuAdapter);
    }

    /**
     * Sets the same flag on every class and every student in it, then refreshes the whole list
     * once rather than per row.
     */
    void selectAllClass(boolean selected) {
        try {
            for (int i = 0; i < classStuAdapter.getData().size(); i++) {
                classStuAdapter.getData().get(i).setSelected(selected);
                for (StudentBean stu : classStuAdapter.getData().get(i).getStuInfoList()) {
                    stu.setSelected(selected);
                }
            }
            classStuAdapter.notifyDataSetChanged();
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts selected classes and checks select-all only when all are selected: 2 of 3 selected
     * leaves it unchecked. With no classes, 0 equals 0, so it shows checked.
     */
    void updateSelectInfo(ClassStuAdapter adapter) {

        try {
            int i = 0;
            for (ClassEntity entity : adapter.getData()) {
                i = i +
                        (entity.isSelected() ? 1 : 0);
            }
            adapter.notifyDataSetChanged();
            iv_sele_all.setChecked(i == adapter.getData().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getClassListSuccess(ArrayList<ClassEntity> classEntityList) {
        try {
            ArrayList<ClassEntity> data = new ArrayList<>();
            for (int i = 0; i < classEntityList.size(); i++) {
                data.add(classEntityList.get(i));
            }
            // Header labels run parallel to the items, one per class in the same order: status 1
            // is labelled as a created class and any other status as a joined one.
            ArrayList<String> groupInfo = new ArrayList<>();
            for (ClassEntity entity : classEntityList) {
                groupInfo.add(entity.getStatus() == 1 ? "创建的班级" : "加入的班级");
            }
            recy_class_student.addItemDecoration(new TitleDecoration(this, groupInfo, "#747474"));
            // Appends rather than replaces, so repeated results add rows after the existing ones.
            classStuAdapter.addData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getClassSuccess(ClassEntity classEntity) {
        ArrayList<ClassEntity> list = new ArrayList<>();
        list.add(classEntity);
        getClassListSuccess(list);
    }

    @Override
    public void success() {
        // sendType 1 means immediate: toast, broadcast the finish event, and close. Any other
        // value is treated as scheduled, and sendDate is shown in the dialog.
        if (noticeRequest.getSendType() == 1) {
            KToast.show("通知发送成功");
            EventBusManager.getInstance().post(MessageEnum.SEND_NOTICE_FINISH);
            finish();
        } else {
            delaySendSuccess(noticeRequest.getSendDate());
        }

    }

    /**
     * Called by the dispatcher when the storage permissions are denied and the system will no
     * longer show the request again.
     */
    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }
}
