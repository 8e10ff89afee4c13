/*
 * Course screen with a header, a label list (recy_1) and a paged video list (recy_2) inside a
 * SmartRefreshLayout. setData parses the course, fills the header, sets up the label list and asks
 * the presenter for labels, wires the video list, and reports a view. Videos load first when
 * getCourseLableListSuccess arrives: it prepends an "all" label with id 0, selects it and loads
 * with that labelId. Choosing a label or pulling to refresh restarts from page one, and load-more
 * appends. Detail and history taps pass PermissionUtil and then the dispatcher.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.PlayHistoryManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cw.character.R;
import com.cw.character.adapter.CourseAdapter;
import com.cw.character.adapter.CourseSelectAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.CourseLable;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.ParentCourse;
import com.cw.character.entity.ParentVideoListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class CourseListNewActivity extends BaseSupportActivity<ParentPresenter> implements ParentContract.View {

    /**
     * One-based. Refresh sets it to 1 and load-more increments it before loadData, and
     * getListSuccess compares against it.
     */
    int pageIndex = 1;//当前请求为第几页（获取当前加载的是第几页）
    int pageSize = 10;//每页多少条
    /**
     * Load-more starts disabled in initList and is turned on only when a response reports further
     * pages.
     */
    SmartRefreshLayout mSwipeRefreshLayout;//下拉刷新空间
    RecyclerView recy_1, recy_2;
    CourseSelectAdapter adapter1;
    CourseAdapter courseAdapter;
    ParentCourse entity;
    ParentVideoListVo vo;
    /**
     * Reused on each label response: cleared, then refilled with the "all" entry plus the server
     * labels.
     */
    ArrayList<CourseLable> lableList = new ArrayList<>();

    /**
     * Called by the dispatcher. It passes every loaded item and the currently selected labelId, so
     * the detail screen follows the active filter.
     */
    void toCourseDetail(int position) {
        if (vo == null || ListUtils.empty(vo.getList())) {
            KToast.show("暂无可播放的音频");
            return;
        }
        ParentVideoListVo data = new ParentVideoListVo();
        data.setList(courseAdapter.getData());
        // The position indexes into courseAdapter's data, the same list the tap came from.
        Intents.toCourseDetail(this, data, entity, position, labelId);
    }

    /**
     * Only reached through the dispatcher's history permission check.
     */
    void toCourseHistory() {
        Intents.toCourseHistoryList(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        CourseListNewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_course_list_new;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // A missing, empty or unparsable extra leaves entity null.
        String json = getIntent().getStringExtra("parent_course");
        if (ObjectUtils.isNotEmpty(json)) {
            try {
                entity = GsonUtils.fromJson(json, ParentCourse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The order matters: initView assigns recy_1, which initTagList uses, and initList creates
        // courseAdapter and the refresh layout, which getListSuccess needs once the label response
        // triggers a load.
        initView();
        initTagList();
        initList();
        mPresenter.viewCount(5, entity.getId());
    }

    private void initView() {
        ImageView iv_pic = findViewById(R.id.item_pic);
        TextView text_1 = findViewById(R.id.text_1);
        TextView text_2 = findViewById(R.id.text_2);
        TextView text_3 = findViewById(R.id.text_3);
        TextView text_4 = findViewById(R.id.text_4);
        TextView text_5 = findViewById(R.id.text_5);
        recy_1 = findViewById(R.id.recy_1);
        Glide.with(this)
                .load(ImageUtil.encode(entity.getPicture()))
                .apply(GlideUtils.corner(10))
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_pic);
        text_1.setText(entity.getLectureName());
        text_2.setText(entity.getDescription());
        text_3.setText(entity.getViewCount() + "人次学过");
        // The start button always opens the detail screen at the first item.
        text_4.setOnClickListener(view -> toCourseDetailCheck(0));
        text_5.setOnClickListener(view -> {
            // With no play history, shows a toast and skips the permission flow.
            if (PlayHistoryManager.empty()) {
                KToast.show("暂无历史播放记录");
                return;
            }
            PermissionUtil.check(CourseListNewActivity.this, false, hasPermission -> {
                CourseListNewActivityPermissionsDispatcher.toCourseHistoryWithPermissionCheck(CourseListNewActivity.this);
            });
        });
        setTitle(entity.getLectureName());
        // Status bar styling is wrapped so that a failure is only printed and the header setup
        // already done stands.
        try {
            // 设置状态栏padding
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toCourseDetailCheck(int position) {
        // The hasPermission flag is not read; the dispatcher makes its own permission check.
        PermissionUtil.check(CourseListNewActivity.this, false, hasPermission -> {
            CourseListNewActivityPermissionsDispatcher.toCourseDetailWithPermissionCheck(CourseListNewActivity.this, position);
        });
    }

    private void initTagList() {
        adapter1 = new CourseSelectAdapter(0);
        recy_1.setLayoutManager(new LinearLayoutManager(this));
        recy_1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            // Any exception from selecting, reading the label or refreshing is printed and the
            // click is otherwise ignored.
            try {
                adapter1.setSelect(position);
                CourseLable lable = adapter1.getData().get(position);
                labelId = lable.getId();
                // Restarts at page 1 so the new label's results replace the old list.
                onDataRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The label response arrives in getCourseLableListSuccess, which makes the first video
        // request.
        mPresenter.listByLec(entity.getId());
    }

    private void initList() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> onDataRefresh());
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> onDataLoadMore());
        // Stays off until getListSuccess learns how many pages exist.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        courseAdapter = new CourseAdapter();
        recy_2 = findViewById(R.id.recy_2);
        recy_2.setAdapter(courseAdapter);
        recy_2.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            toCourseDetailCheck(position);
        });
    }

    /**
     * Replaces the labels as given, without the "all" entry, a selection or a video load.
     */
    public void getTagListSuccess(ArrayList<CourseLable> list) {
        adapter1.setNewInstance(list);
    }

    @Override
    public void getCourseLableListSuccess(ArrayList<CourseLable> list) {
        try {
            lableList.clear();
            // Label id 0 stands for the unfiltered "全部" (all) entry and is what labelId becomes on
            // every label response.
            lableList.add(0, new CourseLable(0L, "全部"));
            lableList.addAll(list);
            adapter1.setNewInstance(lableList);
            adapter1.setSelect(0);
            CourseLable lable = adapter1.getData().get(0);
            labelId = lable.getId();
            // The first video request; refresh and label taps later reset pageIndex before calling
            // this.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getListSuccess(ListBean list) {
        if (!(list instanceof ParentVideoListVo)) {
            return;
        }
        this.vo = (ParentVideoListVo) list;
        // Page 1 replaces and later pages append. With getPages()=2, page 1 enables load-more and
        // page 2 disables it.
        if (pageIndex == 1) {
            refreshUI(courseAdapter, vo.getList(), vo.getPages() > pageIndex);
        } else {
            loadMore(courseAdapter, vo.getList(), vo.getPages() > pageIndex);
        }
    }

    /**
     * Stays 0 until a label response or label tap sets it, and is sent with every list request.
     */
    long labelId;

    public void loadData() {
        if (entity == null) {
            return;
        }
        ListRequest request = new ListRequest<>();
        request.setPageNum(pageIndex);
        request.setPageSize(pageSize);
        SearchModelCommon model = new SearchModelCommon();
        model.setBindId(entity.getId());
        model.setModule(5);
        // Filters videos by the selected label as well as the course.
        model.setLabelId(labelId);
        request.setSearchModel(model);
        mPresenter.videoList(request);
    }

    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    public void onDataLoadMore() {
        pageIndex++;
        loadData();
    }

    /**
     * Ends both the refresh and load-more indicators, since either gesture may have started this
     * request, then swaps in the new data.
     */
    public void refreshUI(BaseQuickAdapter adapter, List list, boolean enableLoadMore) {
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);
        mSwipeRefreshLayout.setEnableLoadMore(enableLoadMore);
        adapter.setNewInstance(list);
    }

    public void loadMore(BaseQuickAdapter adapter, List list, boolean enableLoadMore) {
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);
        // An empty page turns off load-more and adds nothing, whatever the page count says.
        if (ObjectUtils.isEmpty(list)) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
        } else {
            mSwipeRefreshLayout.setEnableLoadMore(enableLoadMore);
            adapter.addData(list);
        }
    }

    /**
     * 用户拒绝之后，并且勾选不再提示的选项。会执行该方法，此时可以弹窗告诉用户如何手动开启权限
     */
    void neverAskPermission1() {
        // Reached from the dispatcher after a denial for either detail or history when no
        // rationale should be shown.
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }
}
