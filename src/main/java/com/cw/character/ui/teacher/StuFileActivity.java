/*
 * Shows a student's review archive as one tab per teacher plus a leading all-teachers tab, each
 * tab a StuFileFragment filtered by a time range. setData reads the student and class from the
 * intent and asks the presenter for the review header with the weekly tag. getReviewHeadSuccess
 * then builds the tabs and the pager. The toolbar menu switches the range to day, week or month,
 * or opens TimeSelectActivity for a custom range. Each new SearchModelReview is pushed into the
 * fragments that already exist, and onResume pushes the current one again.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.DateTagsEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ReviewHeadVo;
import com.cw.character.entity.SelectBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.entity.request.ReviewHeadRequest;
import com.cw.character.entity.request.SearchModelReview;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.ui.common.TimeSelectActivity;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class StuFileActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * Time tag used when the pager creates a fragment; quick range choices update it, so tabs
     * created later match the range already shown.
     */
    public String tag;
    TabLayout tab_comment;
    ViewPager2 vp_comment;
    private TextView toolbar_right;
    StudentBean stu;
    ReviewHeadRequest request;
    TabLayoutMediator mediator;
    /**
     * Null until the header arrives, which makes both refresh paths return early.
     */
    ArrayList<TeacherInfo> teaList;
    ClassEntity entity;


    /**
     * Receives the custom range picked in TimeSelectActivity as JSON under the json key, applies
     * it to open tabs and relabels the toolbar. A result without data changes nothing.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        try {
            if (result != null && result.getData() != null) {
                String json = result.getData().getStringExtra("json");
                this.searchModelReview = GsonUtils.fromJson(json, SearchModelReview.class);
                reflashFragment(this.searchModelReview);
                toolbar_right.setText("自定义");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    });

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_stu_file;
    }

    @Override
    public void setData(Bundle bundle) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.layout_title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String entityJson = getIntent().getStringExtra("CLASS_ENTITY");

        if (!StringUtils.isEmpty(entityJson)) {
            entity = GsonUtils.fromJson(entityJson, ClassEntity.class);
        }

        // The student's id is read unconditionally below, so this extra must be present.
        stu = (StudentBean) getIntent().getSerializableExtra("stu");

        setTitle("学生档案");

        // The default filter is the current week, matching the toolbar label and the header
        // request.
        searchModelReview = new SearchModelReview();
        tag = DateTagsEnum.week.getTag();
        searchModelReview.setTag(tag);

        toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText("按周");
        toolbar_right.setOnClickListener(v -> timeSelectDialog());

        tab_comment = findViewById(R.id.tab_comment);
        vp_comment = findViewById(R.id.vp_comment);
        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });


        // Header request for this student and the week; its answer arrives in
        // getReviewHeadSuccess.
        request = new ReviewHeadRequest();
        request.setStuId(stu.getId());
        request.setTag(DateTagsEnum.week.getTag());
        mPresenter.reviewInfoByStuIdAndQuery(request);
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

    SearchModelReview searchModelReview;

    /**
     * Looks up pager fragments by the "f" plus item id tag that FragmentStateAdapter assigns,
     * where item ids equal positions here. For example, with a teaList of size 3 it checks f0 to
     * f3 and skips any tag without a fragment, such as pages never created.
     */
    void reflashFragment(SearchModelReview searchModelReview) {
        try {
            if (teaList == null) {
                return;
            }
            for (int i = 0; i < teaList.size() + 1; i++) {
                StuFileFragment fragment = (StuFileFragment)
                        getSupportFragmentManager().findFragmentByTag("f" + i);
                if (fragment != null) {
                    fragment.setData(searchModelReview);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出时间选择框
     */
    void timeSelectDialog() {
        try {
            List<SelectBean> list = new ArrayList<>();
            list.add(new SelectBean("按日查看"));
            list.add(new SelectBean("按周查看"));
            list.add(new SelectBean("按月查看"));
            list.add(new SelectBean("自定义时间"));

            // Menu labels are taken from the SelectBean contents in order, so positions 0 to 3
            // match the branches handled below.
            List<String> collect = list.stream().map(s -> s.getContent()).collect(Collectors.toList());
            String[] strings = collect.toArray(new String[collect.size()]);
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .hasShadowBg(false)
                    .atView(toolbar_right)
                    .isCenterHorizontal(true)
                    .asAttachList(strings, null,
                            (position, text) -> {

                                // Position 3 is the custom option; its label is set when the
                                // picker returns.
                                if (position >= 3) {
                                    Intent intent = new Intent(this, TimeSelectActivity.class);
                                    launcher.launch(intent);
                                } else {
                                    // Returning here also leaves the toolbar label unchanged while
                                    // the header has not loaded.
                                    if (teaList == null) {
                                        return;
                                    }
                                    for (int i = 0; i < teaList.size(); i++) {

                                        StuFileFragment fragment = (StuFileFragment)
                                                getSupportFragmentManager().findFragmentByTag("f" + i);
                                        // A fresh SearchModelReview is built per fragment, with
                                        // its tag from DateTagsEnum.valueOf(position). The same
                                        // tag stays in the field for tabs created later.
                                        searchModelReview = new SearchModelReview();
                                        tag = DateTagsEnum.valueOf(position).getTag();
                                        searchModelReview.setTag(tag);
                                        if (fragment != null) {
                                            fragment.setData(searchModelReview);
                                        }
                                    }
                                }

                                // Labels change here only for the quick ranges 0 to 2.
                                if (position == 0) {
                                    toolbar_right.setText("按日");
                                }
                                if (position == 1) {
                                    toolbar_right.setText("按周");
                                }
                                if (position == 2) {
                                    toolbar_right.setText("按月");
                                }
                            }, 0, 0, Gravity.START).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getReviewHeadSuccess(ReviewHeadVo vo) {
        try {
            // Inserts an all-teachers entry with id 0 at index 0 before the tabs are built, so tab
            // 0 reads 全部 and tab i shows entry i of the teacher list.
            teaList = (ArrayList<TeacherInfo>) vo.getTeacherList();
            teaList.add(0, new TeacherInfo(0, "全部"));
            String[] tabs = new String[vo.getTeacherList().size()];
            for (int i = 0; i < vo.getTeacherList().size(); i++) {
                tabs[i] = vo.getTeacherList().get(i).getUsername();
            }

            // The page count equals the tab count. Each page gets its position, the student, the
            // teacher at that index, the current tag and the class.
            vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
                @Override
                public Fragment createFragment(int position) {
                    StuFileFragment newInstance = StuFileFragment.newInstance(position, stu,
                            vo.getTeacherList().get(position), tag, entity);

                    return newInstance;
                }

                @Override
                public int getItemCount() {
                    return tabs.length;
                }
            });


            // Binds tab titles to pager positions; attach must come after setAdapter, because the
            // mediator needs the adapter to exist.
            mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab1, position) -> {
                tab1.setText(tabs[position]);
            });
            mediator.attach();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Re-sends the current filter so existing tabs reload whenever the screen returns to the
        // front; before the header loads this does nothing.
        super.onResume();
        //Fragment reload data
        reflashFragment(searchModelReview);
    }
}
