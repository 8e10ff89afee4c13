/*
 * Lets a teacher copy students from another of their classes into the current one. setData decodes
 * the target class, binds views and listeners, builds both lists in initList and asks the
 * presenter for the teacher's classes. getClassListSuccess shows those classes except the target.
 * Tapping a class that has students calls intoClass, which switches to the student view and
 * requests that class's students, delivered to getStuListSuccess. Each StudentBean carries its own
 * selected flag, and updateSelectInfo refreshes the counter, commit button and select-all box
 * after every change. A successful import posts ADD_SUCCESS and closes the screen.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cw.character.R;
import com.cw.character.adapter.ClassSelectAdapter;
import com.cw.character.adapter.StuSelectAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.weight.TitleDecoration;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

/**
 * 从其他班导入学生
 */
public class AddStudentByImportActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    private CheckBox iv_sele_all;
    private TextView text_commit;
    private CheckedTextView toolbar_title;

    private ConstraintLayout cons_choose_all, cons_choose_bottom;
    private EditText et_search_import;
    RecyclerView recy_class_creat;

    /**
     * Target class that receives the import, decoded from the intent extra; it is null if the
     * extra is absent.
     */
    ClassEntity entity;
    /**
     * Adapter for the list of source classes.
     */
    ClassSelectAdapter creatAdapter;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("从其他班导入 ");

        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String StudentBean = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(StudentBean)) {
            entity = GsonUtils.fromJson(StudentBean, ClassEntity.class);
        }

        toolbar_title = findViewById(R.id.toolbar_title);
        iv_sele_all = findViewById(R.id.iv_sele_all);
        text_commit = findViewById(R.id.text_commit);
        cons_choose_all = findViewById(R.id.cons_choose_all);
        cons_choose_bottom = findViewById(R.id.cons_choose_bottom);
        et_search_import = findViewById(R.id.et_search_import);
        // Filters on every edit, including the clearing done in onBackPressed.
        et_search_import.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();

                search(keyword);
            }
        });
        // Collects the ids of selected students in the list currently shown, so while a search
        // filter is active, selected students it hides are not sent.
        text_commit.setOnClickListener(v -> {
            try {
                ArrayList<RequestIdBean> ids = new ArrayList<>();
                for (StudentBean s : stuSelectAdapter.getData()) {
                    if (s.isSelected()) {
                        ids.add(new RequestIdBean(s.getId()));
                    }
                }
                // The request names the current class id and gezi number together with the chosen
                // student ids. Nothing is sent until a source class has been opened.
                if (selectClass != null) {
                    mPresenter.importStudent(entity.getId(), entity.getGeziNo(), ids);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Tapping the row flips the box and applies the new state to every student currently
        // shown.
        cons_choose_all.setOnClickListener(v -> {
            iv_sele_all.setChecked(!iv_sele_all.isChecked());
            selectAll(iv_sele_all.isChecked());
        });
        iv_sele_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
        // Toggling the title switches views: checked shows the student list, unchecked shows the
        // class list. The opened class and the bottom bar are left as they are.
        toolbar_title.setOnClickListener(v -> {
            toolbar_title.toggle();
            if (toolbar_title.isChecked()) {
                recy_class_creat.setVisibility(View.GONE);
                ll_stu_list.setVisibility(View.VISIBLE);
            } else {
                recy_class_creat.setVisibility(View.VISIBLE);
                ll_stu_list.setVisibility(View.GONE);
            }
        });

        initList();

        mPresenter.findClassByUserId(true);
    }

    /**
     * Unfiltered students of the opened class as last delivered; search copies matches from it
     * into the adapter. It is null until the first student response.
     */
    ArrayList<StudentBean> stuList;

    /**
     * Returns at once before any list has loaded. A blank or whitespace-only keyword restores the
     * full list. Any other keyword keeps students whose username contains the trimmed keyword as a
     * case-sensitive substring, so "Li" matches "Li Ming" but not "li". Selection flags live on
     * the shared beans, so filtering keeps them.
     */
    public void search(String keyword) {
        if (stuList == null) return;
        if (StringUtils.isTrimEmpty(keyword)) {
            stuSelectAdapter.setNewInstance(stuList);
            updateSelectInfo();
        } else {
            ArrayList<StudentBean> temp = new ArrayList<>();
            if (stuSelectAdapter != null && CollectionUtils.isNotEmpty(stuList)) {
                for (int i = 0; i < stuList.size(); i++) {
                    if (stuList.get(i).getUsername().contains(keyword.trim())) {
                        temp.add(stuList.get(i));
                    }
                }
            }
            stuSelectAdapter.setNewInstance(temp);
            updateSelectInfo();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public void getClassListSuccess(ArrayList<ClassEntity> d) {
        try {
            ArrayList<ClassEntity> rebuilds = new ArrayList<>();
            for (int i = 0; i < d.size(); i++) {
                if (this.entity.getId() != d.get(i).getId()) {
                    rebuilds.add(d.get(i));
                }
            }
            ArrayList<String> titles = new ArrayList<>();
            for (ClassEntity ss : rebuilds) {
                String title = ss.getStatus() == 1 ? "创建的班级" : "加入的班级";
                titles.add(title);
            }

            recy_class_creat.addItemDecoration(new TitleDecoration(this, titles, "#747474"));
            creatAdapter.setNewInstance(rebuilds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the student list and is shown in place of the class list once a class is opened.
     */
    LinearLayout ll_stu_list;
    RecyclerView recy_stu_list;

    StuSelectAdapter stuSelectAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_student_by_import;
    }

    /**
     * Sets up both lists. In the class list, a class whose num is 0 or less shows a toast instead
     * of opening. In the student list, a tap flips that student's selected flag and refreshes the
     * counter.
     */
    void initList() {
        ll_stu_list = findViewById(R.id.ll_stu_list);
        recy_class_creat = findViewById(R.id.recy_class_creat);
        recy_class_creat.setLayoutManager(new LinearLayoutManager(this));
        creatAdapter = new ClassSelectAdapter();
        creatAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                if (((ClassEntity) adapter.getData().get(position)).getNum() <= 0) {
                    KToast.show("该班级内没有学生");
                } else {
                    intoClass(((ClassEntity) adapter.getData().get(position)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        recy_class_creat.setAdapter(creatAdapter);

        recy_stu_list = findViewById(R.id.recy_stu_list);
        recy_stu_list.setLayoutManager(new LinearLayoutManager(this));
        stuSelectAdapter = new StuSelectAdapter();
        stuSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                StudentBean student = stuSelectAdapter.getData().get(position);
                student.setSelected(!student.isSelected());
                updateSelectInfo();
            }
        });
        recy_stu_list.setAdapter(stuSelectAdapter);

    }


    /**
     * Source class currently opened; when non-null the student view is showing, and both the
     * commit button and onBackPressed check it.
     */
    ClassEntity selectClass;

    /**
     * Shows the student view and bottom bar, titles the toolbar with the class name, records the
     * class, and requests its students with an empty second argument.
     */
    void intoClass(ClassEntity d) {
        recy_class_creat.setVisibility(View.GONE);
        ll_stu_list.setVisibility(View.VISIBLE);
        cons_choose_bottom.setVisibility(View.VISIBLE);
        toolbar_title.setText(d.getClassName());
        selectClass = d;

        mPresenter.findStuByClassId(d.getId(), "");
    }

    @Override
    public void getStuListSuccess(ArrayList<StudentBean> ss) {
        stuList = ss;
        stuSelectAdapter.setNewInstance(ss);

        updateSelectInfo();
    }

    /**
     * Counts selected students among those shown and redraws the rows. For example, 2 of 5 gives
     * "导入 (2/5)" with commit enabled and select-all unchecked. An empty list gives 0/0 with commit
     * disabled and select-all checked, since 0 equals 0. Exceptions are logged.
     */
    private void updateSelectInfo() {
        try {
            int n = stuSelectAdapter.getData().stream().mapToInt(value -> value.isSelected() ? 1 : 0).sum();
            if (stuSelectAdapter != null) {
                stuSelectAdapter.notifyDataSetChanged();
            }
            text_commit.setEnabled(n > 0 ? true : false);
            text_commit.setText("导入 (" + n + "/" + stuSelectAdapter.getData().size() + ")");
            iv_sele_all.setChecked(n == stuSelectAdapter.getData().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag on every shown student, then refreshes; students hidden by the search keep
     * their flag.
     */
    void selectAll(boolean isAll) {
        try {
            for (int i = 0; i < stuSelectAdapter.getData().size(); i++) {
                StudentBean student = stuSelectAdapter.getData().get(i);
                student.setSelected(isAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateSelectInfo();
    }


    void nameManipulate(char cha) {
        Pinyin.toPinyin(cha);

    }

    @Override
    public void success() {

        EventBusManager.getInstance().postSticky(MessageEnum.ADD_SUCCESS);

        finish();

    }

    @Override
    public void onBackPressed() {
        if (selectClass != null) {
            recy_class_creat.setVisibility(View.VISIBLE);
            ll_stu_list.setVisibility(View.GONE);
            cons_choose_bottom.setVisibility(View.GONE);
            selectClass = null;
            et_search_import.setText("");
        } else {
            finish();
        }
    }
}
