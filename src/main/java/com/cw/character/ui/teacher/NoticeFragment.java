/*
 * Shows a paged, mixed list of notices and honour-roll entries for the signed-in teacher or
 * parent, and handles the row actions. mType picks the presenter request that loadData makes, and
 * pageIndex plus searchType go into each request. The presenter answers through one of the success
 * callbacks, which wrap each result as a FoundMultiVo (1 for a notice, 2 for an honour entry).
 * They then replace the list when pageIndex is 1 and append to it otherwise. Delete and receipt
 * actions store the row position before the request, and the matching success callback reads it
 * and then resets it to -1.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.NoticeMixAdapter;
import com.cw.character.base.BaseRecyFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.FoundEntity;
import com.cw.character.entity.FoundMultiVo;
import com.cw.character.entity.HonourListVo;
import com.cw.character.entity.HonourVo;
import com.cw.character.entity.HonourVoSimple;
import com.cw.character.entity.NoticeItemVo;
import com.cw.character.entity.NoticeListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelNotice;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.IntentWeb;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;

public class NoticeFragment extends BaseRecyFragment<FoundMultiVo, TeacherPresenter> implements TeacherContract.View {
    /**
     * Set only by newInstance: 0 and 1 load notices, 2 loads honour entries, and any other value
     * makes loadData send nothing.
     */
    private int mType;
    /**
     * One-based page number; the success callbacks compare it with 1 to decide between replacing
     * and appending.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * 1 by default and 2 while the header checkbox is ticked; only teachers get that header, so
     * for other users it stays 1.
     */
    int searchType = 1;// 老师才能用
    NoticeMixAdapter noticeMixAdapter;
    /**
     * Row index waiting for delete or receipt confirmation; -1 means no request is pending.
     */
    int removePos = -1;
    int receiptPos = -1;

    @Override
    public void setData(Object data) {
        // Any new data resets paging and reloads from the first page.
        super.setData(data);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void loadData() {
        // Each request carries the current page, the fixed page size of 10 and the current filter,
        // so these fields must be set before the call.
        ListRequest listRequest = new ListRequest();
        listRequest.setPageNum(pageIndex);
        listRequest.setPageSize(pageSize);
        listRequest.setSearchModel(new SearchModelNotice(searchType));
        switch (mType) {
            case 0:
                mPresenter.teacherNoticeList(listRequest);
                break;
            case 1://通知
                mPresenter.teacherNoticeList(listRequest);
                break;
            case 2://荣誉
                mPresenter.honourList(listRequest);
                break;
        }
    }

    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // Advances the page before loading, so a load-more after page 1 asks for page 2 and its
        // result is appended.
        pageIndex++;
        loadData();
    }

    @Override
    public int getReHeadView() {
        // Only teachers get the filter header; initView looks up header views under the same
        // check.
        if (UserInfoManager.get().isTea()) {
            return R.layout.recy_head_notice;
        } else {
            return 0;
        }
    }


    @Override
    public BaseMultiItemQuickAdapter<FoundMultiVo, BaseViewHolder> getAdapter() {
        noticeMixAdapter = new NoticeMixAdapter(getContext());
        // These child ids are the ones that reach onItemChildClick; a child view not registered
        // here sends no click there.
        noticeMixAdapter.addChildClickViewIds(R.id.text_func);
        noticeMixAdapter.addChildClickViewIds(R.id.text_receipt);
        noticeMixAdapter.addChildClickViewIds(R.id.text_honour_detail);
        return noticeMixAdapter;
    }

    @Override
    public DividerItemDecoration getDivder() {
        // Gap of 10dp between rows, painted in the white_fb colour.
        return new DividerItemDecoration(0, SizeUtils.dp2px(10), getResources().getColor(com.basis.R.color.white_fb));
    }

    public static NoticeFragment newInstance(int type) {
        NoticeFragment fragment = new NoticeFragment();
        fragment.mType = type;
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build().inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        initView();
    }

    CheckBox ck_1;
    LinearLayout ll_filter;

    void initView() {
        if (UserInfoManager.get().isTea()) {
            ck_1 = mHeaderView.findViewById(R.id.ck_1);
            ll_filter = mHeaderView.findViewById(R.id.ll_filter);
            ll_filter.setOnClickListener(view -> {
                // Flipping the checkbox here fires its change listener below, so tapping the row
                // and tapping the box both refresh the list.
                ck_1.setChecked(!ck_1.isChecked());
            });
            ck_1.setOnCheckedChangeListener((compoundButton, b) -> {
                // Sets the filter before refreshing, so the first-page request already carries the
                // new value.
                searchType = ck_1.isChecked() ? 2 : 1;
                onDataRefresh();
            });
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            FoundMultiVo itemVo = (FoundMultiVo) adapter.getData().get(position);
            // A row holding a notice opens the notice detail; any other row is treated as an
            // honour entry.
            if (itemVo.getNoticeItemVo() != null) {
                NoticeItemVo vo = itemVo.getNoticeItemVo();
                Intents.toNoticeDetail(getContext(), vo);
            } else {
                HonourVo vo = itemVo.getHonourVo();
                toHonoutDetail(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.text_func:
                try {
                    FoundMultiVo itemVo = (FoundMultiVo) adapter.getData().get(position);
                    NoticeItemVo vo = itemVo.getNoticeItemVo();
                    Dialogs.twoDialog(getContext(), new CommonListener() {
                        @Override
                        public void onRight() {

                        }

                        @Override
                        public void onLeft() {
                            // Position is saved only once the user confirms, and
                            // removeNoticeSuccess uses it to drop the row.
                            removePos = position;
                            mPresenter.remove(vo.getNoticeId());
                        }
                    }, "确认删除此动态吗？", "删除后不可恢复", "确认", "取消");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.text_receipt:
                try {
                    FoundMultiVo itemVo = (FoundMultiVo) adapter.getData().get(position);
                    NoticeItemVo vo = itemVo.getNoticeItemVo();
                    // Stored before the request so receiptSuccess knows which row to mark.
                    receiptPos = position;
                    mPresenter.parentReceipt(vo.getNoticeId(), vo.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.text_honour_detail:
                try {
                    FoundMultiVo itemVo = (FoundMultiVo) adapter.getData().get(position);
                    HonourVo vo = itemVo.getHonourVo();
                    toHonoutDetail(vo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    void toHonoutDetail(HonourVo vo) {
        vo.getId();
        // Packs the access token, status bar height, class id as text and the entry's date range
        // into JSON for the web page at the entry's detail URL.
        HonourVoSimple simple = new HonourVoSimple();
        simple.setToken(UserInfoManager.get().getAccessToken());
        simple.setHeight(String.valueOf(UltimateBarX.getStatusBarHeight()));
        simple.setClassId(vo.getClassId() + "");
        simple.setStartDate(vo.getStartDate());
        simple.setEndDate(vo.getEndDate());
        IntentWeb.builder(getContext())
                .url(vo.getDetailUrl())
                .title("光荣榜")
                .jsonContent(GsonUtils.toJson(simple))
                .webFrom(WebFrom.HONOUR_LIST)
                .to();

    }

    @Override
    public void getFoundEntitySuccess(FoundEntity found) {
        try {
            ArrayList<FoundMultiVo> li = new ArrayList<>();
            // Honour entries go first, then notices: teachers get the sent list and other users
            // get the parent list, so a null or empty part adds nothing.
            if (found != null) {
                if (!ListUtils.empty(found.getCommentArchiveList())) {
                    for (HonourVo vo : found.getCommentArchiveList()) {
                        li.add(new FoundMultiVo(2, vo));
                    }
                }
                if (UserInfoManager.get().isTea()) {
                    if (!ListUtils.empty(found.getNoticeSendList())) {
                        for (NoticeItemVo vo : found.getNoticeSendList()) {
                            li.add(new FoundMultiVo(1, vo));
                        }
                    }
                } else {
                    if (!ListUtils.empty(found.getNoticeSendParents())) {
                        for (NoticeItemVo vo : found.getNoticeSendParents()) {
                            li.add(new FoundMultiVo(1, vo));
                        }
                    }
                }
            }
            if (pageIndex == 1) {
                // The second argument is true when at least one item arrived; for example, an
                // empty page 3 calls loadMore with an empty list and false.
                refreshUI(li, ListUtils.size(li) >= 1);
            } else {
                loadMore(li, ListUtils.size(li) >= 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getNoticeListSuccess(NoticeListVo list) {
        ArrayList<FoundMultiVo> li = new ArrayList<>();
        try {
            // A null response still ends in refreshUI or loadMore with an empty list, so an empty
            // first page clears the rows already shown.
            if (list != null)
                for (NoticeItemVo vo : list.getList()) {
                    li.add(new FoundMultiVo(1, vo));
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pageIndex == 1) {
            refreshUI(li, ListUtils.size(li) >= 1);
        } else {
            loadMore(li, ListUtils.size(li) >= 1);
        }
    }

    @Override
    public void getHonourListSuccess(HonourListVo list) {
        ArrayList<FoundMultiVo> li = new ArrayList<>();
        try {
            // Same flow as notices, but each entry is wrapped as type 2.
            if (list != null)
                for (HonourVo vo : list.getList()) {
                    li.add(new FoundMultiVo(2, vo));
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pageIndex == 1) {
            refreshUI(li, ListUtils.size(li) >= 1);
        } else {
            loadMore(li, ListUtils.size(li) >= 1);
        }
    }

    @Override
    public void removeNoticeSuccess() {
        KToast.show("通知删除成功");
        // Guarded so that a success without a recorded position changes no row.
        if (removePos != -1) {
            deleteUI(removePos);
            removePos = -1;
        }
    }

    @Override
    public void receiptSuccess() {
        KToast.show("提交回执成功");
        if (receiptPos != -1) {
            NoticeItemVo vo = ((FoundMultiVo) noticeMixAdapter.getData().get(receiptPos)).getNoticeItemVo();
            // Sets the notice's receipt status to 3 and hands updateUI a fresh type-1 wrapper
            // around the same notice.
            vo.setReceiptStatus(3);
            FoundMultiVo foundMultiVo = new FoundMultiVo(1, vo);
            updateUI(foundMultiVo);
            receiptPos = -1;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("NoticeFragment.  onHiddenChanged");
        // Reloads from page 1 whenever the fragment becomes visible again.
        if (!hidden) {
            onDataRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so returning from a detail screen shows current data.
        onDataRefresh();

    }
}
