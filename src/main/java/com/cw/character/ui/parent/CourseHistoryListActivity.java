/*
 * Shows the locally stored play history, one entry per course with the newest first, and opens the
 * detail player for a tapped entry. The list is rebuilt from PlayHistoryManager every time the
 * screen resumes. No server paging is used, so refresh, load-more and loadData do nothing.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.view.View;

import com.basis.entity.ParentVideo;
import com.basis.utils.PlayHistoryManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.CourseHistoryAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ParentCourse;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 课程播放历史记录
 */
public class CourseHistoryListActivity extends BaseRecyclerActivity<ParentVideo, ParentPresenter> implements ParentContract.View {
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    /**
     * Copies the map values into a list, sorts it by the time saved in saveToHistory in descending
     * order, and shows it with load-more off.
     */
    public void loadPlayHistory() {
        try {
            ArrayList<ParentVideo> list = new ArrayList<>();
            HashMap<Long, ParentVideo> map = PlayHistoryManager.get().getHashMap();
            for (Map.Entry<Long, ParentVideo> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
            refreshUI(list.stream().sorted(Comparator.comparing(ParentVideo::getTime).reversed()).collect(Collectors.toList()), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseQuickAdapter<ParentVideo, BaseViewHolder> getAdapter() {
        return new CourseHistoryAdapter();
    }

    @Override
    public void onDataRefresh() {
    }

    @Override
    public void onDataLoadMore() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ParentVideo parentVideo = (ParentVideo) adapter.getData().get(position);
        // Builds a course from the entry's lecture fields. The saved item index, resume time and
        // label become the detail screen's starting position, seek time and request label.
        Intents.toCourseHistoryDetail(this, null, new ParentCourse(parentVideo.getLectureId(), parentVideo.getPicture(), parentVideo.getLectureName()), parentVideo.getPosition(), parentVideo.getLength(), parentVideo.getLabelId());
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All data is local, so the swipe refresh and load-more gestures are turned off.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that progress and order saved by the detail screen appear when the
        // user comes back.
        loadPlayHistory();
    }

    @Override
    public String getTitleText() {
        return "历史播放";
    }
}
