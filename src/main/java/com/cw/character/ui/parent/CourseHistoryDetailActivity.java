/*
 * Plays one course's audio files in order, resuming from a saved play-history entry, and records
 * progress back into that history. setData reads the course, position, resume time and label from
 * the intent and sizes the first page request so it reaches the saved position. When the first
 * page arrives, getListSuccess selects that item, and chooseFile, download and play start
 * playback. The VoicHelper state listener drives the play button and a 500 ms timer that refreshes
 * the seek bar. saveToHistory and onPause write progress to PlayHistoryManager.
 */
package com.cw.character.ui.parent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.entity.ParentVideo;
import com.basis.utils.KToast;
import com.basis.utils.PlayHistoryManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.CourseSimpleAdapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.entity.ListBean;
import com.cw.character.entity.ParentCourse;
import com.cw.character.entity.ParentVideoListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCommon;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TimeUtil;
import com.cw.character.utils.VoicHelper;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 课程播放历史记录
 */
public class CourseHistoryDetailActivity extends BaseRecyclerActivity<ParentVideo, ParentPresenter> implements ParentContract.View {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These extras come from the history list screen: the item index in the course, the saved
        // play time, and the label used both for the request and for the history entry.
        String coursesStr = getIntent().getStringExtra("parent_course");
        currentPosition = getIntent().getIntExtra("PARENT_COURSE_POSITION", 0);
        currentTime = getIntent().getIntExtra("COURSE_CURRENT_TIME", 0);
        labelId = getIntent().getLongExtra("LABLE_ID", 0);
        parent_course = GsonUtils.fromJson(coursesStr, ParentCourse.class);
        // initView reads parent_course, so the JSON must be parsed first.
        initView();

        // 历史播放需要回到上次播放的位置，首页加载数量需覆盖上次播放位置
        pageSize = (currentPosition / 10 + 1) * 10;
        // Tells getListSuccess to auto-select the saved position once, on the first response only.
        isFirstLoad = true;
        if (ListUtils.empty(adapter.getData())) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        if (null == parent_course) {
            return;
        }
        // Requests pageIndex and pageSize for this course id and label, with a fixed module value;
        // the result comes back through getListSuccess.
        ListRequest<SearchModelCommon> listRequest = new ListRequest<>();
        listRequest.setPageNum(pageIndex);
        listRequest.setPageSize(pageSize);
        final SearchModelCommon searchModel = new SearchModelCommon();
        searchModel.setBindId(parent_course.getId());
        searchModel.setModule(5);
        searchModel.setLabelId(labelId);
        listRequest.setSearchModel(searchModel);
        mPresenter.videoList(listRequest);
    }

    @Override
    public void onDataRefresh() {
        // Going back to page size 10 drops the enlarged first page, so a refresh no longer covers
        // the saved position.
        pageIndex = 1;
        pageSize = 10;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // The first page may hold several pages of 10, so continue after it.
        if (pageIndex == 1) {
            // With a first page size of 30, pageIndex becomes 3 and then 4, and 10 items per page
            // then continues at item 30.
            pageIndex = pageSize / 10;
        }
        pageIndex++;
        pageSize = 10;
        loadData();
    }

    @Override
    public BaseQuickAdapter<ParentVideo, BaseViewHolder> getAdapter() {
        adapter = new CourseSimpleAdapter();
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        chooseFile(position);
    }

    @Override
    public void getListSuccess(ListBean listBean) {
        if (!(listBean instanceof ParentVideoListVo)) {
            return;
        }
        vo = (ParentVideoListVo) listBean;
        if (pageIndex == 1) {
            // A short page (fewer items than requested) turns off load-more; a full page keeps it
            // on.
            refreshUI(vo.getList(), ListUtils.size(vo.getList()) < pageSize ? false : true);
            if (isFirstLoad) {
                isFirstLoad = false;
                // Selects the saved item and auto-plays it; play then seeks to currentTime once.
                chooseFile(currentPosition);
            }
        } else {
            loadMore(vo.getList(), ListUtils.size(vo.getList()) >= pageSize);
        }
    }

    private RecyclerView recy_img;
    int currentPosition = 0;
    int currentTime = 0;
    long labelId = 0L;
    private ImageView iv_play;
    private CourseSimpleAdapter adapter;
    private ParentCourse parent_course;

    private void initView() {
        TextView text_title = mHeaderView.findViewById(R.id.text_title);
        text_title.setText(parent_course.getLectureName());
        ImageView iv_img = mHeaderView.findViewById(R.id.iv_img);
        Glide.with(this).load(ImageUtil.encode(parent_course.getPicture())).apply(GlideUtils.corner(10)).error(com.basis.R.drawable.shape_img_yellow).into(iv_img);

        text_title_1 = mHeaderView.findViewById(R.id.text_title_1);
        text_title_1.setText("");
        text_time = mHeaderView.findViewById(R.id.text_time);
        text_time_total = mHeaderView.findViewById(R.id.text_time_total);
        iv_play = mHeaderView.findViewById(R.id.iv_play);
        ImageView iv_1 = mHeaderView.findViewById(R.id.iv_1);
        ImageView iv_2 = mHeaderView.findViewById(R.id.iv_2);

        iv_play.setOnClickListener(v -> play());
        iv_1.setOnClickListener(v -> pre());
        iv_2.setOnClickListener(v -> next());

        voicHelper = new VoicHelper();
        // Playing starts the seek-bar timer. Completion advances only while a next item exists, so
        // auto-advance stops at the last item, unlike next(), which wraps.
        voicHelper.setPlayListener(state -> {
            if (state.equals(VoicHelper.PlayState.Stop) || state.equals(VoicHelper.PlayState.Pause)) {
                playState = 0;
                changeButtonImg();
            } else if (state.equals(VoicHelper.PlayState.Playing)) {
                playState = 1;
                changeButtonImg();
                runlistener();
            } else if (state.equals(VoicHelper.PlayState.Complete)) {
                playState = 0;
                changeButtonImg();
                if ((currentPosition + 1) < CollectionUtils.size(adapter.getData())) {
                    next();
                }
            }
        });

        seekBar = (AppCompatSeekBar) mHeaderView.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int i1 = seekBar.getMax();
                int duration = voicHelper.getDuration();
                // Maps the thumb to a position in the helper's duration units with integer math:
                // duration 200000, progress 50, max 100 gives 100000. Progress is multiplied
                // before dividing so small progress values are not truncated to zero.
                int desPosition = duration * progress / i1;
                voicHelper.seekTo(desPosition);
            }
        });

    }

    /**
     * Cancels any earlier timer so only one ticks, then posts a message every 500 ms; the handler
     * does the view updates on the thread that created it.
     */
    void runlistener() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(task, 0, 500);
    }

    Timer timer;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (seekBar != null && voicHelper != null) {
                // time is the helper's position divided by 1000; onPause also saves it as the
                // resume time.
                time = voicHelper.getCurrentPosition() / 1000;
                if (time < 0) {
                    return;
                }
                // Fraction of the total length times the bar max: time 30, currentVideoTime 120
                // and max 100 give progress 25.
                float progress = time / currentVideoTime * seekBar.getMax();
                seekBar.setProgress((int) (progress));
                text_time.setText(TimeUtil.formatTime((int) time));
            }
        }
    };

    /**
     * Toggles playback based on playState, which the listener keeps in sync. With nothing selected
     * yet, url is empty and only a loading toast is shown.
     */
    void play() {
        if (ObjectUtils.isEmpty(url)) {
            KToast.show("文件加载中...");
            return;
        }
        if (playState == 0) {
            if (voicHelper.getPlayState() == VoicHelper.PlayState.Pause) {
                voicHelper.play();
            } else {
                // The saved resume time is used once and then cleared, so later starts of any item
                // begin at the beginning.
                if (currentTime != 0) {
                    voicHelper.seekTo(url, currentTime);
                    currentTime = 0;
                } else {
                    voicHelper.play(url);
                }
            }
        } else {
            voicHelper.pause();
        }
    }

    void changeButtonImg() {
        iv_play.setImageResource(playState == 0 ? R.mipmap.ic_play_green : R.mipmap.ic_play_green_1);
    }

    void pre() {
        changeFile(-1);
    }

    void next() {
        changeFile(1);
    }

    /**
     * Wraps in both directions: with 5 items, moving forward from 4 gives 5 % 5 = 0, and moving
     * back from 0 gives 4.
     */
    void changeFile(int addNumber) {
        int count = CollectionUtils.size(adapter.getData());
        if (count == 0) {
            return;
        }
        int desPosition = currentPosition + addNumber;
        if (desPosition >= 0) {
            desPosition = desPosition % count;
        } else {
            desPosition = count - 1;
        }
        currentPosition = desPosition;
        chooseFile(currentPosition);
    }

    void chooseFile(int position) {
        try {
            // An out-of-range position or a non-numeric remark throws, and the outer catch then
            // skips the whole selection.
            ParentVideo parentVideo = adapter.getData().get(position);
            playState = 0;
            try {
                if (voicHelper != null) {
                    // Stops the current audio before switching, and playState is reset so play()
                    // starts the new file instead of pausing it.
                    voicHelper.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CollectionUtils.size(adapter.getData()) == 0) {
                KToast.show("文件加载中...");
                return;
            }
            currentPosition = position;
            // The remark holds the item's total length. It sets the total-time label and is the
            // divisor for seek-bar progress.
            currentVideoTime = Integer.parseInt(parentVideo.getRemark());
            text_time_total.setText(TimeUtil.formatTime((long) currentVideoTime));
            adapter.setSelect(currentPosition);
            adapter.notifyDataSetChanged();
            // isAuto true records the item in history and starts playing it right away.
            download(adapter.getData(), currentPosition, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only updates an existing history entry, keyed by lecture id, then persists the whole
     * history.
     */
    public void updateTime(long id, int times) {
        if (PlayHistoryManager.get().getEntity(id) != null) {
            PlayHistoryManager.get().getEntity(id).setLength(times);
            PlayHistoryManager.saveCurrent();
        }
    }

    /**
     * History is keyed by lecture id, so each course keeps one entry: the last item played, with
     * its index, label and a timestamp that the list screen sorts on.
     */
    public void saveToHistory(ParentVideo parentVideo, ParentCourse course) {
        parentVideo.setPosition(currentPosition);
        parentVideo.setLectureId(course.getId());
        parentVideo.setLabelId(labelId);
        parentVideo.setPicture(course.getPicture());
        parentVideo.setLectureName(course.getLectureName());
        parentVideo.setTime(System.currentTimeMillis());
        PlayHistoryManager.get().setEntity(parentVideo.getLectureId(), parentVideo);
        PlayHistoryManager.saveCurrent();
    }

    VoicHelper voicHelper;
    float time;
    String url;
    String filePath;
    ParentVideo parentVideo;
    /**
     * Mirrors the helper state, set only in the play listener and in chooseFile; play() reads it
     * to choose between starting and pausing.
     */
    int playState; //0 停止状态  1 播放状态
    private TextView text_title_1;
    TextView text_time, text_time_total;
    float currentVideoTime = 0f;
    AppCompatSeekBar seekBar;
    int pageIndex = 1;
    int pageSize = 10;
    private ParentVideoListVo entity;
    ParentVideoListVo vo;
    /**
     * Set only in setData and cleared after the first page auto-selects an item.
     */
    boolean isFirstLoad = false;

    public void download(List<ParentVideo> mListData, int position, boolean isAuto) {
        // parentVideo and url become the current item that play(), saveToHistory and onPause use.
        parentVideo = mListData.get(position);
        url = parentVideo.getFileUrl();
        text_title_1.setText(parentVideo.getFileName());
        if (isAuto) {
            saveToHistory(parentVideo, parent_course);
            play();
        }
    }

    @Override
    public int getReHeadView() {
        return R.layout.recy_head_course_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticking timer and drops queued handler messages so no seek-bar update runs
        // after the views are gone, then releases the player.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (voicHelper != null) {
                voicHelper.clean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Saves the current position in seconds as the resume time. If no item has been chosen
            // yet, parentVideo is null and the catch absorbs it.
            updateTime(parentVideo.getLectureId(), (int) time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("onPause");
        try {
            if (voicHelper != null) {
                voicHelper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
