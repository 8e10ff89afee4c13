/*
 * Paged list screen of courses for the child id held in UserInfoManager, built on the shared
 * recycler base activity. loadData builds a ListRequest for the current page and calls
 * ParentPresenter.findByStu. The presenter replies through getListSuccess, which replaces the list
 * on page 1 or appends on later pages. pageIndex is the shared state: refresh resets it to 1 and
 * load more increments it before the request. The toolbar's right button opens play history after
 * PermissionUtil and then the storage-permission dispatcher have run.
 */
package com.cw.character.ui.parent;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.basis.utils.PlayHistoryManager;
import com.basis.utils.UserInfoManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.CourseParentAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.ParentCourse;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;

public class CourseParentActivity extends BaseRecyclerActivity<ParentCourse, ParentPresenter> implements ParentContract.View {

  private TextView toolbar_right;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    // Builds the parent component with this activity as the view given to ParentModule and injects
    // mPresenter, which loadData relies on.
    DaggerParentComponent
            .builder()
            .appComponent(appComponent)
            .parentModule(new ParentModule(this))
            .build()
            .inject(this);

  }

  /**
   * Page number starting at 1 that is sent to the server; getListSuccess also reads it to choose
   * between replacing and appending.
   */
  int pageIndex = 1;
  int pageSize = 10;

  @Override
  public void loadData() {
    ListRequest request = new ListRequest();
    request.setPageNum(pageIndex);
    request.setPageSize(pageSize);
    SearchModelCommon searchModel = new SearchModelCommon();
    request.setSearchModel(searchModel);
    // The search filter carries only the child id from UserInfoManager; no other search fields are
    // set.
    searchModel.setId(UserInfoManager.get().getChildId());

    mPresenter.findByStu(request);


  }

  @Override
  public void onDataRefresh() {
    // Refresh always restarts from page 1, so getListSuccess replaces the existing items.
    pageIndex = 1;
    loadData();
  }

  @Override
  public void onDataLoadMore() {
    // Incremented before the request, so getListSuccess sees the page it asked for; after page 1,
    // load more requests page 2 and appends it.
    pageIndex++;
    loadData();
  }

  @Override
  public BaseQuickAdapter<ParentCourse, BaseViewHolder> getAdapter() {
    return new CourseParentAdapter();
  }

  @Override
  public String getTitleText() {
    return ("全部课堂");

  }


  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // The position indexes adapter.getData() directly, and that course is handed to the course
    // list screen.
    Intents.toCourseList(CourseParentActivity.this, (ParentCourse) adapter.getData().get(position));
  }

  @Override
  public void setData(@Nullable Bundle savedInstanceState) {
    // Status-bar padding and icon colour only affect appearance, so any exception is printed and
    // setup continues.
    try {
      UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
      // 设置状态栏图标颜色
      StatusBarUtils.setResStatusBarForActivity(this, false, true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    toolbar_right = (TextView) findViewById(R.id.toolbar_right);
    toolbar_right.setTextColor(getColor(com.basis.R.color.text_7));
    toolbar_right.setTextSize(14);
    toolbar_right.setVisibility(View.VISIBLE);
    toolbar_right.setText(("历史播放"));
    // With no play history only a toast appears; otherwise PermissionUtil runs first, and its
    // callback ignores its boolean and passes to the dispatcher, which checks storage permissions
    // before opening history.
    toolbar_right.setOnClickListener((view) -> {
      if (PlayHistoryManager.empty()) {
        KToast.show("暂无历史播放记录");
      } else {
        PermissionUtil.check(CourseParentActivity.this, false, (aBoolean) -> {
          CourseParentActivityPermissionsDispatcher.toCourseHistoryWithPermissionCheck(CourseParentActivity.this);
        });

      }
    });


  }

  @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
  void toCourseHistory() {
    Intents.toCourseHistoryList(CourseParentActivity.this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result so the dispatcher can open history or show the never-ask message.
    CourseParentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }



  @Override
  public void getListSuccess(ListBean courseListBean) {

    // A null reply leaves the current list as it is.
    if (courseListBean == null) {
      return;
    }


    ArrayList<ParentCourse> list = (ArrayList<ParentCourse>) courseListBean.getList();
    if (pageIndex == 1) {
      // More pages remain while the total page count exceeds pageIndex; with pages=3, page 2 gives
      // true and page 3 gives false, which stops load more.
      refreshUI(list, courseListBean.getPages() > pageIndex ? true : false);
    } else {
      loadMore(list, courseListBean.getPages() > pageIndex ? true : false);
    }


  }


  /**
   * Called by the dispatcher when storage was denied and the system will no longer show a
   * rationale.
   */
  @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void neverAskPermission1() {
    KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
    LogUtils.e("OnNeverAskAgain:   ");
  }

  @OnNeverAskAgain(Manifest.permission.CAMERA)
  void neverAskPermission() {
    KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
    LogUtils.e("OnNeverAskAgain:   ");
  }


}
