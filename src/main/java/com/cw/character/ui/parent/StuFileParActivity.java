/*
 * Shows a student's class performance in a single-page ViewPager2 holding one StuFileFragment,
 * with a toolbar menu for choosing a day, week, month or custom time range. setData reads the
 * "stu" extra, sets the title, shows the data button and function area only to non-teachers,
 * starts with the week tag and asks the presenter for the review header. getReviewHeadSuccess
 * installs the pager adapter. Later range changes do not reload the activity; they find the page
 * fragment by the tag "f0" and pass it a SearchModelReview. A custom range opens
 * TimeSelectActivity and uses the JSON it returns under "json".
 */
package com.cw.character.ui.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.DateTagsEnum;
import com.cw.character.entity.ReviewHeadVo;
import com.cw.character.entity.SelectBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.entity.request.ReviewHeadRequest;
import com.cw.character.entity.request.SearchModelReview;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.ui.common.TimeSelectActivity;
import com.cw.character.ui.teacher.StuFileFragment;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class StuFileParActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    /**
     * setData dereferences this right away, so the "stu" extra must be present.
     */
    StudentBean stu;

    LinearLayout ll_func;
    TextView text_stu_file_data;
    private TextView toolbar_right;

    TabLayout tab_comment;
    ViewPager2 vp_comment;

    ReviewHeadRequest request;
    TabLayoutMediator mediator;

    /**
     * Set when the adapter creates the page, or looked up by tag when the page was restored
     * without createFragment running.
     */
    StuFileFragment fragment;

    ArrayList<TeacherInfo> teaList;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_stu_file;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.layout_title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        stu = (StudentBean) getIntent().getSerializableExtra("stu");
        setTitle(stu.getUsername() + "的课堂表现");

        initView();

        // Also read by createFragment, so a page created later uses the latest chosen range.
        tag = DateTagsEnum.week.getTag();
        toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText("按周");
        toolbar_right.setOnClickListener(v -> {
            timeSelectDialog();
        });

        tab_comment = findViewById(R.id.tab_comment);
        vp_comment = findViewById(R.id.vp_comment);
        tab_comment.setVisibility(View.GONE);
        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {});

        request = new ReviewHeadRequest();
        request.setStuId(stu.getId());
        request.setTag(DateTagsEnum.week.getTag());

        // The pager stays empty until the presenter calls getReviewHeadSuccess.
        mPresenter.reviewInfoByStuIdAndQuery(request);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        text_stu_file_data = (TextView) findViewById(R.id.text_stu_file_data);
        ll_func = (LinearLayout) findViewById(R.id.ll_func);
        // The function area and the data button are both shown only when the user is not a
        // teacher.
        ll_func.setVisibility(!UserInfoManager.get().isTea() ? View.VISIBLE : View.GONE);

        text_stu_file_data.setVisibility(UserInfoManager.get().isTea() ? View.GONE : View.VISIBLE);

        text_stu_file_data.setOnClickListener(v -> {
            viewStuData();
        });
    }

    void viewStuData() {
        if (fragment == null)
            fragment = (StuFileFragment) getSupportFragmentManager().findFragmentByTag("f0");
        if (fragment != null)
            fragment.viewStuData();
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started; a result with no data is ignored.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result != null && result.getData() != null) {
            SearchModelReview entity = GsonUtils.fromJson(result.getData().getStringExtra("json"), SearchModelReview.class);
            StuFileFragment fragment = (StuFileFragment) getSupportFragmentManager().findFragmentByTag("f0");
            if (fragment != null) {
                fragment.setData(entity);
            }
        }
    });

    void timeSelectDialog() {
        try {
            List<SelectBean> data = Arrays.asList(
                    new SelectBean("按日查看"),
                    new SelectBean("按周查看"),
                    new SelectBean("按月查看"),
                    new SelectBean("自定义时间")
            );
            List<String> collect = data.stream().map(p -> p.getContent()).collect(Collectors.toList());
            String[] labels = collect.toArray(new String[collect.size()]);
            new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation)
                    .hasShadowBg(false)
                    .atView(toolbar_right)
                    .isCenterHorizontal(true)
                    .asAttachList(labels, null, (p, t) -> {
                        // Index 3 opens the time picker and leaves tag unchanged; indexes 0–2 turn
                        // into a tag through DateTagsEnum.valueOf and are applied to the page at
                        // once.
                        if (p >= 3) {
                            Intent intent = new Intent(this, TimeSelectActivity.class);
                            launcher.launch(intent);
                        } else {
                            StuFileFragment fragment = (StuFileFragment) getSupportFragmentManager().findFragmentByTag("f0");
                            SearchModelReview entity = new SearchModelReview();
                            tag = DateTagsEnum.valueOf(p).getTag();
                            entity.setTag(tag);
                            if (fragment != null) {
                                fragment.setData(entity);
                            }
                        }
                        // The toolbar label follows the chosen index for all four options,
                        // including custom.
                        if (p == 0) {
                            toolbar_right.setText("按日");
                        }
                        if (p == 1) {
                            toolbar_right.setText("按周");
                        }
                        if (p == 2) {
                            toolbar_right.setText("按月");
                        }
                        if (p == 3) {
                            toolbar_right.setText("自定义");
                        }
                    }, 0, 0, Gravity.START).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String tag;

    @Override
    public void getReviewHeadSuccess(ReviewHeadVo vo) {
        // Each success builds a new one-page adapter, and the page fragment takes the current tag.
        vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                fragment = StuFileFragment.newInstance(position, stu, null, tag, null);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });

        // Tabs get empty labels, and the tab layout is hidden in setData anyway.
        mediator = new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> tab.setText(""));

        mediator.attach();
    }

}
