/*
 * Shows a paged list of the current child's parent–child tasks and lets the user pick one to send.
 * setData wires up the refresh layout, the submit button and the list, then loadData asks the
 * presenter for page pageIndex. The presenter answers in getListSuccess, which replaces the
 * adapter contents on page 1 and appends them on later pages. Refresh resets pageIndex to 1 and
 * load-more increments it, so pageIndex is the shared state that decides which branch
 * getListSuccess takes. The submit button stays disabled until a row is tapped, and it is disabled
 * again whenever page 1 is reloaded.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.AccompanySelectAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.TaskBean;
import com.cw.character.entity.TaskBeanListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 亲子列表
 */
public class AccompanyListActivity extends BaseSupportActivity<ParentPresenter> implements ParentContract.View {

    /**
     * 下拉刷新布局
     */
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * 页码
     */
    int pageIndex = 1;
    /**
     * 分页数
     */
    int pageSize = 30;

    /**
     * 加载到的列表的数据
     */
    AccompanySelectAdapter adapter;
    /**
     * 列表对象，包含信息
     */
    TaskBeanListVo vo;
    /**
     * Task list view, looked up and given its adapter in initList.
     */
    RecyclerView recy_stu_list;

    /**
     * Submit button, enabled by a row click and disabled again by each page-1 reload.
     */
    private TextView text_commit;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_accompany_list;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("任务列表");
        // Status bar styling is wrapped so that a failure there is only logged and the screen
        // still opens.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(AccompanyListActivity.this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 获取传递过来的班级信息
         */
        String scheduleJson = getIntent().getStringExtra("CLASS_ENTITY");
        StringUtils.isEmpty(scheduleJson);
        // 下拉刷新监听事件
        mSwipeRefreshLayout = findViewById(R.id.swipe_refreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> onDataRefresh());
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> onDataLoadMore());
        // Load-more starts switched off; getListSuccess switches it on only when the first page
        // comes back full.
        mSwipeRefreshLayout.setEnableLoadMore(false);

        /**
         * 选中按钮
         */
        text_commit = findViewById(R.id.text_commit);
        text_commit.setEnabled(false);

        text_commit.setOnClickListener(v -> {
            // A child id of 0 means no child has been added, and that same id is the search filter
            // used in loadData, so sending is refused with a toast.
            if (UserInfoManager.get().getChildId() == 0) {
                KToast.show("你尚未添加孩子，请添加后点亮");
                return;
            }
            // Hands the task at the adapter's selected position to the send screen, then closes
            // this list.
            Intents.toSendAccompany(this, (TaskBean) adapter.getData().get(adapter.getSelect()));
            finish();
        });

        // initList must run before loadData so that the adapter and submit button exist when the
        // first response reaches getListSuccess.
        initList();

        loadData();
    }

    /**
     * 执行刷新
     */
    public void onDataRefresh() {
        // Going back to page 1 makes getListSuccess replace the list instead of appending to it.
        pageIndex = 1;
        loadData();
    }

    /**
     * 加载更多
     */
    public void onDataLoadMore() {
        // pageIndex is advanced before the request is built, so loadData asks for the next page.
        pageIndex++;
        loadData();
    }

    /**
     * 进行数据加载
     */
    void loadData() {
        ListRequest listRequest = new ListRequest<>();
        listRequest.setPageNum(pageIndex);
        listRequest.setPageSize(pageSize);

        SearchModelCommon searchModel = new SearchModelCommon();
        listRequest.setSearchModel(searchModel);

        searchModel.setStatus(0);//从未完成的亲子任务中进行选择

        // Filters the tasks by the current child id, which is 0 when no child has been added.
        searchModel.setId(UserInfoManager.get().getChildId());

        // The result comes back through getListSuccess.
        mPresenter.taskList(listRequest);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger parent component with this activity as the view passed to
        // ParentModule, then injects it, which fills mPresenter.
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    void initList() {
        recy_stu_list = findViewById(R.id.recy_stu_list);
        recy_stu_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccompanySelectAdapter();
        // The lambda parameter shadows the field, hence this.adapter; the tapped position becomes
        // the selection that the submit button sends.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelect(position);
            text_commit.setEnabled(true);
        });
        recy_stu_list.setAdapter(adapter);
    }

    @Override
    public void getListSuccess(ListBean data) {

        // Both indicators are stopped before the type check, so the spinner also ends when the
        // data is not a TaskBeanListVo.
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);

        if (!(data instanceof TaskBeanListVo)) return;
        vo = (TaskBeanListVo) data;

        // Page 1 replaces all rows, so any earlier selection is gone and the button is disabled
        // again.
        if (pageIndex == 1) {
            adapter.setNewInstance(vo.getList());
            text_commit.setEnabled(false);
            // A full page hints that more may exist. For example, 30 items with a pageSize of 30
            // turns load-more on, while 12 items turns it off.
            mSwipeRefreshLayout.setEnableLoadMore(ListUtils.size(data.getList()) == pageSize);
        } else {
            adapter.addData(data.getList());
            // Later pages keep load-more on as long as at least one item arrived; an empty page
            // turns it off.
            mSwipeRefreshLayout.setEnableLoadMore(ListUtils.size(data.getList()) > 0);
        }
    }
}
