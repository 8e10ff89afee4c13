/*
 * Lets a teacher pick comment items and send them to one student, several students or a whole
 * class. setData reads the "stu", "isAllClass" and "classId" extras, wires the list and the commit
 * button, then requests the item list. The reply fills the adapter through getReviewListSuccess.
 * Tapping a row toggles its selection, and updateSelectInfo recounts selections to enable the
 * button. Commit builds a CommentRequest for reviewStu, and success() shows a toast and closes the
 * screen.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.CollectionUtils;
import com.cw.character.R;
import com.cw.character.adapter.CommentScoreCustomAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ReviewBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.entity.request.RequestReviewBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园点评-自定义单个点评、多个点评
 */
public class CommentMultiActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    //单个或者多个学生
    List<StudentBean> stuList = null;
    //适配器
    CommentScoreCustomAdapter adapter;
    //提交按钮
    TextView text_commit;
    //全班id
    boolean isAllClass;
    /**
     * Comes from the extra (default 0) and is used for the item-list request. For a whole-class
     * comment it is replaced at submit by the first student's class id.
     */
    long classId;

    @Override
    public void setData(@Nullable Bundle bundle) {
        try {
            //传进来的参数
            stuList = (List<StudentBean>) getIntent().getSerializableExtra("stu");
            isAllClass = getIntent().getBooleanExtra("isAllClass", false);
            classId = getIntent().getLongExtra("classId", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For two students whose first is named N, the title is "点评N等学生"; for one student it is
        // "点评N".
        setTitle(stuList != null ? ("点评" + stuList.get(0).getUsername() + (stuList.size() > 1 ? "等学生" : "")) : "点评学生");
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //list
        RecyclerView recycler = findViewById(R.id.recy_comment_multi);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentScoreCustomAdapter(0);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter names the field, because the lambda parameter of the same name hides
            // it.
            ReviewBean item = (ReviewBean) this.adapter.getData().get(position);
            item.setSelected(!item.isSelected());
            updateSelectInfo();
        });
        recycler.setAdapter(adapter);
        text_commit = findViewById(R.id.text_commit);
        text_commit.setText("发送点评（已选0）");
        // The button stays disabled until at least one item is selected.
        text_commit.setEnabled(false);
        text_commit.setOnClickListener(v -> {
            try {
                CommentRequest commentRequest = new CommentRequest();
                // With no data loaded, the request goes out without an item list.
                if (!CollectionUtils.isEmpty(adapter.getData())) {
                    ArrayList<RequestReviewBean> itemList = new ArrayList<>();
                    for (ReviewBean data : adapter.getData()) {
                        if (data.isSelected()) {
                            // The score sent is reviewScore times times, with times of 0 or less
                            // counted as 1. For example, score 2 with times 3 sends 6, and with
                            // times 0 sends 2.
                            itemList.add(new RequestReviewBean(data.getId(), data.getReviewScore() * (data.getTimes() > 0 ? data.getTimes() : 1)));
                        }
                    }
                    commentRequest.setReviewItemList(itemList);
                }
                try {
                    // For a whole class, the first student's class id takes precedence; the
                    // intent's classId is used only when no students were passed.
                    if (isAllClass) {
                        if (!ListUtils.empty(stuList)) {
                            classId = stuList.get(0).getClassId();
                        }
                        commentRequest.setClassComment(classId);
                    } else {
                        // This local list hides the field; each student is sent as an id plus
                        // username.
                        ArrayList<RequestIdBean> stuList = new ArrayList<>();
                        for (StudentBean stuBean : this.stuList) {
                            stuList.add(new RequestIdBean(stuBean.getId(), stuBean.getUsername()));
                        }
                        commentRequest.setStuIds(stuList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On success the presenter calls back into success().
                mPresenter.reviewStu(commentRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // Requested last so the adapter already exists when the reply calls setList.
        mPresenter.findReviewItemListByUserId(classId, 0);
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
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_comment_multi;
    }

    // -- 更新当前选择的对象
    private void updateSelectInfo() {
        try {
            // Counts selected rows by mapping each to 1 or 0 and summing.
            int sum = adapter.getData().stream().mapToInt(value -> value.isSelected() ? 1 : 0).sum();
            if (adapter != null) {
                // A full refresh redraws the selection state of every row.
                adapter.notifyDataSetChanged();
            }
            text_commit.setEnabled(sum > 0);
            text_commit.setText("发送点评（已选" + sum + ")");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -- api
    @Override
    public void getReviewListSuccess(@Nullable ArrayList<ReviewBean> listData) {
        // Replacing the list also drops any previous selections held by the old beans.
        adapter.setList(listData);
    }

    @Override
    public void success() {
        commentSuccess();
    }

    void commentSuccess() {
        KToast.show("点评成功");
        // The screen closes only after the server call succeeds.
        finish();
    }
}
