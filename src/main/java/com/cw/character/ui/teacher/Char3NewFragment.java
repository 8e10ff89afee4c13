/*
 * Shows a banner, a row of category tabs and a paged list of library entries, all filled by
 * TeacherPresenter callbacks. initData wires the refresh layout and adapter first, then loadData
 * requests the banner and the category list; the category reply rebuilds the tabs and selects the
 * first one. Each tab choice goes through changePage, which resets pageIndex to 1 and records
 * pagePosition and category. loadListData turns that shared state into a firstPage request for tab
 * 0 or a libraryGroup request for a category tab. getCharInstListSuccess replaces or appends
 * adapter rows by pageIndex and allows load-more only while the server reports more pages.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.TextFormat;
import com.cw.character.R;
import com.cw.character.adapter.Char3Adapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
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

public class Char3NewFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    public static Char3NewFragment newInstance() {
        return new Char3NewFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Building the component fills mPresenter through the members injector; until then
        // mPresenter is null, which loadData checks for.
        DaggerTeacherComponent.builder().appComponent(appComponent).teacherModule(new TeacherModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_char3_new, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initView must run first, because the presenter callbacks write into mSwipeRefreshLayout
        // and char3Adapter, which are only created there.
        initView();
        loadData();
    }

    public SmartRefreshLayout mSwipeRefreshLayout;
    RecyclerView recy;

    public void initView() {
        // Load-more starts disabled and is switched on by getCharInstListSuccess only when the
        // reply has pages beyond pageIndex; both listeners reuse the current tab state, so a
        // pull-to-refresh reloads page 1 of the selected tab.
        mSwipeRefreshLayout = getView().findViewById(R.id.swipe_refreshLayout);
        //关闭加载更多
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableRefresh(true);

        //设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(refreshlayout -> onDataRefresh());

        //设置上拉加载更多监听
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshlayout -> onDataLoadMore());

        recy = getView().findViewById(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(getContext()));

        char3Adapter = new Char3Adapter();
        // The position indexes the adapter's own data, so it maps straight to the CharInst shown;
        // any exception here is only printed.
        char3Adapter.setOnItemClickListener((adapter, view1, position) -> {
            try {
                Intents.toChar3Detail(getContext(), null, char3Adapter.getData().get(position).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        recy.setAdapter(char3Adapter);
    }

    Char3Adapter char3Adapter;

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> list) {
        Banner banner = getView().findViewById(R.id.banner);
        // With no banner items the banner is hidden and Factory is not called; a later non-empty
        // reply makes it visible again.
        if (ListUtils.size(list) <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        new Factory().setBanner(getContext(), banner, list);
    }

    ArrayList<LibraryCategoryBean> list;

    @Override
    public void getLibraryCategorySuccess(ArrayList<LibraryCategoryBean> list) {
        // Kept because changePage maps a tab position p above 0 to list.get(p - 1).
        this.list = list;
        initVp(list);
    }

    ImageView iv_more_tag, iv_more_tag_l;

    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public void initVp(ArrayList<LibraryCategoryBean> list) {

        try {
            // Tab 0 is a fixed label and each category shifts up one slot: with 3 categories
            // fragmentLens is 4 and tabText[1..3] hold categories 0..2.
            int fragmentLens = list.size() + 1;
            String[] tabText = new String[fragmentLens];
            tabText[0] = "热门";
            for (int i = 0; i < list.size(); i++) {
                tabText[i + 1] = TextFormat.clip(list.get(i).getLibraryCategory(), 8);
            }

            //tab两侧的箭头
            iv_more_tag = getView().findViewById(R.id.iv_more_tag);
            iv_more_tag_l = getView().findViewById(R.id.iv_more_tag_l);
            tab_comment = getView().findViewById(R.id.tab_comment);
            tab_comment.setTabMode(TabLayout.MODE_SCROLLABLE);

            // initVp runs again on every category reply, and setData reloads them, so the previous
            // listener is removed first; otherwise each rebuild would stack another listener and
            // one selection would call changePage several times.
            if (tabSelectedListener != null) {
                tab_comment.removeOnTabSelectedListener(tabSelectedListener);
            }
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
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
            };
            tab_comment.addOnTabSelectedListener(tabSelectedListener);

            // Drops tabs from an earlier reply so the new set is not appended after them.
            tab_comment.removeAllTabs();

            //添加tab
            for (int i = 0; i < fragmentLens; i++) {
                // 生成一个新的Tab选项卡
                TabLayout.Tab tab = tab_comment.newTab();
                // 将新的Tab选项卡添加到TabLayout中
                tab_comment.addTab(tab);
            }

            //初始化TabLayout控件
            LayoutInflater inflater = ((FragmentActivity) getContext()).getLayoutInflater();
            // The cast needs a FragmentActivity host and the inflated layout's root must be a
            // TextView; either failure throws into the outer catch and ends initVp early.
            for (int i = 0; i < fragmentLens; i++) {
                //设置每一个item的布局
                TextView textView = (TextView) inflater.inflate(R.layout.recycler_item_tag_char, tab_comment, false);

                //设置文字
                textView.setText(tabText[i] + "");
                tab_comment.getTabAt(i).setCustomView(textView);
            }

            //是否显示箭头
            scrollShow();
            // The arrows are set once now and again on every scroll, so they follow whether more
            // tabs lie past either edge.
            tab_comment.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollShow());
            changePage(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //第几个切换页
    int pagePosition = 0;

    /**
     * The parameter shadows the field and is copied into it; on tab 0 category keeps its last
     * value, which loadListData does not read for that tab.
     */
    void changePage(int pagePosition) {
        this.pagePosition = pagePosition;
        pageIndex = 1;
        if (pagePosition > 0) {
            category = list.get(pagePosition - 1);
        }
        loadListData();
    }

    MyTabLayout tab_comment;

    void loadData() {
        if (mPresenter == null) {
            return;
        }
        // Both requests run on each call, so setData refreshes the banner and rebuilds the tabs.
        mPresenter.bannerList(3, null);
        mPresenter.getLibraryCategory(0, "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setData(@Nullable Object data) {
        super.setData(data);
        loadData();
    }

    /**
     * 箭头
     */
    private void scrollShow() {
        // Direction 1 checks for content to the right and -1 to the left; INVISIBLE rather than
        // GONE keeps each arrow's space in the layout.
        iv_more_tag.setVisibility(tab_comment.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
        iv_more_tag_l.setVisibility(tab_comment.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
    }

    int pageIndex = 1;
    int pageSize = 10;
    LibraryCategoryBean category;

    /**
     * Builds a new request on each call: tab 0 asks firstPage for module 3 with QueryDto(2), any
     * other tab asks libraryGroup by the chosen category's id.
     */
    public void loadListData() {
        ListRequest listRequest = new ListRequest();
        listRequest.setPageNum(pageIndex);
        listRequest.setPageSize(pageSize);
        SearchModelCharInst searchModel = new SearchModelCharInst();
        listRequest.setSearchModel(searchModel);
        if (pagePosition == 0) {
            searchModel.setModule(3);
            SearchModelCharInst.QueryDto queryDto = new SearchModelCharInst.QueryDto(2);
            searchModel.setQueryDto(queryDto);
            mPresenter.firstPage(listRequest);
        } else {
            searchModel.setId(category.getId());
            mPresenter.libraryGroup(listRequest);
        }
    }

    public void onDataRefresh() {
        pageIndex = 1;
        loadListData();
    }

    public void onDataLoadMore() {
        // Incremented before the request, so pages go 1, 2, 3 and the reply is checked against the
        // page just asked for.
        pageIndex++;
        loadListData();
    }

    @Override
    public void getCharInstListSuccess(CharInstListVo vo) {
        // Both spinners stop before the null check, so even a null reply ends whichever of refresh
        // or load-more started it.
        mSwipeRefreshLayout.finishLoadMore(true);
        mSwipeRefreshLayout.finishRefresh(true);

        if (vo == null) {
            return;
        }
        ArrayList<CharInst> list = (ArrayList<CharInst>) vo.getList();
        // pageIndex is 1 after a refresh or a tab change, so those replies replace the rows; later
        // pages append.
        if (pageIndex == 1) {
            char3Adapter.setNewInstance(list);
        } else {
            char3Adapter.addData(list);
        }
        char3Adapter.notifyDataSetChanged();
        // With pages 3, load-more stays on after pages 1 and 2 and turns off after page 3, since 3
        // > 3 is false.
        mSwipeRefreshLayout.setEnableLoadMore(vo.getPages() > pageIndex);
    }
}
