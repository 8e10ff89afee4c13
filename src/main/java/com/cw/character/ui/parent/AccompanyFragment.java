/*
 * Drives the accompaniment tab: a banner, a three-column card grid that switches between pending
 * tasks (status 0) and lit ones (status 1), a list of the latest activities, and a button that
 * records the selected pending task. loadTaskDate sends one request per status. getListSuccess
 * sorts the answers by getIsFinish into voTodo and voFinish and shows only the one that matches
 * currentCardStatus. Data reloads when the fragment is resumed, unhidden or given data. A
 * TASK_FINISH event only sets toTaskFinish, and the next of those points switches the grid to the
 * lit cards.
 */
package com.cw.character.ui.parent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SizeUtils;
import com.cw.character.R;
import com.cw.character.adapter.AccompanyCardNewAdapter;
import com.cw.character.adapter.ActiveAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.AccompanyActive;
import com.cw.character.entity.AccompanyActiveListVo;
import com.cw.character.entity.BannerBean;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.ScoreBean;
import com.cw.character.entity.TaskBean;
import com.cw.character.entity.TaskBeanListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelActiveList;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.Factory;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.WebShareUtil;
import com.jess.arms.di.component.AppComponent;
import com.youth.banner.Banner;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 陪伴
 */
public class AccompanyFragment extends BaseSupportFragment<ParentPresenter> implements ParentContract.View {

    private Banner banner; // 轮播
    ActiveAdapter activeAdapter; //活动设置数据

    AccompanyActiveListVo activeListVo;
    AccompanyCardNewAdapter cardAdapter; //卡片适配器

    private RecyclerView recy_accompany_card, recy_active;

    private TextView text_score, text_commit, text_all;

    private TextView text_card_1, text_card_2; // 卡片分类标签
    /**
     * Last pending-task page received; switching back to the first tab shows it right away while a
     * fresh request runs.
     */
    TaskBeanListVo voTodo;

    private RelativeLayout rl_card_bg; // 卡片背景

    /**
     * Last lit-task page received, reused the same way for the second tab.
     */
    TaskBeanListVo voFinish;
    int currentCardStatus = 0;// 当前显示的卡片类型：0 待点亮，1 已点亮
    /**
     * Set by a TASK_FINISH event and cleared by whichever of onResume, onHiddenChanged or setData
     * runs next, which then selects the lit tab.
     */
    boolean toTaskFinish = false;

    /**
     * 使用此方法可以来获取一个本fragment的实例
     */
    public static AccompanyFragment newInstance() {
        AccompanyFragment fragment = new AccompanyFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerParentComponent
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accompany, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initView();

    }

    private void initView() {
        text_score = getView().findViewById(R.id.text_score);
        banner = getView().findViewById(R.id.banner);
        text_commit = getView().findViewById(R.id.text_commit);
        // The record button stays disabled until a pending card is tapped; cleanTask disables it
        // again.
        text_commit.setEnabled(false);
        text_all = getView().findViewById(R.id.text_all);
        rl_card_bg = getView().findViewById(R.id.rl_card_bg);

        text_card_1 = getView().findViewById(R.id.text_card_1);
        text_card_2 = getView().findViewById(R.id.text_card_2);
        // updateCardUi styles text_card_1, text_card_2, rl_card_bg and text_commit, so all four
        // must be bound above; it also sends the first task list requests.
        updateCardUi();


        // 可完成
        recy_accompany_card = getView().findViewById(R.id.recy_accompany_card);
        cardAdapter = new AccompanyCardNewAdapter();
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            // id 为 0 的是“更多”
            if (cardAdapter.getData().get(position).getId() != 0) {
                // On the pending tab a tap only selects the card and remembers it for the record
                // button; on the lit tab it clears any selection and opens the record's detail
                // instead.
                if (currentCardStatus == 0) {
                    cardAdapter.setSelect(position);
                    text_commit.setEnabled(true);
                    currentTask = cardAdapter.getData().get(position);
                } else {
                    if (cardAdapter != null) {
                        cardAdapter.setSelect(-1);
                    }
                    //点亮情况，跳详情
                    Intents.toAccompanyDetail(getContext(), cardAdapter.getData().get(position));
                }
            } else {

                // The more card opens the full list for whichever tab is showing, after clearing
                // the selection so the button is disabled on return.
                if (currentCardStatus == 0) {
                    cleanTask();
                    Intents.toAccompanyList(getContext());
                } else {
                    cleanTask();
                    Intents.toAccompanyListFinish(getContext());
                }
            }
        });
        recy_accompany_card.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recy_accompany_card.setAdapter(cardAdapter);

        // 最新动态
        recy_active = getView().findViewById(R.id.recy_active);
        activeAdapter = new ActiveAdapter();
        activeAdapter.setOnItemClickListener((adapter, view, position) -> {

            AccompanyActive accompanyActive = activeAdapter.getData().get(position);
           WebShareUtil.toDetail(getContext(),accompanyActive);

        });
        recy_active.setLayoutManager(new LinearLayoutManager(getContext()));
        recy_active.setAdapter(activeAdapter);
        // Divider between activity rows, inset by 24dp converted to pixels.
        DividerItemDecoration divider = new DividerItemDecoration(RecyclerView.VERTICAL, 1, Color.parseColor("#f2f2f2"));
        divider.setPadding(SizeUtils.dp2px(24));
        recy_active.addItemDecoration(divider);
        text_commit.setOnClickListener(v -> {
            // Checks run in order: a child id of 0 means no child has been added yet, and that is
            // reported before a missing selection.
            if (UserInfoManager.get().getChildId() == 0) {
                KToast.show("你尚未添加孩子，请添加后点亮");
                return;
            }

            if (currentTask == null) {
                KToast.show("请选择要记录的亲子活动");
                return;
            }
            cleanTask();
            Intents.toSendAccompany(getContext(), currentTask);
        });
        text_all.setOnClickListener(v -> {
            Intents.toActiveAll(getContext(), false);
        });
        // Restyles and re-requests, and shows the cached list at once if it has items; an empty or
        // missing cache leaves the grid as it was until getListSuccess delivers the page.
        text_card_1.setOnClickListener(v -> {
            currentCardStatus = 0;
            updateCardUi();
            if (voTodo != null && !ListUtils.empty(voTodo.getList())) {
                cardAdapter.setNewInstance(voTodo.getList());
            }
        });
        // Unlike the first tab, switching here clears the selection, since lit cards cannot be
        // recorded.
        text_card_2.setOnClickListener(v -> {
            currentCardStatus = 1;
            updateCardUi();
            cleanTask();
            if (voFinish != null && !ListUtils.empty(voFinish.getList())) {
                cardAdapter.setNewInstance(voFinish.getList());
            }
        });
        loadData();
        loadActiveData();
    }

    TaskBean currentTask;

    /**
     * 清除选中的卡片
     */
    void cleanTask() {
        if (cardAdapter != null) {
            cardAdapter.setSelect(-1);
        }
        text_commit.setEnabled(false);
    }

    /**
     * 按当前卡片类型刷新标签样式
     */
    void updateCardUi() {
        // The active tab gets the theme colour at 16sp and the other gets text_8d at 14sp. For
        // example, with currentCardStatus 1 the second label is highlighted, rl_card_bg is
        // unselected and the record button is hidden.
        text_card_1.setTextColor(getResources().getColor(currentCardStatus == 0 ? com.basis.R.color.theme : com.basis.R.color.text_8d));
        text_card_2.setTextColor(getResources().getColor(currentCardStatus == 1 ? com.basis.R.color.theme : com.basis.R.color.text_8d));

        text_card_1.setTextSize(currentCardStatus == 0 ? 16 : 14);
        text_card_2.setTextSize(currentCardStatus == 1 ? 16 : 14);

        // 改变背景选择
        rl_card_bg.setSelected(currentCardStatus == 0);
        // 是否显示点亮
        text_commit.setVisibility(currentCardStatus == 0?View.VISIBLE:View.GONE);


        //显示列表
        loadTaskDate();
    }

    /**
     * 获取列表数据
     */
    void loadTaskDate() {
        // One request object serves both lists: the first page of ten items, module 6, filtered by
        // the current child id.
        ListRequest<SearchModelCommon> bean = new ListRequest<>();
        bean.setPageNum(1);
        bean.setPageSize(10);

        SearchModelCommon searchModel = new SearchModelCommon();
        bean.setSearchModel(searchModel);
        searchModel.setId(UserInfoManager.get().getChildId());
        searchModel.setModule(6);
        searchModel.setStatus(0);



        // Pending cards are requested first with status 0 and order 1. The same search model is
        // then switched to status 1 and order 0 for the lit cards. The second argument to taskList
        // is false for the pending call and true for the lit one.
        searchModel.setOrder(1);
        // The presenter may not be injected yet, in which case no request is sent.
        if (mPresenter == null) return;
        // 待完成
        mPresenter.taskList(bean, false);
        // 已完成
        searchModel.setStatus(1);
        searchModel.setOrder(0);
        mPresenter.taskList(bean, true);
    }

    /**
     * 获取最新活动
     */
    void loadActiveData() {
        // Asks for the first ten activities with status 1.
        ListRequest<SearchModelActiveList> bean = new ListRequest<>();
        bean.setPageNum(1);
        bean.setPageSize(10);

        SearchModelActiveList searchModel = new SearchModelActiveList();
        bean.setSearchModel(searchModel);

        searchModel.setStatus(1);
        mPresenter.activityList(bean);
    }

    /**
     * 对外的加载数据
     */
    void loadData() {
          // Refreshes the task cards and the banner; the activity list is loaded only once, from
          // initView.
          loadTaskDate();
          loadBannerData();
    }


    /**
     * 获取轮播
     */
    void loadBannerData() {
        if (mPresenter == null) return;
        // The same 4 is passed to Factory.setBanner when the banner is built.
        mPresenter.bannerList(4, null);
    }

    @Override
    public void getBannerListSuccess(ArrayList<BannerBean> bannerList) {
        // A result with no items hides the banner rather than showing an empty carousel.
        if (ListUtils.size(bannerList) <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        Factory factory = new Factory();
        factory.setBanner(getContext(), banner, bannerList, 4);
    }

    /**
     * 获取个人积分
     */
    void loadScoreData() {
        if (UserInfoManager.get().getChildId() != 0) {
            mPresenter.getParentChildScore(UserInfoManager.get().getChildId());

        }
    }

    @Override
    public void getScoreSuccess(ScoreBean scoreBean) {
        // A null score shows "0"; otherwise intValue drops any fraction before the number is
        // shown.
        text_score.setText(scoreBean.getScore() == null ? "0" : scoreBean.getScore().intValue() + "");
    }

    @Override
    public void getListSuccess(ListBean baseEntity) {
        // Only task list pages are handled; any other ListBean is ignored.
        if (!(baseEntity instanceof TaskBeanListVo)) return;
        TaskBeanListVo voParam = (TaskBeanListVo) baseEntity;
        // Only the lit answer sets the count on the second tab label, taken from its total before
        // the list below is trimmed.
        if (voParam.getIsFinish()) {
            text_card_2.setText("已点亮  " + baseEntity.getTotal() + "  张卡片");
        }


        // 超过 9 条时只取前 8 条，并追加“更多”
        int size = baseEntity.getList().size();
        // With 12 items the list becomes items 0 to 7 plus a "更多" card, nine cells that fill three
        // rows of the grid; a list of exactly 9 is shown unchanged.
        if (size > 9) {
            baseEntity.setList(baseEntity.getList().subList(0, 8));
            TaskBean taskBean = new TaskBean();
            taskBean.setTaskName("更多");
            taskBean.setIcon("");
            baseEntity.getList().add(taskBean);
        }


        int isRefrash;
        boolean isFinish = voParam.getIsFinish();
        if (isFinish) {
            isRefrash = 1;
            voFinish = voParam;


        } else {
            isRefrash = 0;
            voTodo = voParam;


        }
        // The page is always cached but is pushed to the grid only when it belongs to the visible
        // tab; a lit page arriving while the pending tab is shown waits in voFinish.
        if (currentCardStatus == isRefrash) {
            cardAdapter.setNewInstance(isFinish ? voFinish.getList() : voTodo.getList());
        }

    }

    @Override
    public void getListAccompanyActive(AccompanyActiveListVo baseEntity) {
        // Copies the items into a fresh list. If the page or its list cannot be read, the
        // exception is logged and the adapter gets an empty list.
        ArrayList<AccompanyActive> list = new ArrayList<>();
        try {
            for (AccompanyActive active : baseEntity.getList()) {
                list.add(active);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activeAdapter.setNewInstance(list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on becoming visible, then applies a pending TASK_FINISH by moving to the lit
        // tab, which sends the task requests again.
        if (!hidden) {
            loadData();
            if (toTaskFinish) {
                toTaskFinish = false;
                currentCardStatus = 1;
                updateCardUi();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
        // Same refresh and pending-tab switch as onHiddenChanged, run when the fragment resumes.
        if (toTaskFinish) {
            toTaskFinish = false;
            currentCardStatus = 1;
            updateCardUi();
        }
    }

    @Override
    public void setData(@Nullable Object data) {
        super.setData(data);
        // Same refresh and pending-tab switch, run when data is handed to the fragment.
        loadData();
        if (toTaskFinish) {
            toTaskFinish = false;
            currentCardStatus = 1;
            updateCardUi();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum event) {
        try {
            // Events arrive on the main thread. Only TASK_FINISH is acted on, and it just sets the
            // flag so that the tab changes the next time the fragment is shown.
            if (event == MessageEnum.TASK_FINISH) {
                toTaskFinish = true;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
