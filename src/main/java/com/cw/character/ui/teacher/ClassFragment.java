/*
 * Shows a teacher's classes, with a greeting, the date, the latest join application and a banner.
 * initData binds the views and wires the search, refresh, list and card clicks. loadData runs on
 * resume, on becoming visible again and on pull-to-refresh; it sends the presenter requests whose
 * replies arrive through the TeacherContract.View callbacks below, which fill the adapter, apply
 * card, label store and banner. setupFragmentComponent builds a Dagger component with a
 * TeacherModule bound to this view and injects the presenter that loadData uses.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.TextFormat;
import com.blankj.utilcode.util.ObjectUtils;
import com.cw.character.R;
import com.cw.character.adapter.ClassAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.EmptyClassEnum;
import com.cw.character.entity.ApplyEntity;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.CommentLabel;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommentlableUtil;
import com.cw.character.utils.Factory;
import com.cw.character.utils.HintUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TimeUtil;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {
    public static ClassFragment newInstance() {
        return new ClassFragment();
    }

    /**
     * Created in initData; the click listeners look up entries in its data by adapter position.
     */
    private ClassAdapter mAdapter;
    SmartRefreshLayout mSwipeRefreshLayout;
    TextView text_class_title, text_class_hint, text_title, text_new, edit_search;
    private Banner banner;
    CardView card_apply;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Status bar setup failures are caught and printed so the view binding below still runs.
        try {
            //沉浸式状态栏
            UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.cons_class_title));
            StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = getView().findViewById(R.id.recy_class);
        text_class_title = getView().findViewById(R.id.text_class_title);
        text_class_hint = getView().findViewById(R.id.text_class_hint);
        /**
         * 收到加入班级申请
         * */
        card_apply = getView().findViewById(R.id.card_apply);
        text_new = getView().findViewById(R.id.text_new);
        text_title = getView().findViewById(R.id.text_title);
        banner = getView().findViewById(R.id.banner);


        edit_search = getView().findViewById(R.id.edit_search);
        // Tapping the search box opens student search with a fixed argument of 0L.
        edit_search.setOnClickListener(v -> {
            Intents.toStuSearch(getActivity(), 0l);
        });
        mSwipeRefreshLayout = getView().findViewById(R.id.swipe_refreshLayout);
        //滑动刷新
        mSwipeRefreshLayout.setOnRefreshListener(view -> {
            loadData();
        });
        // The list is replaced as a whole on each refresh, so only pull-to-refresh is enabled.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter = new ClassAdapter());

        // The notice button is refused with a toast when the class has num <= 0, and the create
        // button opens class creation; any exception is printed rather than thrown.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                if (view.getId() == R.id.text_notice) {
                    ClassEntity classEntity = mAdapter.getData().get(position);
                    if (classEntity.getNum() <= 0) {
                        KToast.show("您尚未添加学生");
                        return;
                    }
                    Intents.toSendNotice(getContext(), classEntity);
                } else if (view.getId() == R.id.creat_class) {
                    Intents.toCreat(getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Entries whose id is 0 do nothing; otherwise a class with num 0 opens the add-student
            // screen with EmptyClassEnum.ENTER, and any other opens class detail.
            if (mAdapter.getData().get(position).getId() != 0l) { //不是item空白处点击
                if (mAdapter.getData().get(position).num == 0) { //添加学生item
                    Intents.toAddStu(getContext(), mAdapter.getData().get(position), EmptyClassEnum.ENTER);
                    return;
                }
                Intents.toClassDetail(getContext(), mAdapter.getData().get(position));
            }
        });
        // These ids register which child views send their clicks to the child click listener
        // above.
        mAdapter.addChildClickViewIds(R.id.text_notice);
        mAdapter.addChildClickViewIds(R.id.creat_class);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Logs the scroll delta and total vertical offset on every scroll, with no other
                // effect.
                Log.e("onScrollStateChanged", "dy" + dy + " offsetY - " + recyclerView.computeVerticalScrollOffset());
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        card_apply.setOnClickListener(v -> {
            Intents.toContactsInfo(getContext());
        });
    }


    @Override
    public void getClassListSuccess(ArrayList<ClassEntity> data) {
        try {
            // Ends the refresh spinner before the null check, so it stops even when data is null.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.finishRefresh();
            }
            if (data != null) {
                try {
                    // Counts classes with status 1; when fewer than two, one default ClassEntity
                    // is appended to the passed list. For statuses [1, 0, 0] the count is 1, so
                    // the list grows to four entries; for [1, 1] nothing is added.
                    long addstudentNum = data.stream()
                            .filter(classEntity -> classEntity.getStatus() == 1)
                            .count();
                    if (addstudentNum < 2) {
                        data.add(new ClassEntity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter's data is replaced by this list, including any appended entry.
                mAdapter.setNewInstance(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Sends four presenter requests, each answered by its own callback, and sets the greeting and
     * date text directly.
     */
    void loadData() {
        mPresenter.findClassByUserId(true);
        mPresenter.joinClassApplication();//获取申请加入当前班级列表
        mPresenter.findCommentLabelBySchoolId(0l);
        text_class_title.setText(HintUtil.Morning());
        // The date text comes from TimeUtil.mdw applied to the current time.
        text_class_hint.setText("今天是" + TimeUtil.mdw(System.currentTimeMillis()));
        /**
         * 轮播图
         */
        loadBannerData();
    }

    @Override
    public void getCommentLabelListSuccess(ArrayList<CommentLabel> labels) {
        // Hands the labels to CommentlableUtil; nothing else in this fragment reads them.
        CommentlableUtil.set(labels);
    }

    @Override
    public void getApplyListSuccess(List<ApplyEntity> applies) {
        try {
            // The card is visible only when the list is non-empty; the rest of the method
            // describes just the first application.
            card_apply.setVisibility(ObjectUtils.isNotEmpty(applies) ? View.VISIBLE : View.GONE);
            ApplyEntity applyEntity = ListUtils.get(applies, 0);
            // If the first entry is null, the card texts keep whatever they showed before.
            if (applyEntity != null) {
                // Role 3 is shown as a teacher name; any other role is shown as the student's
                // parent, with the student name and username each passed to TextFormat.clip with
                // 8.
                if (applyEntity.getRoleId() == 3) {//老师加入申请
                    text_title.setText(applyEntity.getUsername() + "老师");
                    text_new.setText("申请加入" + TextFormat.clip(applyEntity.getClassName()));
                } else {//家长申请
                    text_title.setText(TextFormat.clip(applyEntity.getStuName(), 8) + "的家长" + TextFormat.clip(applyEntity.getUsername(), 8));
                    text_new.setText(" 申请加入" + TextFormat.clip(applyEntity.getClassName()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //界面重新显示时刷新
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment goes from hidden to shown.
        if (!hidden) {
            loadData();
        }
    }

    void loadBannerData() {
        // The reply arrives in getBannerListSuccess; the 2 passed here is also passed to setBanner
        // there.
        mPresenter.bannerList(0, 2, null);
    }

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> banners) {
        // An empty result hides the banner instead of leaving the old slides showing.
        if (ListUtils.empty(banners)) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        new Factory().setBanner(getContext(), banner, banners, 2);
    }
}
