/*
 * Paged course screen for the child id in UserInfoManager that manages its own SmartRefreshLayout,
 * RecyclerView and empty view, and can mix native express ad views into the course rows. setData
 * wires the toolbar history button and the list, then loads page 1. Refresh and load more adjust
 * pageIndex and call ParentPresenter.findByStu, whose reply arrives in getListSuccess. Ads arrive
 * through the SimpleAdListener callbacks. insertAd places one at a row derived from pageIndex and
 * records it in mAdViewPositionMap, so onADClosed can remove it and page 1 can reset the record.
 */
package com.cw.character.ui.parent;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.PlayHistoryManager;
import com.basis.utils.UserInfoManager;
import com.cw.character.R;
import com.cw.character.adapter.CourseParentNewAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.ParentCourse;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.SimpleAdListener;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;

public class CourseParentNewActivity extends BaseSupportActivity<ParentPresenter> implements ParentContract.View, SimpleAdListener {

  private TextView toolbar_right;
  private SmartRefreshLayout mSwipeRefreshLayout;
  private RecyclerView recy;
  private CourseParentNewAdapter mAdapter;
  LinearLayout ll_empty;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    // Injects mPresenter with this activity as the view given to ParentModule.
    DaggerParentComponent
            .builder()
            .appComponent(appComponent)
            .parentModule(new ParentModule(this))
            .build()
            .inject(this);

  }

  /**
   * Page number starting at 1; getListSuccess reads it to choose replace or append, and insertAd
   * uses it to place ads.
   */
  int pageIndex = 1;
  int pageSize = 10;

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {

    // The layout must contain title, toolbar_right, swipe_refreshLayout, recy_contact and
    // ll_empty, which setData and initList look up by id.
    return R.layout.activity_course_parent_new;
  }

  @Override
  public void setData(@Nullable Bundle savedInstanceState) {
    setTitle("全部课堂");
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
    // With no play history only a toast appears; otherwise the PermissionUtil callback, whatever
    // its boolean, hands over to the dispatcher's storage check.
    toolbar_right.setOnClickListener((view) -> {
      if (PlayHistoryManager.empty()) {
        KToast.show("暂无历史播放记录");
      } else {
        PermissionUtil.check(CourseParentNewActivity.this, false, (aBoolean) -> {
          CourseParentNewActivityPermissionsDispatcher.toCourseHistoryWithPermissionCheck(CourseParentNewActivity.this);
        });

      }
    });

    // initList must run before loadData, because getListSuccess uses mSwipeRefreshLayout, mAdapter
    // and ll_empty.
    initList();
    loadData();


  }


  private void initList() {
    mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refreshLayout);
    // Pull-to-refresh and pull-up both end in loadData through the page-adjusting methods below.
    mSwipeRefreshLayout.setOnRefreshListener((layout) -> onDataRefresh());
    mSwipeRefreshLayout.setOnLoadMoreListener((layout) -> onDataLoadMore());
    recy = (RecyclerView) findViewById(R.id.recy_contact);
    recy.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = getAdapter();

    // Only ParentCourse entries open the course list; other entries are ignored, and any exception
    // from the lookup is only printed.
    mAdapter.setOnItemClickListener((position) -> {
      try {
        if (mAdapter.getData().get(position) instanceof ParentCourse) {
          Intents.toCourseList(CourseParentNewActivity.this, (ParentCourse) mAdapter.getData().get(position));

        }
      } catch (Exception e) {
        e.printStackTrace();

      }
    });
    recy.setAdapter(mAdapter);
    ll_empty = findViewById(R.id.ll_empty);
  }

  private void loadData() {

    ListRequest request = new ListRequest();
    request.setPageNum(pageIndex);
    request.setPageSize(pageSize);
    SearchModelCommon searchModel = new SearchModelCommon();
    request.setSearchModel(searchModel);
    searchModel.setId(UserInfoManager.get().getChildId());

    mPresenter.findByStu(request);


  }

  public void onDataRefresh() {
    // Destroys the ad views from the last load before reloading page 1; mAdViewList keeps them
    // until the next onADLoaded replaces its contents.
    pageIndex = 1;
    if (mAdViewList != null) {
      for (NativeExpressADView adView : mAdViewList) {
        adView.destroy();
      }
    }
    loadData();

  }

  public void onDataLoadMore() {
    // Incremented before the request, so the reply and any ad insertion use the page just
    // requested.
    pageIndex++;
    loadData();
  }

  public CourseParentNewAdapter getAdapter() {
    return new CourseParentNewAdapter(this);
  }

  @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void toCourseHistory() {
    Intents.toCourseHistoryList(CourseParentNewActivity.this);
  }

  /**
   * Items from the most recent reply only; it is replaced on each response.
   */
  ArrayList<ParentCourse> list;

  @Override
  public void getListSuccess(ListBean courseListBean) {
    // Both loading indicators are stopped before the null check, so even a null reply ends the
    // refresh or load-more state.
    mSwipeRefreshLayout.finishRefresh(true);
    mSwipeRefreshLayout.finishLoadMore(true);
    if (courseListBean == null) {
      return;
    }

    list = (ArrayList<ParentCourse>) courseListBean.getList();
    // Emptiness is judged from this response's list alone, not from the whole adapter.
    if (ListUtils.empty(courseListBean.getList())) {
      ll_empty.setVisibility(View.VISIBLE);
    } else {
      ll_empty.setVisibility(View.GONE);
    }
    if (pageIndex == 1) {
      // Page 1 replaces the data, so the old ad positions are cleared too and the map's size
      // counts only ads in the current list.
      mAdViewPositionMap.clear();
      mAdapter.setData(list);
    } else {
      mAdapter.addData(list);
    }
    ListUtils.size(list);
    mAdapter.notifyDataSetChanged();
    // Load more stays enabled while the page count exceeds pageIndex; with pages=2 it is on after
    // page 1 and off after page 2.
    mSwipeRefreshLayout.setEnableLoadMore(courseListBean.getPages() > pageIndex ? true : false);

  }

  /**
   * 信息流广告专区**********************************************************************************
   */
  public static final int AD_COUNT = 1; // 每页广告数
  /**
   * Row within each page of pageSize items where insertAd puts that page's ad, before the offset
   * for ads already inserted.
   */
  public static int AD_POSITION = 3;  // 首个广告插入的位置

  /**
   * Ad views from the latest load; onADLoaded replaces them, and refresh and onDestroy destroy
   * them.
   */
  private List<NativeExpressADView> mAdViewList = new ArrayList<NativeExpressADView>();
  // 放置广告view及其位置

  private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

  /**
   * Requests AD_COUNT full-width ads with automatic height, with this activity as listener;
   * results come back in onADLoaded or onNoAD.
   */
  private void initNativeExpressAD() {

    ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

    NativeExpressAD adManager = new NativeExpressAD(this, adSize, "YOUR_NATIVE_EXPRESS_POS_ID", this);

    adManager.loadAD(AD_COUNT);

  }

  @Override
  public void onNoAD(AdError error) {
    // A failed ad load is only logged and the course list is left unchanged.
    LogUtils.e("AD_Info",
            String.format("onNoAD, error code: %d, error msg: %s",
                    error.getErrorCode(), error.getErrorMsg()));

  }

  @Override
  public void onADLoaded(List<NativeExpressADView> adList) {
    LogUtils.e("AD_Info", "onADLoaded: " + adList.size());
    for (int i = 0; i < adList.size(); i++) {
      NativeExpressADView adView = adList.get(i);
      LogUtils.e("AD_Info", "ad load[" + i + "]: " + getAdInfo(adView));
      LogUtils.e("AD_Info",
              i + ": eCPMLevel = " + adView.getBoundData().getECPMLevel() + " , videoDuration = " + adView.getBoundData().getVideoDuration());
    }

    // The list is replaced rather than extended, so only the newest batch is inserted and later
    // destroyed.
    mAdViewList.clear();
    mAdViewList.addAll(adList);
    // Uses the current pageIndex, so the ad goes into the page requested most recently.
    insertAd(mAdViewList, pageIndex);


  }

  /**
   * 按当前页码把广告插入到列表中
   */
  private void insertAd(List<NativeExpressADView> adViewList, final int pageIndex) {
    // Page converted to start at 0 for the position and index arithmetic.
    int pageIndexTemp = pageIndex - 1;
    // If fewer than AD_COUNT ads arrived, nothing is inserted.
    if (adViewList.size() < AD_COUNT) { // 该次拉取的广告数量不足以插入列表
      return;
    }
    // With AD_COUNT at 1, the modulo always selects index 0.
    NativeExpressADView adView = adViewList.get(pageIndexTemp % AD_COUNT); // 每次插入第0个广告位置
    // With pageSize 10 and AD_POSITION 3, page 1 with no earlier ads gives 0*10+3+0=3. Page 2
    // after one ad gives 1*10+3+1=14, where the +1 counts the ad row that pushed later courses
    // down. The next line inserts only when this row is below getItemCount().
    int adPostion = this.pageSize * pageIndexTemp + AD_POSITION + mAdViewPositionMap.size();

    // 可以根据实际的业务需要插入到任何position
    if (adPostion < mAdapter.getItemCount()) {
      // Reached only for a row inside the current item count; a first page of two courses gives
      // count 2, so row 3 is skipped.
      adView.setNegativeFeedbackListener(() -> {
        LogUtils.e("AD_Info", "onComplainSuccess");
      });

      // Recording the row lets later inserts offset past it and lets onADClosed find the row to
      // remove.
      mAdViewPositionMap.put(adView, adPostion); // 把每个广告在列表中位置记录下来
      mAdapter.addADViewToPosition(adPostion, adView);
      LogUtils.e("AD_Info","addADViewToPosition: " + adPostion  + "\n ad load[" + pageIndexTemp + "]: " +  getAdInfo(adView));
    }

  }

  @Override
  public void onADClosed(NativeExpressADView adView) {
    LogUtils.e("AD_Info", "onADClosed: " + adView.toString());
    if (mAdapter != null) {
      // Removes the ad from its recorded row, then drops it from the map, so later insert offsets
      // count one fewer ad.
      Integer position = mAdViewPositionMap.get(adView);
      mAdapter.removeADView(position, adView);
      mAdViewPositionMap.remove(adView);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result so the dispatcher can open history or show the never-ask message.
    CourseParentNewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Every view from the last ad load is destroyed with the activity; any failure is only
    // printed.
    try {
      if (mAdViewList != null) {
        for (NativeExpressADView adView : mAdViewList) {
          adView.destroy();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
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
