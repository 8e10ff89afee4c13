/*
 * Shows a student self-evaluation form built from comment items fetched for the ID passed in the
 * intent. setData wires the commit button and calls load, which asks the presenter for the items.
 * The presenter answers through getSimpleListSuccess, which groups the items by label in arrival
 * order and hands the groups to the list. The commit handler walks the same commentList objects
 * passed to refreshUI and requires every score to be above zero before forwarding the list with
 * the ID. A TASK_FINISH event closes the screen, and destroying it clears this user's
 * self-evaluation draft.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.View;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.SelfEvaluationAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.DocCommentItem;
import com.cw.character.entity.DocCommentItemGroup;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生自评
 */
public class SelfEvaluationActivity extends BaseRecyclerActivity<DocCommentItemGroup, ParentPresenter>
        implements ParentContract.View {

    SelfEvaluationAdapter adapter;
    /**
     * Filled by getSimpleListSuccess and read by the commit handler, so both work on the same item
     * objects.
     */
    ArrayList<DocCommentItemGroup> commentList = new ArrayList<>();
    /**
     * Keyed by TextUtil.emptyor(labelName, "品格"); LinkedHashMap keeps the groups in the order
     * their labels first appear.
     */
    LinkedHashMap<String, List<DocCommentItem>> commentMap;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public boolean enableRefresh() {
        // The list is filled once through load, so pull-to-refresh and paging are turned off.
        return false;
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "学生自评";
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_base_recycler_modify;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("学期总结");
        // Status bar styling errors are logged and ignored, so the form still opens.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to 0 when the extra is absent; the same id is used both for loading and for the
        // send screen.
        long id = getIntent().getLongExtra("ID", 0);
        findViewById(R.id.text_commit).setOnClickListener(v -> {
            try {
                //必须所有的点评项打分才可以
                for (DocCommentItemGroup group : commentList) {
                    for (DocCommentItem item : group.getCommentList()) {
                        // A score of 0 or below counts as unscored; the first such item stops the
                        // handler with a toast, so nothing is sent until every item in every group
                        // has a score.
                        if (item.getScore() <= 0) {
                            KToast.show("请为所有点评项打分");
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hands the id and the whole group list to the next screen.
            Intents.toSendSelfEvaluation(SelfEvaluationActivity.this, id, commentList);
        });

        load(id);
    }

    @Override
    public BaseQuickAdapter<DocCommentItemGroup, BaseViewHolder> getAdapter() {
        // Keeps the new adapter in the field as well as returning it.
        return adapter = new SelfEvaluationAdapter();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    public void load(long id) {
        // The presenter reports the fetched items back through getSimpleListSuccess.
        mPresenter.docCommentItems(id);
    }

    @Override
    public void getSimpleListSuccess(List list) {
        try {
            // A new map for each response, so grouping starts from empty each time.
            commentMap = new LinkedHashMap<>();
            // Unchecked cast; an element of another type throws, and the outer catch ends
            // processing before refreshUI.
            for (DocCommentItem item : (List<DocCommentItem>) list) {
                // When the label already has a group, the item is appended to it unchanged.
                if (commentMap.get(TextUtil.emptyor(item.getLabelName(), "品格")) != null) {
                    commentMap.get(TextUtil.emptyor(item.getLabelName(), "品格")).add(item);
                } else {
                    // For the first item of a label, itemName is expanded into one new
                    // DocCommentItem per entry carrying the label: "[诚实,守信]" gives "诚实" and "守信".
                    // split keeps spaces, so "[a, b]" yields "a" and " b".
                    ArrayList<DocCommentItem> items = new ArrayList<>();
                    try {
                        //itemName 形如 "[a,b,c]"，拆分为各个点评项
                        String[] title = item.getItemName().replace("[", "").replace("]", "").split(",");
                        for (String s : title) {
                            items.add(new DocCommentItem(TextUtil.emptyor(item.getLabelName(), "品格"), s));
                        }
                    } catch (Exception e) {
                        // A null itemName or any failure here still stores the label with whatever
                        // items were built, possibly none.
                        e.printStackTrace();
                    }
                    commentMap.put(TextUtil.emptyor(item.getLabelName(), "品格"), items);
                }
            }

            for (Map.Entry<String, List<DocCommentItem>> entry : commentMap.entrySet()) {
                // Labels whose list is still empty are dropped, so no empty group reaches the
                // list.
                if (ObjectUtils.isNotEmpty(entry.getValue()))
                    commentList.add(new DocCommentItemGroup(entry.getKey(), entry.getValue()));
            }

            refreshUI(commentList, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every exit, including after a successful send, so the draft does not outlive
        // this screen.
        draftDel();
    }

    public void draftDel() {
        // Removes only the entry keyed by the current user id in the "SELF_EVA_DRAFT" preferences
        // file; drafts of other users stay.
        SPUtils spUtils = SPUtils.getInstance("SELF_EVA_DRAFT");
        spUtils.remove("" + UserInfoManager.get().getUserId());
    }

    //处理页面之间跳转操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum messageEnum) {
        LogUtils.e("onMessageEvent : " + messageEnum + " - " + messageEnum.getDescription());
        // Delivered on the main thread while subscribed; SendAccompanyActivity.success posts
        // TASK_FINISH, so completing that task closes this screen as well.
        if (messageEnum == MessageEnum.TASK_FINISH) {
            finish();
        }
    }

}
