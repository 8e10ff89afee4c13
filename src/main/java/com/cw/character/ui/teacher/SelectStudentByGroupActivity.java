/*
 * Lets a teacher choose which students of a class belong to a group, either creating a new group
 * or editing an existing one's members. Setup reads a class and a group request from intent JSON,
 * and a request team id of 0 selects create mode. The loaded student list is kept in stuList;
 * selection lives on each StudentBean, so filtering, select-all and the id builders all read the
 * same objects. On submit, modify fills the request from the selection and calls the presenter,
 * and the success callbacks close the screen.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.LocalGroupInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.StuSelectAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.GroupBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.CreatGroupRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.IconUtil;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.cw.character.weight.TitleDecoration;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentByGroupActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * Class parsed from the CLASS_ENTITY extra; when absent, class id 0 is sent to the presenter
     * and no class id is set on the request.
     */
    ClassEntity entity;
    RecyclerView recy_class_student;
    StuSelectAdapter adapter;
    TextView toolbar_title;
    /**
     * Group request parsed from the Json extra and sent back to the presenter with ids filled in;
     * its team id identifies "this group" in every comparison below.
     */
    CreatGroupRequest request;
    boolean isCreat = true;
    /**
     * Students already in this group when the list loaded.
     */
    ArrayList<StudentBean> myStuList;
    /**
     * Full, unfiltered list; search filters from it and the id builders scan it, regardless of
     * what is shown.
     */
    List<StudentBean> stuList;
    private CheckBox iv_sele_all;
    private TextView text_commit;
    TextView toolbar_right;
    private TextView et_search;
    private ConstraintLayout cons_choose_all;
    private ConstraintLayout cons_choose_bottom;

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
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_student_by_group;
    }

    @Override
    public void setData(Bundle bundle) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String classJson = getIntent().getStringExtra("CLASS_ENTITY");
        String json = getIntent().getStringExtra("Json");
        if (!StringUtils.isEmpty(classJson)) {
            entity = GsonUtils.fromJson(classJson, ClassEntity.class);
        }
        if (!StringUtils.isEmpty(json)) {
            request = GsonUtils.fromJson(json, CreatGroupRequest.class);
        }
        // Team id 0 means no group exists yet, so the screen creates one; otherwise it edits that
        // group's members.
        isCreat = request.getTeamId() == 0;
        et_search = findViewById(R.id.et_search);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_right = findViewById(R.id.toolbar_right);
        iv_sele_all = findViewById(R.id.iv_sele_all);
        text_commit = findViewById(R.id.text_commit);
        cons_choose_all = findViewById(R.id.cons_choose_all);
        cons_choose_bottom = findViewById(R.id.cons_choose_bottom);
        // Create mode submits from the toolbar button, edit mode from the bottom bar; both use the
        // same listener.
        cons_choose_bottom.setVisibility(isCreat ? View.GONE : View.VISIBLE);
        toolbar_right.setVisibility(isCreat ? View.VISIBLE : View.GONE);
        et_search.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });

        View.OnClickListener listener = v -> {
            try {
                ArrayList<StudentBean> strings = getModifiedStus();
                // Only edit mode warns, and only when selected students currently belong to
                // another group. E.g. three such students A, B, C give "A、B等3位"; one gives just
                // "A". Confirming runs modify, cancelling sends nothing.
                if (!isCreat && !ListUtils.empty(strings)) {
                    String waring = "";
                    if (strings.size() > 1) {
                        waring = waring + strings.get(0).getUsername() + "、" + strings.get(1).getUsername() + (strings.size() > 2 ? "等" : "") + strings.size() + "位";
                    } else {
                        waring = waring + strings.get(0).getUsername();
                    }
                    Dialogs.twoDialog(this, new CommonListener() {
                        @Override
                        public void onRight() {
                            modify();
                        }
                    }, "注意", waring + "同学的小组信息 将产生变化，是否继续？", "取消", "确定");
                    return;
                }
                modify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        toolbar_right.setOnClickListener(listener);
        text_commit.setOnClickListener(listener);
        cons_choose_all.setOnClickListener(v -> {
            iv_sele_all.setChecked(!iv_sele_all.isChecked());
            selectAll(iv_sele_all.isChecked());
        });
        initList();
        // Create mode asks for the class's students; edit mode asks for them with their team
        // membership, and the title starts at zero until the list arrives.
        if (isCreat) {
            mPresenter.studentList(entity != null ? entity.getId() : 0, request.getCategoryId());
            setTitle("添加学生");
        } else {
            mPresenter.teamStudent(entity != null ? entity.getId() : 0, request.getCategoryId(), 0L);
            setTitle("已有学生0人");
        }
        updateText(0);
        // Returning false leaves the event to the list, so scrolling still works while the
        // keyboard is hidden.
        recy_class_student.setOnTouchListener((v, event) -> {
            LogUtils.e("recy_class_student " + event);
            hideSoftInput(this, et_search);
            return false;
        });
    }


    /**
     * In edit mode only the changes are sent: newly selected students as additions and deselected
     * members as removals, with removals set only when non-empty. Create mode sends every selected
     * id.
     */
    public void modify() {
        request.setTeamIcon(IconUtil.group());
        if (entity != null) {
            request.setClassId(entity.getId());
        }
        if (!isCreat) {
            ArrayList<Long> removedIds = getRemovedIds();
            if (ListUtils.noEmpty(removedIds)) {
                request.setRemoveStudentIds(removedIds);
            }
            request.setAddStudentIds(getSelectedIds());
            mPresenter.modifyMemeber(request);
        } else {
            request.setStudentIds(getSelectedIds());
            mPresenter.addTeam(request);
        }
    }

    /**
     * Matching is a substring test on the username with the trimmed keyword; an empty or blank
     * keyword restores the full list. Shown rows are the same bean objects, so selections survive
     * filtering.
     */
    public void search(String keyword) {
        try {
            if (stuList == null) {
                return;
            }
            if (StringUtils.isTrimEmpty(keyword)) {
                adapter.setNewInstance(stuList);
            } else {
                ArrayList<StudentBean> subs = new ArrayList<>();
                if (adapter != null && CollectionUtils.isNotEmpty(stuList)) {
                    for (int i = 0; i < stuList.size(); i++) {
                        if (stuList.get(i).getUsername().contains(keyword.trim())) {
                            subs.add(stuList.get(i));
                        }
                    }
                }
                adapter.setNewInstance(subs);
            }
            // Headers are rebuilt for the rows now shown, since they are matched by position.
            resetTitles(adapter.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one header label per row: unassigned for team id 0, this group for the request's
     * team, otherwise the team name, falling back to unassigned when empty. Create mode shows no
     * headers.
     */
    private void resetTitles(List<StudentBean> shown) {
        if (isCreat) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (StudentBean studentBean : shown) {
            if (studentBean.getTeamId() == 0) {
                names.add("未分组");
            } else if (studentBean.getTeamId() == request.getTeamId()) {
                names.add("本组");
            } else {
                names.add(TextUtil.emptyor(studentBean.getTeamName(), "未分组"));
            }
        }
        // Old decorations are removed first so headers from a previous list are not drawn on top
        // of the new ones.
        while (recy_class_student.getItemDecorationCount() > 0) {
            recy_class_student.removeItemDecorationAt(0);
        }
        recy_class_student.addItemDecoration(new TitleDecoration(this, names, "#747474"));
    }

    void initList() {
        recy_class_student = findViewById(R.id.recy_class_student);
        recy_class_student.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuSelectAdapter();
        // Toggles the tapped row's bean in the adapter's current, possibly filtered, data, then
        // recounts.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            StudentBean bean = this.adapter.getData().get(position);
            bean.setSelected(!bean.isSelected());
            updateSelectInfo();
        });
        recy_class_student.setAdapter(adapter);
    }

    /**
     * Affects only the rows currently shown, so with a search active, hidden students keep their
     * state.
     */
    void selectAll(boolean isSelectAll) {
        try {
            for (StudentBean bean : adapter.getData()) {
                bean.setSelected(isSelectAll);
            }
            adapter.notifyDataSetChanged();
            updateSelectInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取修改过组的学生信息  点击是出现弹框使用
     */
    public ArrayList<StudentBean> getModifiedStus() {
        ArrayList<StudentBean> others = new ArrayList<>();
        try {
            for (int i = 0; i < stuList.size(); i++) {
                if (stuList.get(i).getTeamId() == request.getTeamId()) {
                    stuList.get(i).isSelected();
                }
            }
            for (int i = 0; i < stuList.size(); i++) {
                if (!isCreat) {
                    // A student counts as moved only if they are in a different, non-zero team,
                    // are selected, and have a real id; unassigned students give no warning.
                    if (stuList.get(i).getTeamId() != 0 && stuList.get(i).getTeamId() != request.getTeamId() && stuList.get(i).isSelected() && stuList.get(i).getId() != 0) {
                        others.add(stuList.get(i));
                    }
                } else {
                    if (stuList.get(i).isSelected() && stuList.get(i).getId() != 0) {
                        others.add(stuList.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return others;
    }

    /**
     * 获取所有选择的学生id 用于传给后台
     */
    public ArrayList<Long> getSelectedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        try {
            for (int i = 0; i < stuList.size(); i++) {
                if (!isCreat) {
                    // In edit mode, students already in this group are left out, so only newly
                    // added ids are sent.
                    if (stuList.get(i).getTeamId() != request.getTeamId() && stuList.get(i).isSelected() && stuList.get(i).getId() != 0) {
                        ids.add(stuList.get(i).getId());
                    }
                } else {
                    if (stuList.get(i).isSelected() && stuList.get(i).getId() != 0) {
                        ids.add(stuList.get(i).getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * 获取本组中取消选择的学生id 用于传给后台
     */
    public ArrayList<Long> getRemovedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        try {
            for (int i = 0; i < stuList.size(); i++) {
                // Members of this group whose selection was cleared; these are the removals sent
                // with the edit.
                if (stuList.get(i).getTeamId() == request.getTeamId() && !stuList.get(i).isSelected()) {
                    ids.add(stuList.get(i).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * 更新选择过的学生信息
     */
    void updateSelectInfo() {
        try {
            int selectOrderStarts = 0;
            // Counts selections among the shown rows only, so the title count follows the filter.
            for (StudentBean studentBean : adapter.getData()) {
                selectOrderStarts += studentBean.isSelected() ? 1 : 0;
            }
            adapter.notifyDataSetChanged();
            // The select-all box is checked when every shown row is selected; an empty list gives
            // 0 == 0 and checks it.
            iv_sele_all.setChecked(selectOrderStarts == adapter.getData().size());
            updateText(selectOrderStarts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新当前选择过的学生信息
     */
    void updateText(int count) {
        if (!isCreat) {
            toolbar_title.setText("已有学生" + count + "人");
        }
        // Submitting is disabled with nothing selected, e.g. count 0 leaves the button reading
        // just 完成 and greyed out.
        text_commit.setEnabled(count > 0);
        if (count > 0) {
            toolbar_right.setText("完成 (" + count + ")");
        } else {
            toolbar_right.setText("完成");
        }
        toolbar_right.setEnabled(count > 0);
        toolbar_right.setTextColor(getColor(count > 0 ? com.basis.R.color.text_43 : com.basis.R.color.text_8d));
    }


    @Override
    public void addTeamSuccess(GroupBean bean) {
        EventBusManager.getInstance().post(MessageEnum.MODIFY_TEAM_FINISH);
        // Stores the new group's category as the saved position for this class, so the group
        // screens can open on it.
        if (bean.getCategoryId() != 0 && entity != null) {
            LocalGroupInfoManager.get().setPos(entity.getId(), bean.getCategoryId());
            LocalGroupInfoManager.saveCurrent();
        }
        finish();
    }

    @Override
    public void modifyTeamStuSuccess() {
        finish();
    }

    @Override
    public void getStuListSuccess(ArrayList<StudentBean> stuList) {
        try {

            ArrayList<StudentBean> stus = new ArrayList<>();
            // Unassigned students are appended and members of this group are inserted right after
            // the last unassigned one seen so far; postion equals the list size after that append.
            // E.g. [own B, free A, other D, own E] becomes [B, A, E, D].
            if (!isCreat) {
                int postion = 0;
                for (int i = 0; i < stuList.size(); i++) {
                    StudentBean studentBean = stuList.get((i));
                    if (studentBean.getTeamId() == 0) {
                        stus.add(studentBean);
                        postion = i + 1;
                    } else if (studentBean.getTeamId() == request.getTeamId()) {
                        stus.add(postion, studentBean);
                    } else {
                        stus.add(studentBean);
                    }
                }
                // The titles must match stus index for index, because TitleDecoration draws a
                // header for each position from them.
                resetTitles(stus);
                // Members of this group start selected and everyone else unselected, so untouched
                // rows produce no additions or removals.
                myStuList = new ArrayList<>();
                for (StudentBean studentBean : stus) {
                    studentBean.setSelected(studentBean.getTeamId() == request.getTeamId());
                    if (studentBean.getTeamId() == request.getTeamId()) {
                        myStuList.add(studentBean);
                    }
                }
                toolbar_title.setText("已有学生" + myStuList.size() + "人");
                // Reassigns the parameter, so the sorted list is what the next line stores and the
                // adapter shows.
                stuList = stus;
            }
            this.stuList = stuList;
            adapter.setNewInstance(stuList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
