/*
 * Shows one class's review records as pager tabs, one per teacher, with an all tab at the front,
 * and lets the toolbar switch the time range. setData reads the class from the intent as JSON and
 * asks the presenter for header data. The reply in getClassFileHeadSuccess builds the tabs and
 * pages. A day, week or month pick from the toolbar menu sends a new SearchModelReview to every
 * live page. A custom range is picked on TimeSelectActivity and comes back through launcher.
 * teaList and tag are shared between these paths.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.basis.utils.TextFormat;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.DateTagsEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ClassReviewTopVo;
import com.cw.character.entity.SelectBean;
import com.cw.character.entity.TeacherInfo;
import com.cw.character.entity.request.ReviewHeadRequest;
import com.cw.character.entity.request.SearchModelReview;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.ui.common.TimeSelectActivity;
import com.cw.character.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ClassFileActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {

    com.google.android.material.tabs.TabLayout tab_comment;
    ViewPager2 vp_comment;
    ClassEntity entity;
    ReviewHeadRequest request;
    TabLayoutMediator mediator;
    private TextView toolbar_right;
    /**
     * Time-range tag that is currently chosen. setData starts it at the week tag, and the day,
     * week and month menu items change it. Each page fragment receives it when the adapter creates
     * that page, so pages built later open on the latest range.
     */
    public String tag;
    /**
     * Teachers shown as tabs, with the all entry at index 0. It stays null until
     * getClassFileHeadSuccess runs, and both time-range paths return early while it is null.
     */
    ArrayList<TeacherInfo> teaList;
    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // Status bar styling failures are caught and printed, so the rest of setup still runs.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.layout_title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String stringExtra = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(stringExtra)) {
            entity = GsonUtils.fromJson(stringExtra, ClassEntity.class);
        }
        // Without a parsed class, or with id 0, the screen stays bare: the toolbar button is never
        // shown and no header request is sent.
        if (entity == null||entity.getId()==0){
            return;
        }
        setTitle(TextFormat.clip(entity.getClassName()));
        initView();
        // Week is the starting range, matching the toolbar label and the tag sent in the request
        // below.
        tag=DateTagsEnum.week.getTag();
        toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setText("按周");
        toolbar_right.setOnClickListener(view -> timeSelectDialog());

        tab_comment = findViewById(R.id.tab_comment);
        vp_comment = findViewById(R.id.vp_comment);
        request = new ReviewHeadRequest();
        request.setClassId(entity.getId());
        request.setTag(DateTagsEnum.week.getTag());
        // The presenter's reply arrives in getClassFileHeadSuccess, which builds the tabs and
        // pages.
        mPresenter.getClassReviewTopInfo(request);
    }
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return com.cw.character.R.layout.activity_stu_file;
    }

    //查看时间选择
    void timeSelectDialog() {
        try {
            List<SelectBean> menuList = Arrays.asList(new SelectBean("按日查看"),
                    new SelectBean("按周查看"),
                    new SelectBean("按月查看"),
                    new SelectBean("自定义时间"));
            List<String> content = menuList
                    .stream()
                    .map(SelectBean::getContent)
                    .collect(Collectors.toList());
            String[] menuArr = content.toArray(new String[content.size()]);
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .hasShadowBg(false)
                    .atView(toolbar_right)
                    .isCenterHorizontal(true)
                    .asAttachList(menuArr, null, (position, text) -> {
                        // Menu positions 0 to 2 are day, week and month. Position 3 is the custom
                        // range, which is chosen on TimeSelectActivity and delivered through
                        // launcher.
                        if (position>=3) {
                            Intent intent = new Intent(this, TimeSelectActivity.class);
                            launcher.launch(intent);
                        } else {
                            // If the header has not loaded yet, this return also skips the label
                            // update below, so the toolbar keeps its old text.
                            if(teaList==null){
                                return;
                            }
                            for (int i = 0; i < teaList.size(); i++) {
                                // FragmentStateAdapter tags each page fragment "f" plus its item
                                // id, which by default is the position, so this finds the page for
                                // tab i. Pages not yet created or already destroyed return null
                                // and are skipped; they pick up tag when they are created.
                                ClassFileFragment ui= (ClassFileFragment)getSupportFragmentManager().findFragmentByTag("f" + i);
                                SearchModelReview semo1 = new SearchModelReview();
                                semo1.setTag(DateTagsEnum.valueOf(position).getTag());
                                tag = DateTagsEnum.valueOf(position).getTag();
                                if (ui != null) {
                                    ui.setData(semo1);
                                }
                            }
                        }
                        // The label changes as soon as an item is picked; for the custom range it
                        // changes before TimeSelectActivity returns.
                        if (position==0){
                            toolbar_right.setText("按日");
                        }
                        if (position==1){
                            toolbar_right.setText("按周");
                        }
                        if (position==2){
                            toolbar_right.setText("按月");
                        }
                        if (position==3){
                            toolbar_right.setText("自定义");

                        }
                    }, 0, 0, Gravity.START)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                try {
                    // A result with no data intent changes nothing.
                    if (result != null && result.getData() != null) {
                        String stringExtra = result.getData().getStringExtra("json");
                        // The chosen range comes back as JSON under "json" and is passed unchanged
                        // to each live page. Unlike the menu path, this path does not update tag,
                        // so pages created afterwards still use the last day, week or month tag.
                        SearchModelReview semo = GsonUtils.fromJson(stringExtra, SearchModelReview.class);
                        if (teaList == null) {
                            return;
                        }
                        for (int i = 0; i < teaList.size(); i++) {
                            ClassFileFragment ui= (ClassFileFragment)getSupportFragmentManager().findFragmentByTag("f" + i);
                            if (ui != null) {
                                ui.setData(semo);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


    @Override
    public void getClassFileHeadSuccess(ClassReviewTopVo vo) {
        // teaList holds the returned teacher list, with an entry of id 0 named 全部 inserted at its
        // front as the all tab.
        teaList=vo.getTeacherList();
        TeacherInfo teacherInfo=new TeacherInfo(0L,"全部");

        teaList.add(0,teacherInfo);
        // tabs is sized and filled from vo.getTeacherList() after the insert. If the getter
        // returns the same list as teaList, two teachers give three tabs: 全部, then the two
        // usernames in order.
        String[] tabs=new String[vo.getTeacherList().size()];
        for(int i=0;i<vo.getTeacherList().size();i++){
            tabs[i]= vo.getTeacherList().get(i).getUsername();
        }
        vp_comment.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(),getLifecycle()) {

            @Override
            public Fragment createFragment(int position) {
                // Each page receives its position, the class, the teacher at that position and the
                // tag in force when the page is created.
                return  ClassFileFragment.newInstance(position,entity,vo.getTeacherList().get(position),tag);
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });

        vp_comment.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });
        // Each tab is titled from tabs by position. The mediator is attached after the adapter is
        // set, because TabLayoutMediator requires the pager to have an adapter when it attaches.
        mediator=new TabLayoutMediator(tab_comment, vp_comment, (tab, position) -> {
            tab.setText(tabs[position]);

        });
        mediator.attach();

    }

    private void initView() {
    }

}
