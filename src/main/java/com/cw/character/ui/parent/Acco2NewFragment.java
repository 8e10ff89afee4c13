/*
 * Shows the module 2 information list in its own RecyclerView, which uses a ConcatAdapter of a
 * banner header adapter followed by the item adapter. A SmartRefreshLayout triggers refresh and
 * load-more, and both run loadData with the shared pageIndex. getListSuccess closes the refresh
 * spinners and then replaces or appends rows. A native express ad flow also runs through this
 * class. Ads loaded into mAdViewList are placed by insertAd at a computed row, and that row is
 * recorded in mAdViewPositionMap so onADClosed can remove the ad. onDestroy destroys the held ad
 * views.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cw.character.R;
import com.cw.character.adapter.Acco2NewAdapter;
import com.cw.character.adapter.Acco2NewHeadAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCharInst;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.SimpleAdListener;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.WebShareUtil;
import com.jess.arms.di.component.AppComponent;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Acco2NewFragment extends BaseSupportFragment<ParentPresenter>
        implements ParentContract.View, SimpleAdListener {
    private int mType;
    private RecyclerView recy;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private Acco2NewAdapter acco2NewAdapter;
    private Acco2NewHeadAdapter acco2NewHeadAdapter;



    /**
     * One-based page number; getListSuccess and insertAd both read it to decide between replace or
     * append and to pick the ad row.
     */
    int pageIndex = 1;
    int pageSize = 10;

    public void loadData() {
        ListRequest lq = new ListRequest();
        lq.setPageNum(pageIndex);
        lq.setPageSize(pageSize);
        SearchModelCharInst f = new SearchModelCharInst();
        f.setModule(2);
        lq.setSearchModel(f);
        if (mPresenter == null) return;
        mPresenter.informationList(lq);
        // Banners are fetched only with the first page; load-more requests only the list.
        if(pageIndex == 1) mPresenter.bannerList(2, null);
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
     * Creates both adapters and stores them in fields that initList, getListSuccess and
     * getBannerListSuccess use later. The header adapter is listed first, so banners render above
     * the items.
     */
    public ConcatAdapter getAdapter() {
        acco2NewHeadAdapter = new Acco2NewHeadAdapter(getActivity());
        acco2NewAdapter = new Acco2NewAdapter(getActivity());
        ConcatAdapter concatAdapter = new ConcatAdapter(acco2NewHeadAdapter, acco2NewAdapter);
        return concatAdapter;
    }

    public static Acco2NewFragment newInstance(int type) {
        Acco2NewFragment fragment = new Acco2NewFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerParentComponent
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acco2_new, container, false);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        // initList must run before loadData, because the response callbacks use the refresh layout
        // and the adapters that it sets up.
        initList();
        loadData();
    }

    private void initList() {
        // Relies on the view returned by initView already being attached to the fragment, since
        // getView() is read here.
        mSwipeRefreshLayout = getView().findViewById(R.id.swipe_refreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> onDataRefresh());
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> onDataLoadMore());
        recy = getView().findViewById(R.id.recy_contact);
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // getAdapter assigns acco2NewAdapter, so this call has to come before the click listener
        // is attached to it below.
        recy.setAdapter(getAdapter());
        acco2NewAdapter.setOnItemClickListener(
                pos -> {
                    try {
                        // pos indexes the item adapter's own data; any failure is printed and the
                        // tap is ignored.
                        CharInst charInst = acco2NewAdapter.getData().get(pos);
                        ((ParentPresenter) mPresenter).findInformation(charInst.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void getCharInstSuccess(CharInst data) {
        WebShareUtil.toDetail(getContext(), data, WebFrom.EDU_INFO);
    }

    @Override
    public void getListSuccess(ListBean data) {
        // Both spinners are finished whichever one started, and before the null check, so a failed
        // page still stops the loading indicator.
        mSwipeRefreshLayout.finishLoadMore(true);
        mSwipeRefreshLayout.finishRefresh(true);

        if (data == null) return;
        // The cast assumes the response list is an ArrayList of CharInst.
        ArrayList<CharInst> pdfResList = (ArrayList<CharInst>) data.getList();

        if (pageIndex == 1) {
            // A refresh discards the old ad row records, because those rows referred to the
            // previous list contents.
            mAdViewPositionMap.clear();
            acco2NewAdapter.setData(pdfResList);
        }
        else acco2NewAdapter.addData(pdfResList);

        ListUtils.size(pdfResList);
        // setData and addData are followed by a full redraw of the item adapter.
        acco2NewAdapter.notifyDataSetChanged();

        // Load-more is enabled only while pages > pageIndex: with 4 pages it is still on at page 3
        // and is turned off at page 4.
        if (data.getPages() > pageIndex) mSwipeRefreshLayout.setEnableLoadMore(true);
        else mSwipeRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 加载的广告数量
     */
    public static final int AD_COUNT = 1;
    /**
     * Row offset within each page where an ad is inserted; insertAd adds it to the start of the
     * page.
     */
    public static int AD_POSITION = 3;
    private NativeExpressAD mADManager;

    /**
     * 广告列表
     */
    private List<NativeExpressADView> mAdViewList = new ArrayList<NativeExpressADView>();
    /**
     * ad与广告位置的映射
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    /**
     * 初始化广告
     */
    private void initNativeExpressAD() {
        // Full-width, automatic-height size, so the ad fills the list width, as the comment below
        // describes.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // 这里的Context必须为Activity 如果广告位支持不规则样式，传入的宽度设置为ADSize.FULL_WIDTH 那么广告宽度是填充的ListView，如果传入实际的宽度值 广告宽度会根据创意素材适应。PlacementID
        mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_PLACEMENT_ID", this);
        // Requests AD_COUNT ads; this fragment is the listener, so the result arrives in
        // onADLoaded or onNoAD.
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.e("AD_Info", String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 拉取广告成功的回调
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtils.e("AD_Info", "onADLoaded: " + adList.size());
        for (int i = 0; i < adList.size(); i++) {
            NativeExpressADView adView = adList.get(i);
            LogUtils.e("AD_Info", "ad load[" + i + "]: " + getAdInfo(adView));
            LogUtils.e("AD_Info", i + " - " + adView + "  : eCPMLevel = " + adView.getBoundData().getECPMLevel()
                    + " , videoDuration = " + adView.getBoundData().getVideoDuration());
        }
        // Replaces any earlier batch with the new ads, then places one of them for the current
        // page.
        mAdViewList.clear();
        mAdViewList.addAll(adList);
        insertAd(mAdViewList, pageIndex);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.e("AD_Info", "onADClosed: " + nativeExpressADView.toString());
        if (acco2NewAdapter != null) {
            // Looks up the row that insertAd recorded for this ad so the adapter removes the
            // matching view, then drops the map entry.
            int removedPosition = mAdViewPositionMap.get(nativeExpressADView);
            acco2NewAdapter.removeADView(removedPosition, nativeExpressADView);

            mAdViewPositionMap.remove(nativeExpressADView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Destroys every ad view still held; any exception is printed so the rest of teardown
            // continues.
            if (mAdViewList != null) {
                for (NativeExpressADView view : mAdViewList) {
                    view.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertAd(List<NativeExpressADView> AdViewList , int pageIndex) {
        // Converts the page number to a zero-based page index.
        int index = pageIndex - 1;
        // If fewer than AD_COUNT ads came back, nothing is inserted.
        if (AdViewList.size() < AD_COUNT) {
            return;
        }
        // Cycles through the loaded ads by page; with AD_COUNT of 1, every page uses the first ad.
        NativeExpressADView ad = AdViewList.get(index % AD_COUNT);
        // Adds already-placed ads to the offset because each one shifts later rows down. Example:
        // page 2 gives index 1, so with one ad already placed the row is 3 + 10*1 + 1 = 14.
        int position = AD_POSITION + pageSize*(index) + mAdViewPositionMap.size();
        LogUtils.e("AD_Info", "position: " + position+ "pageIndex: " + pageIndex+"mAdapter.getItemCount(): "+acco2NewAdapter.getItemCount());
        // The ad is added only if that row already exists. With 12 rows loaded, row 14 is skipped
        // and nothing is recorded.
        if (position < acco2NewAdapter.getItemCount()) {
            ad.setNegativeFeedbackListener(() -> LogUtils.e("AD_Info", "onComplainSuccess"));
            mAdViewPositionMap.put(ad, position); // 把每个广告在列表中位置记录下来
            acco2NewAdapter.addADViewToPosition(position, ad);
            LogUtils.e("AD_Info", "addADViewToPosition: " + position + "\n ad load[" + index + "]: " + getAdInfo(ad));
        }
    }

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> list) {
        // The banner list goes straight to the header adapter, which sits at the top of the
        // ConcatAdapter.
        acco2NewHeadAdapter.setData(list);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        LogUtils.e("onSetData to Refresh");
        // New data passed in by the host always reloads from page 1.
        onDataRefresh();
    }
}
