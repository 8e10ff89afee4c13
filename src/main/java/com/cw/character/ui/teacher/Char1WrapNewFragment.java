/*
 * Shows a banner, a scrollable row of column tabs led by an "all" tab (全部), and a two-column grid
 * of char instances paged ten at a time, all fed by TeacherPresenter callbacks. initData builds
 * the refresh layout and grid, then loadData asks for the banner and column list. getColumnSuccess
 * stores the columns and rebuilds the tabs, and tab selection resets paging through changePage and
 * requests a page. getCharInstListSuccess either replaces or appends items depending on pageIndex.
 * Tapping an item asks for the course by id, and getCharInstSuccess opens its detail URL in a web
 * view.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.TextFormat;
import com.blankj.utilcode.util.SizeUtils;
import com.cw.character.R;
import com.cw.character.adapter.Char1Adapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.ColumnBean;
import com.cw.character.entity.LibraryCategoryBean;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCharInst;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Factory;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.weight.MyTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class Char1WrapNewFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    /**
     * Right and left arrows that scrollShow shows when the tab row has hidden tabs past that edge.
     */
    ImageView iv_more_tag;
    ImageView iv_more_tag_l;
    MyTabLayout tab_comment;

    /**
     * Selected tab index; 0 is the "all" tab, and any other index maps to column list entry
     * position - 1.
     */
    int pagePosition = 0;
    public SmartRefreshLayout mSwipeRefreshLayout;
    RecyclerView recy;
    Char1Adapter char3Adapter;

    LibraryCategoryBean category;

    /**
     * Page number sent in ListRequest, starting at 1; it is reset by a tab change or refresh and
     * incremented by load-more.
     */
    int pageIndex = 1;
    int pageSize = 10;


    public static Char1WrapNewFragment newInstance() {
        Char1WrapNewFragment fragment = new Char1WrapNewFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_char3_new, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        loadData();
    }

    public void initView() {
        //加载组件
        mSwipeRefreshLayout = getView().findViewById(R.id.swipe_refreshLayout);
        // Load-more starts off and is switched on only when a response reports more pages than
        // pageIndex.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableRefresh(true);
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> onDataRefresh());
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> onDataLoadMore());

        recy = getView().findViewById(R.id.recy);
        recy.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recy.setPadding(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
        char3Adapter = new Char1Adapter();
        // Looks the tapped item up by position and requests its course by id; the reply arrives in
        // getCharInstSuccess, and any cast or index exception is only printed.
        char3Adapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                mPresenter.findCourse(((CharInst) adapter.getData().get(position)).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        recy.setAdapter(char3Adapter);
    }

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> list) {
        Banner banner = getView().findViewById(R.id.banner);
        // A null or empty list hides the banner instead of showing an empty carousel.
        if (ListUtils.size(list) <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        new Factory().setBanner(getContext(), banner, list);
    }

    /**
     * Kept so changePage can map a tab position back to its column.
     */
    ArrayList<ColumnBean> list;

    @Override
    public void getColumnSuccess(ArrayList<ColumnBean> list) {
        this.list=list;
        initVp(list);
    }

    /**
     * Builds one title per column plus the leading "all" title, each column name clipped to 8 by
     * TextFormat.clip; three columns give four tabs. A null list throws at list.size() and is only
     * printed.
     */
    public void initVp(ArrayList<ColumnBean> list) {
        try {
            int tabCount = list.size()+1;
            String[] tabTitles = new String[tabCount];
            tabTitles[0] = "全部";
            for(int i=0;i<list.size();i++){
                tabTitles[i + 1] = TextFormat.clip(list.get(i).getColumnName(), 8);
            }

            iv_more_tag = getView().findViewById(R.id.iv_more_tag);
            iv_more_tag_l = getView().findViewById(R.id.iv_more_tag_l);
            tab_comment = getView().findViewById(R.id.tab_comment);
            tab_comment.setTabMode(MyTabLayout.MODE_SCROLLABLE);
            // Selecting a tab restarts paging for that tab; unselect and reselect do nothing.
            tab_comment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    changePage(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Clears old tabs, adds one empty tab per title, then gives each tab an inflated
            // TextView holding its title.
            tab_comment.removeAllTabs();
            for (int i = 0; i < tabCount; i++) {
                tab_comment.addTab(tab_comment.newTab());
            }

            LayoutInflater inflater = ((FragmentActivity) getContext()).getLayoutInflater();
            for (int i = 0; i < tabCount; i++) {
                TextView view = (TextView) inflater.inflate(R.layout.recycler_item_tag_char, tab_comment, false);
                view.setText(tabTitles[i] + "");
                tab_comment.getTabAt(i).setCustomView(view);
            }
            // Sets the arrows once after the tabs are built and again on every scroll of the tab
            // row.
            scrollShow();
            tab_comment.setOnScrollChangeListener((nestedScrollView, i, i1, i2, i3) -> {
                scrollShow();
            });
            // Loads the "all" list so the grid has content as soon as the tabs exist.
            changePage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column of the selected tab; it is only read when pagePosition is not 0, so its stale value
     * while "all" is selected is harmless.
     */
    private ColumnBean bean;

    void changePage(int position) {
        this.pagePosition = position;
        pageIndex = 1;
        // Tab 0 has no column; tab 2, for example, reads list.get(1).
        if (position > 0) {
            bean = this.list.get(position - 1);
        }
        loadListData();
    }


    /**
     * Does nothing until the presenter is injected; the banner and column replies come back in
     * getBannerListSuccess and getColumnSuccess.
     */
    void loadData() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.bannerList(1, null);
        mPresenter.columnList(0, "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads the banner and columns, which rebuilds the tabs and returns to the "all" tab.
     */
    @Override
    public void setData(@Nullable Object data) {
        super.setData(data);
        // 重置页面
        loadData();
    }


    private void scrollShow() {
        iv_more_tag.setVisibility(tab_comment.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
        iv_more_tag_l.setVisibility(tab_comment.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sends pageIndex, page size 10 and module 1; a column tab adds that column's id and status 0,
     * while "all" sends an empty query. The reply comes back in getCharInstListSuccess.
     */
    public void loadListData() {
        try {
            ListRequest request = new ListRequest();
            request.setPageNum(pageIndex);
            request.setPageSize(pageSize);
            SearchModelCharInst model = new SearchModelCharInst();
            model.setModule(1);
            SearchModelCharInst.QueryDto dto = new SearchModelCharInst.QueryDto();
            if (pagePosition != 0) {
                dto.setColumnId(bean.getId());
                dto.setStatus(0);
            }
            model.setQueryDto(dto);
            request.setSearchModel(model);
            mPresenter.firstPage(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDataRefresh() {
        pageIndex = 1;
        loadListData();
    }

    public void onDataLoadMore() {
        // The page number is raised before the request, so after page 1 a pull-up asks for page 2.
        pageIndex = pageIndex + 1;
        loadListData();
    }

    @Override
    public void getCharInstListSuccess(CharInstListVo vo) {
        // Both finish calls stop whichever gesture started the request, and they run even when vo
        // is null.
        mSwipeRefreshLayout.finishLoadMore(true);
        mSwipeRefreshLayout.finishRefresh(true);
        if (vo == null) {
            return;
        }
        ArrayList<CharInst> list = (ArrayList<CharInst>) vo.getList();
        // Page 1 replaces the grid contents, and later pages are appended.
        if (pageIndex == 1) {
            char3Adapter.setNewInstance(list);
        } else {
            char3Adapter.addData(list);
        }
        char3Adapter.notifyDataSetChanged();
        // For example, pages 3 with pageIndex 3 turns load-more off.
        mSwipeRefreshLayout.setEnableLoadMore(vo.getPages() > pageIndex);
    }

    @Override
    public void getCharInstSuccess(CharInst bean) {
        Intents.toWebView(getContext(), bean.getDetailUrl());
    }

}
