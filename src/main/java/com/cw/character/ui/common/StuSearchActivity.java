/*
 * Lets a teacher search students by text and review one from the results. Each edit of the search
 * box resets to page 1 and asks TeacherPresenter for matching students. getListSuccess then
 * replaces or appends that page in StuSearchAdapter and leaves load-more on only while pages
 * remain. Tapping a student opens the plain review dialog, or a card review dialog when the
 * activity was started with a CARD_ID extra. Either dialog submits through reviewStu, and
 * success() closes it, plays a sound and shows a toast. pageIndex and currentSearchContent are
 * shared by the text watcher, refresh, load-more and loadData.
 */
package com.cw.character.ui.common;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cw.character.R;
import com.cw.character.adapter.StuSearchAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.StudentListVo;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.entity.request.RequestReviewBean;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

public class StuSearchActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {
    SmartRefreshLayout mSwipeRefreshLayout;

    RecyclerView recy;

    StuSearchAdapter teacherAdapter;
    LinearLayout ll_empty;
    String currentSearchContent;
    /**
     * One-based number of the page to request. Every text change and every refresh set it back to
     * 1, each load-more adds one, and getListSuccess compares it with 1 to decide whether to
     * replace or append.
     */
    int pageIndex = 1;
    int pageSize = 10;
    LDialog commentDialog;
    /**
     * Taken from the CARD_ID extra and 0 when that extra is absent. 0 hides card_hint and selects
     * the plain review dialog; any other value selects the card review path.
     */
    long cardId;

    @Override
    public void setData(Bundle savedInstanceState) {
        cardId = getIntent().getLongExtra("CARD_ID", 0L);
        initView();
        initList();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent.builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_contacts_search;
    }

    private void initView() {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.card_hint)).setVisibility(cardId == 0 ? View.GONE : View.VISIBLE);
        EditText toolbar_search = findViewById(R.id.toolbar_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        toolbar_search.setVisibility(View.VISIBLE);
        // The list is cleared at once so old results vanish while the new request is pending. An
        // empty box sends no request and only hides the empty view. Any exception in the body is
        // printed and swallowed.
        toolbar_search.addTextChangedListener((SimpleWatcher) s -> {
            try {
                iv_close.setVisibility(s.length() <= 0 ? View.INVISIBLE : View.VISIBLE);
                pageIndex = 1;
                teacherAdapter.getData().clear();
                if (s.length() > 0) {
                    // Stored before loadData, because loadData, refresh and load-more all read the
                    // search text from this field.
                    currentSearchContent = String.valueOf(s);
                    loadData();
                } else {
                    ll_empty.setVisibility(View.GONE);
                }
                LogUtils.e("" + teacherAdapter.getData().size());
                teacherAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        iv_close.setOnClickListener(v -> {
            toolbar_search.setText("");
        });
    }


    void initList() {
        // 刷新控件
        mSwipeRefreshLayout = findViewById(R.id.swipe_refreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onDataRefresh();
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onDataLoadMore();
        });
        // Load-more stays off until the first page reports that more pages exist, through
        // refreshUI.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        ll_empty = findViewById(R.id.ll_empty);
        recy = findViewById(R.id.recy_contact);
        recy.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new StuSearchAdapter();
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                StudentBean studentBean = (StudentBean) adapter.getData().get(position);
                // Both dialogs take a list of students, so the single tapped student is wrapped in
                // one.
                ArrayList<StudentBean> students = new ArrayList<>();
                students.add(studentBean);
                if (cardId == 0) {
                    // Plain review: the dialog result becomes one review item, and the tapped
                    // student's id and getUsernameTrue() value become the only target. The
                    // ClassEntity carries just the student's class id.
                    commentDialog = Dialogs.commentDialogPage(this, commentResultBean -> {
                        CommentRequest commentRequest = new CommentRequest();
                        ArrayList<RequestReviewBean> reviewItemList = new ArrayList<>();
                        reviewItemList.add(new RequestReviewBean(commentResultBean.getId(), commentResultBean.getReviewScore()));
                        commentRequest.setReviewItemList(reviewItemList);
                        ArrayList<RequestIdBean> requestIdBeans = new ArrayList<>();
                        requestIdBeans.add(new RequestIdBean(studentBean.getId(), studentBean.getUsernameTrue()));
                        commentRequest.setStuIds(requestIdBeans);
                        mPresenter.reviewStu(commentRequest);
                    }, students, null, true, new ClassEntity(studentBean.getClassId()), CommentWhere.STU_SEARCH, null);
                } else {
                    // The card type is the second decimal digit of cardId. For example, 3520 gives
                    // "3520", charAt(1) is '5', so the type is 5. An id with fewer than two digits
                    // throws, and the catch below prints it, so no dialog opens.
                    int cardTypeInt = Integer.parseInt(String.valueOf(String.valueOf(cardId).charAt(1)));
                    Comment(cardTypeInt, studentBean.getClassId(), students, cardId, CommentWhere.ACTIVATE_TEA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        recy.setAdapter(teacherAdapter);
    }
    /**
     * Opens the card review dialog. On confirm it builds a request with one review item, the given
     * students as targets, commentCard set to 0 and commentCardNo set to cardId, then sends it
     * through reviewStu.
     */
    public void Comment(int selectCardType, long classId, ArrayList<StudentBean> students, long cardId, CommentWhere commentWhere) {
        try {
            commentDialog = Dialogs.CommentDialog(this, commentResultBean -> {
                CommentRequest commentRequest = new CommentRequest();
                ArrayList<RequestReviewBean> reviewItemList = new ArrayList<>();
                reviewItemList.add(new RequestReviewBean(commentResultBean.getId(), commentResultBean.getReviewScore()));
                commentRequest.setReviewItemList(reviewItemList);
                try {
                    ArrayList<RequestIdBean> requestIdBeans = new ArrayList<>();
                    for (StudentBean studentBean : students) {
                        // Students whose id is 0 are left out of the targets.
                        if (studentBean.getId() != 0) {
                            requestIdBeans.add(new RequestIdBean(studentBean.getId(), studentBean.getUsernameTrue()));
                        }
                    }
                    commentRequest.setStuIds(requestIdBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                commentRequest.setCommentCard(0);
                commentRequest.setCommentCardNo(cardId);
                mPresenter.reviewStu(commentRequest);
            }, students, null, new ClassEntity(classId), commentWhere, selectCardType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getListSuccess(ListBean listBean) {
        // Other ListBean types are ignored; only a StudentListVo is shown here.
        if (!(listBean instanceof StudentListVo)) return;
        // Page 1 replaces the list and toggles the empty view; later pages are appended. hasMore
        // is pages > pageIndex: with 3 pages, page 1 gives true and page 3 gives false, which
        // turns load-more off.
        if (pageIndex == 1) {
            try {
                if (ListUtils.empty(listBean.getList())) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshUI(teacherAdapter, listBean.getList(), listBean.getPages() > pageIndex);
        } else {
            loadMore(teacherAdapter, listBean.getList(), listBean.getPages() > pageIndex);
        }
    }

    @Override
    public void success() {
        // commentDialog stays null until a student has been tapped, hence the check.
        if (commentDialog != null) commentDialog.dismiss();
        try {
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KToast.show("点评成功");
    }

    void play() {
        try {
            MediaPlayer player = new MediaPlayer();
            // The sound is read from the app's assets. Any failure in creating, preparing or
            // starting the player is printed, and the toast in success() still shows.
            AssetFileDescriptor afd = getAssets().openFd("comment.mp3");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed once setDataSource has taken it; the player reads through
            // its own reference.
            afd.close();
            // The player is released after it finishes, or on error. Returning true marks the
            // error as handled, so the error listener does the release instead of the completion
            // listener.
            player.setOnCompletionListener(MediaPlayer::release);
            player.setOnErrorListener((mp, what, extra) -> {
                mp.release();
                return true;
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the first page for the last stored search text.
     */
    public void onDataRefresh() {
        pageIndex = 1;
        // 然后再发请求吧...
        loadData();
    }

    /**
     * Requests the next page; getListSuccess appends it because pageIndex is now above 1.
     */
    public void onDataLoadMore() {
        pageIndex++;
        loadData();
    }

    /**
     * Builds a request from pageIndex, pageSize (10) and currentSearchContent as the condition.
     * The result arrives asynchronously in getListSuccess.
     */
    public void loadData() {
        ListRequest<SearchModelCommon> listRequest = new ListRequest<>();
        listRequest.setPageNum(pageIndex);
        listRequest.setPageSize(pageSize);
        SearchModelCommon simc = new SearchModelCommon();
        simc.setCondition(currentSearchContent);
        listRequest.setSearchModel(simc);
        mPresenter.searchStu(listRequest);
    }


    /**
     * Ends both the refresh and load-more indicators, sets load-more from hasMore, then replaces
     * all adapter data with this page.
     */
    public void refreshUI(BaseQuickAdapter adapter, List data, boolean hasMore) {
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);
        mSwipeRefreshLayout.setEnableLoadMore(hasMore);

        adapter.setNewInstance(data);

    }

    public void loadMore(BaseQuickAdapter adapter, List data, boolean hasMore) {
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);

        // An empty later page turns load-more off and keeps the rows already shown.
        if (ObjectUtils.isEmpty(data)) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
            return;
        }
        mSwipeRefreshLayout.setEnableLoadMore(hasMore);
        adapter.addData(data);

    }
}
