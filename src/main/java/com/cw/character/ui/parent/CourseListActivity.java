/*
 * Shows one parent course as a header (picture, name, description, view count) above a paged list
 * of its videos, and opens the course detail screen for a tapped item after a storage permission
 * check. setData parses the course from the "parent_course" JSON extra. Only when parsing succeeds
 * does it fill the header, request page one and report a view. loadData, onDataRefresh,
 * onDataLoadMore and getListSuccess share pageIndex, and getListSuccess uses it to decide whether
 * a response replaces the list or appends to it. Taps pass through PermissionUtil and then the
 * dispatcher, which calls toCourseDetail at once or after the permission result.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.basis.entity.ParentVideo;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.CourseAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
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
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class CourseListActivity extends BaseRecyclerActivity<ParentVideo, ParentPresenter> implements ParentContract.View {


    /**
     * One-based. Refresh resets it to 1 and load-more increments it before the request, so
     * getListSuccess reads the same value that was sent.
     */
    int pageIndex = 1;//当前请求为第几页（获取当前加载的是第几页）
    int pageSize = 10;//每页多少条
    /**
     * Course parsed from the intent. While it is null, loadData sends nothing.
     */
    ParentCourse entity;
    /**
     * Latest page response. toCourseDetail only uses it to check that something was loaded.
     */
    ParentVideoListVo vo;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void loadData() {
        // No course means no course id to filter by, so no request is made.
        if (entity == null) {
            return;
        }
        // Asks for page pageIndex of pageSize items, limited to this course's id and module 5, the
        // same module value setData passes to viewCount.
        ListRequest request = new ListRequest<>();
        request.setPageNum(pageIndex);
        request.setPageSize(pageSize);
        SearchModelCommon model = new SearchModelCommon();
        model.setBindId(entity.getId());
        model.setModule(5);
        request.setSearchModel(model);
        mPresenter.videoList(request);
    }

    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // Advances before loading, so after page 1 this requests page 2.
        pageIndex++;
        loadData();
    }

    @Override
    public BaseQuickAdapter<ParentVideo, BaseViewHolder> getAdapter() {
        return new CourseAdapter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The item position doubles as the start index in the detail screen.
        toCourseDetailCheck(position);
    }

    @Override
    public int getReHeadView() {
        return R.layout.recy_head_course_list;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        // Status bar styling is wrapped so that a failure here is only printed and the rest of
        // setup still runs.
        try {
            // 设置状态栏padding
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing, empty or unparsable extra leaves entity null.
        String json = getIntent().getStringExtra("parent_course");
        if (ObjectUtils.isNotEmpty(json)) {
            try {
                entity = GsonUtils.fromJson(json, ParentCourse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a course, the header stays empty and no request or view count is sent.
        if (entity == null) {
            return;
        }
        initView();
        loadData();
        // Reported once per setData, using the same module value 5 as the list request.
        mPresenter.viewCount(5, entity.getId());
    }

    /**
     * Fills the list header (mHeaderView) from the parsed course, so it must run only after entity
     * is set.
     */
    void initView() {
        ImageView iv_pic = mHeaderView.findViewById(R.id.item_pic);
        TextView text_1 = mHeaderView.findViewById(R.id.text_1);
        TextView text_2 = mHeaderView.findViewById(R.id.text_2);
        TextView text_3 = mHeaderView.findViewById(R.id.text_3);
        TextView text_4 = mHeaderView.findViewById(R.id.text_4);
        Glide.with(this)
                .load(ImageUtil.encode(entity.getPicture()))
                .apply(GlideUtils.corner(10))
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_pic);
        text_1.setText(entity.getLectureName());
        text_2.setText(entity.getDescription());
        // The suffix reads as "people have studied".
        text_3.setText(entity.getViewCount() + "人次学过");
        // The start button always opens the detail screen at the first item.
        text_4.setOnClickListener(view -> toCourseDetailCheck(0));
        setTitle(entity.getLectureName());
    }

    /**
     * Two gates run in turn: PermissionUtil.check, then the dispatcher's own check. The
     * hasPermission flag is not read, so the dispatcher decides.
     */
    private void toCourseDetailCheck(int position) {
        PermissionUtil.check(CourseListActivity.this, false, hasPermission -> {
            CourseListActivityPermissionsDispatcher.toCourseDetailWithPermissionCheck(CourseListActivity.this, position);
        });
    }

    @Override
    public void getListSuccess(ListBean list) {
        // Responses of any other ListBean type are ignored.
        if (!(list instanceof ParentVideoListVo)) {
            return;
        }
        this.vo = (ParentVideoListVo) list;
        // Page 1 replaces the list and later pages append. Load-more stays on while pages remain:
        // with getPages()=3, pageIndex 2 keeps it on and pageIndex 3 turns it off.
        if (pageIndex == 1) {
            refreshUI(vo.getList(), vo.getPages() > pageIndex);
        } else {
            loadMore(vo.getList(), vo.getPages() > pageIndex);
        }
    }

    /**
     * Package-private so the dispatcher can call it directly or from its pending request.
     */
    void toCourseDetail(int position) {
        // Shows a "no playable audio" toast when the latest page was missing or empty.
        if (vo == null || ListUtils.empty(vo.getList())) {
            KToast.show("暂无可播放的音频");
            return;
        }
        // Hands the detail screen every item currently in the adapter (getaData), not just the
        // latest page, with label id 0L.
        ParentVideoListVo data = new ParentVideoListVo();
        data.setList(getaData());
        Intents.toCourseDetail(this, data, entity, position, 0L);
    }

    /**
     * Passes every result on to the dispatcher, which ignores request codes it does not own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        CourseListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 用户拒绝之后，并且勾选不再提示的选项。会执行该方法，此时可以弹窗告诉用户如何手动开启权限
     */
    void neverAskPermission1() {
        // Reached from the dispatcher when storage access was denied and no rationale should be
        // shown.
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }
}
