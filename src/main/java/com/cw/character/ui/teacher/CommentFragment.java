/*
 * Fragment that shows a three-column grid of review items for one type and class, and hands the
 * tapped item to a Dialogs.CommentListener. Each time it resumes or becomes visible it asks the
 * presenter for the list. The success callback moves recently used items to the front, using
 * per-user timestamps kept by CommentPositionManager. Outside card comments it also appends a
 * "自定义" entry that opens the full comment list. Tapping a normal item records its timestamp
 * through saveRecord, so the next load puts that item first. The type, listener, context and class
 * id are set only by newInstance.
 */
package com.cw.character.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.CommentPositionManager;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.cw.character.R;
import com.cw.character.adapter.CommentScoreAdapter;
import com.cw.character.base.BaseSupportFragment;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.ReviewBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class CommentFragment extends BaseSupportFragment<TeacherPresenter> implements TeacherContract.View {

    private int mType;

    Dialogs.CommentListener listener;

    CommentWhere commentWhere;

    ArrayList<ReviewBean> reviewList;

    RecyclerView recy_stu_list;

    CommentScoreAdapter stuAdapter;

    long classId;

    public static CommentFragment newInstance(int type, ArrayList<ReviewBean> reviewList, Dialogs.CommentListener listener,
                                              CommentWhere commentWhere, long classId) {
        CommentFragment fragment = new CommentFragment();
        fragment.mType = type;
        fragment.listener = listener;
        fragment.commentWhere = commentWhere;
        fragment.classId = classId;
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);
        // Card comments are the two ACTIVATE contexts; they get no trailing custom entry, so the
        // last-item check in the click handler below is skipped for them.
        isCardComment = commentWhere == CommentWhere.ACTIVATE_PAR || commentWhere == CommentWhere.ACTIVATE_TEA;
        initList();
    }

    boolean isCardComment;

    void initList() {
        recy_stu_list = getView().findViewById(R.id.recy_stu_list);
        recy_stu_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        DividerItemDecoration spaceDecoration = new DividerItemDecoration(1
                , SizeUtils.dp2px(0), getResources().getColor(com.basis.R.color.transparent));
        recy_stu_list.addItemDecoration(spaceDecoration);
        stuAdapter = new CommentScoreAdapter();
        stuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When the custom entry is appended it is the last item, so a tap on the last position
            // opens the comment list for mType instead of choosing a review.
            if (position + 1 == adapter.getData().size() && !isCardComment) {
                Intents.toCommentList(getContext(), mType);
            } else {
                saveRecord(stuAdapter.getData().get(position));
                listener.onClick(stuAdapter.getData().get(position));
            }
        });
        recy_stu_list.setAdapter(stuAdapter);

    }

    /**
     * Keeps the per-user record bounded. When nine or more entries are stored, the one with the
     * smallest timestamp is dropped, then the tapped id is stored with the current time and the
     * manager saves. If the tapped id is new, a full map stays at nine entries.
     */
    private void saveRecord(ReviewBean b) {
        HashMap<Long, Long> map = CommentPositionManager.get().getByType(mType)
                .getHashMap(UserInfoManager.get().getUserId());
        if (map.size() >= 9) {
            Long minId = 0L;
            Long minValue = 0L;
            for (Map.Entry<Long, Long> entry : map.entrySet()) {
                // A zero minValue means no entry has been taken yet, so the first entry seeds the
                // minimum.
                if (minValue == 0L) {
                    minId = entry.getKey();
                    minValue = entry.getValue();
                } else if (entry.getValue() < minValue) {
                    minId = entry.getKey();
                    minValue = entry.getValue();
                }
            }
            if (minValue != 0L)
                map.remove(minId);
        }
        map.put(b.getId(), System.currentTimeMillis());
        CommentPositionManager.saveCurrent();
    }

    @Override
    public void getReviewListFaild(String msg) {
        // A failed load posts a sticky CLOSE_COMMENT_DIALOG event on the EventBus.
        MessageEntity m = new MessageEntity(MessageEnum.CLOSE_COMMENT_DIALOG);
        EventBusManager.getInstance().postSticky(m);
    }

    @Override
    public void getReviewListSuccess(ArrayList<ReviewBean> data) {
        reviewList = data;
        // orderRecent reorders the list in place and returns it, and the custom entry is added
        // after that, so the custom entry stays last.
        reviewList = orderRecent(data);
        if (!isCardComment)
            reviewList.add(new ReviewBean("自定义", 3));
        stuAdapter.setList(this.reviewList);
    }

    /**
     * Pulls each item that has a recorded timestamp out of the list, sorts those items by
     * timestamp in a TreeMap, and inserts each at index 0 in ascending order, so the most recent
     * ends up first. For example, A at 100 and B at 300 give [B, A, then the unrecorded items in
     * their original order]. Any error is printed and the list is returned as it stands.
     */
    ArrayList<ReviewBean> orderRecent(ArrayList<ReviewBean> reviewList) {
        try {
            TreeMap<Long, ReviewBean> recentList = new TreeMap<>();
            String recentListStr = "";

            HashMap<Long, Long> map = CommentPositionManager.get().getByType(mType)
                    .getHashMap(UserInfoManager.get().getUserId());

            HashMap<Long, Long> newMap = new HashMap<>();

            // An explicit iterator lets matched items be removed while the list is being walked.
            for (Iterator<ReviewBean> iterator = reviewList.iterator(); iterator.hasNext(); ) {
                ReviewBean b = iterator.next();
                if (map.get(b.getId()) != null) {
                    recentList.put(map.get(b.getId()), b);
                    iterator.remove();
                    newMap.put(b.getId(), map.get(b.getId()));
                }
            }

            // The stored map is cut down to ids present in this load, so records of items no
            // longer returned are dropped.
            map.clear();
            map.putAll(newMap);

            for (ReviewBean b : recentList.values()) {
                recentListStr += b.getReviewName() + "\n";
                reviewList.add(0, b);
            }
            LogUtils.e("recentListStr: \n" + recentListStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reviewList;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("CommentFragment.  onResume");
        // Loads on every resume, and onHiddenChanged loads again whenever the fragment is shown,
        // so the list is fetched again each time it comes back into view.
        loadData();
    }

    void loadData() {
        // The last argument is 1 only for the ACTIVATE_PAR context and 0 otherwise.
        mPresenter.findReviewItemListByUserId(classId, mType, commentWhere == CommentWhere.ACTIVATE_PAR ? 1 : 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("CommentFragment.  onHiddenChanged");

        if (!hidden)
            loadData();
    }

}
