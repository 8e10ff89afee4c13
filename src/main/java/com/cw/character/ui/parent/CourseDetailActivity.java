/*
 * Shows one course's track list under a header player and lets the user play, pause, skip and
 * seek; each started track is written to play history. setData reads the course and an optional
 * preloaded list from the intent and builds the header. A preloaded list fills the adapter and
 * selects the starting track. Otherwise loadData pages through the presenter and getListSuccess
 * replaces or appends rows. chooseFile stops playback, reads the track length and hands off to
 * download, which sets url, saves history and plays. The VoicHelper listener drives the button
 * image, the progress timer and auto-advance.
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

public class CourseDetailActivity extends BaseRecyclerActivity<ParentVideo, ParentPresenter> implements ParentContract.View {

    private CourseSimpleAdapter adapter;
    private ImageView iv_play;
    AppCompatSeekBar seekBar;
    private TextView text_title_1;
    TextView text_time;
    TextView text_time_total;
    private RecyclerView recy_img;
    /**
     * Index into the adapter data of the selected track; starts from the PARENT_COURSE_POSITION
     * extra and is wrapped by changeFile.
     */
    int currentPosition = 0;
    long labelId = 0;
    /**
     * Length of the selected track, parsed from its remark in chooseFile; it is the divisor that
     * turns the polled position into seek bar progress.
     */
    float currentVideoTime = 0;
    /**
     * One-based page to request: onDataRefresh resets it to 1 and onDataLoadMore increments it,
     * and getListSuccess uses it to choose between replacing and appending rows.
     */
    int pageIndex = 1;
    int pageSize = 10;

    private ParentCourse parent_course;
    private ParentVideoListVo entity;

    String url;
    /**
     * Last polled playback position in whole seconds; onDestroy writes it into the history entry.
     */
    float time;
    VoicHelper voicHelper;
    /**
     * 0 while stopped, paused or complete, 1 while playing; the VoicHelper listener sets it,
     * chooseFile resets it, and play() toggles on it.
     */
    int playState;
    ParentVideo parentVideo;
    String filePath;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        String parent_videoStr = getIntent().getStringExtra("parent_video");
        String parent_courseStr = getIntent().getStringExtra("parent_course");
        // Fixes which track chooseFile selects once the preloaded list is in the adapter.
        currentPosition = getIntent().getIntExtra("PARENT_COURSE_POSITION", 0);
        labelId = getIntent().getLongExtra("LABLE_ID", 0);
        parent_course = GsonUtils.fromJson(parent_courseStr, ParentCourse.class);
        initView();
        if (ObjectUtils.isNotEmpty(parent_videoStr)) {
            try {
                entity = GsonUtils.fromJson(parent_videoStr, ParentVideoListVo.class);
                setTitle("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(CourseDetailActivity.this,
                    false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity != null) {
            try {
                int size = ListUtils.size(entity.getList());
                // Counts full pages already held, e.g. 20 items give 2, so the next onDataLoadMore
                // asks for page 3.
                pageIndex = size / 10;
                getListSuccess(entity);
                // Must run after getListSuccess, because chooseFile reads the row from the adapter
                // data it filled.
                chooseFile(currentPosition);
                // Load more stays on only when the list fills whole pages, e.g. 20 items keep it
                // on and 15 turn it off.
                mSwipeRefreshLayout.setEnableLoadMore(size % pageSize == 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public int getReHeadView() {
        return R.layout.recy_head_course_detail;
    }

    @Override
    public void loadData() {
        // Without a course there is no id to filter by, so no request is sent.
        if (parent_course == null) {
            return;
        }
        ListRequest<SearchModelCommon> request = new ListRequest();
        request.setPageNum(pageIndex);
        request.setPageSize(pageSize);
        SearchModelCommon searchModel = new SearchModelCommon();
        searchModel.setBindId(parent_course.getId());
        searchModel.setModule(5);
        searchModel.setLabelId(labelId);
        request.setSearchModel(searchModel);
        mPresenter.videoList(request);
    }

    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        pageIndex++;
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

    ParentVideoListVo vo;


    @Override
    public void getListSuccess(ListBean listBean) {
        // Other ListBean types are ignored, leaving the list unchanged.
        if (!(listBean instanceof ParentVideoListVo)) {
            return;
        }
        vo = (ParentVideoListVo) listBean;
        // Page 1 replaces the rows and later pages append; in both cases more pages are assumed
        // only while a page comes back full, e.g. 10 rows keep paging and 9 stop it.
        if (pageIndex == 1) {
            refreshUI(vo.getList(), ListUtils.size(vo.getList()) >= pageSize);
        } else {
            loadMore(vo.getList(), ListUtils.size(vo.getList()) >= pageSize);
        }
    }

    /**
     * 初始化视图
     */


    private void initView() {
        TextView text_title = (TextView) mHeaderView.findViewById(R.id.text_title);
        // Needs parent_course to be set already, which is why setData parses it before calling
        // initView.
        text_title.setText(parent_course.getLectureName());
        ImageView iv_img = (ImageView) mHeaderView.findViewById(R.id.iv_img);

        String url = ImageUtil.encode(parent_course.getPicture());
        Glide.with(CourseDetailActivity.this)
                .load(url)
                .apply(GlideUtils.corner(10))
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_img);
        text_title_1 = (TextView) mHeaderView.findViewById(R.id.text_title_1);
        text_title_1.setText("");
        text_time = (TextView) mHeaderView.findViewById(R.id.text_time);
        text_time_total = (TextView) mHeaderView.findViewById(R.id.text_time_total);
        iv_play = (ImageView) mHeaderView.findViewById(R.id.iv_play);
        ImageView iv_1 = (ImageView) mHeaderView.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView) mHeaderView.findViewById(R.id.iv_2);

        iv_play.setOnClickListener(v -> {
            play();
        });
        iv_1.setOnClickListener(v -> {
            pre();
        });
        iv_2.setOnClickListener(v -> {
            next();
        });
        voicHelper = new VoicHelper();


        // Runs on every VoicHelper state change, so the button image and playState follow the
        // player rather than the taps.
        voicHelper.setPlayListener(playState -> {
            if (playState.equals(VoicHelper.PlayState.Stop) ||
                    playState.equals(VoicHelper.PlayState.Pause)) {
                this.playState = 0;
                changeButtonImg();
            } else if (playState.equals(VoicHelper.PlayState.Playing)) {
                this.playState = 1;
                changeButtonImg();
                // Every Playing event restarts the timer that posts progress ticks.
                runlistener();

            } else if (playState.equals(VoicHelper.PlayState.Complete)) {
                this.playState = 0;
                changeButtonImg();
                // Auto-advance stops at the last row; calling next() there would wrap to the first
                // track.
                if (this.currentPosition + 1 < CollectionUtils.size(adapter.getData())) {
                    next();
                }
            }

        });


        // 对进度条拖动监听
        seekBar = (AppCompatSeekBar) mHeaderView.findViewById(R.id.seekbar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // 当停止滑动时的操作
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动位置占SeekBar总长度的比例
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();

                int duration = voicHelper.getDuration();
                // Maps bar position to player position, e.g. progress 50 of max 100 with duration
                // 180000 gives 90000; the multiplication happens before the integer division.
                int targetPostion = progress * duration / max;
                // 将音频快进或快退到从音频总长度*比例的位置开始播放
                voicHelper.seekTo(targetPostion);

            }

            //	当进度条滑动时的操作
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            //	当开始滑动时的操作
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Created while the activity is constructed, so its messages are handled on that thread's
     * looper; this lets the Timer thread's ticks update the views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (seekBar == null) {
                return;
            }

            if (voicHelper == null) {
                return;
            }
            // Integer division happens before conversion to float, so 2750 becomes 2 seconds.
            time = voicHelper.getCurrentPosition() / 1000;
            if (time < 0) {
                return;
            }

            // Fraction of the track played, e.g. 30 of 120 seconds gives 0.25, which is scaled to
            // the bar's max.
            float p = time / currentVideoTime;
            float progress = p * seekBar.getMax();
            seekBar.setProgress((int) progress);
            text_time.setText(TimeUtil.formatTime((int) time));

        }
    };

    Timer mTimer;

    /**
     * Cancels any earlier timer so only one sends ticks, then sends one at once and one every 500
     * ms. It is cancelled only on the next Playing event or in onDestroy.
     */
    void runlistener() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        TimerTask mTimerTask;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        mTimer.schedule(mTimerTask, 0, 500);
    }

    void play() {
        // url is empty until download has set it from a selected track.
        if (ObjectUtils.isEmpty(url)) {
            KToast.show("文件加载中...");
            return;
        }

        // When not playing it resumes a paused player or starts url from the beginning; when
        // playing it pauses. playState changes only once the listener reports the new state.
        if (playState == 0) {
            if (voicHelper.getPlayState() == VoicHelper.PlayState.Pause) {
                voicHelper.play();
            } else {
                voicHelper.play(url);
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
     * Steps the selection by a and wraps both ways, e.g. with 5 rows, 4 + 1 gives 0 and 0 - 1
     * gives 4.
     */
    void changeFile(int a) {
        int size = CollectionUtils.size(adapter.getData());
        if (size == 0) {
            KToast.show("文件加载中...");
            return;
        }
        int p = currentPosition + a;
        if (p >= 0) {
            currentPosition = p % size;
        } else {
            currentPosition = size - 1;

        }
        chooseFile(currentPosition);
    }

    void chooseFile(int i) {
        try {
            ParentVideo entity = (ParentVideo) adapter.getData().get(i);
            // Resets playState so the play() reached through download starts the new url instead
            // of pausing.
            playState = 0;
            try {
                if (voicHelper != null) {
                    voicHelper.stop();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CollectionUtils.size(adapter.getData()) == 0) {
                KToast.show("文件加载中...");
                return;
            }

            this.currentPosition = i;


            // The remark must hold an integer length; any other text throws, and the outer catch
            // then skips the selection.
            currentVideoTime = Integer.parseInt(entity.getRemark());
            text_time_total.setText(TimeUtil.formatTime((long) currentVideoTime));
            adapter.setSelect(currentPosition);
            adapter.notifyDataSetChanged();
            // Selection always auto-plays, which also saves the track to history.
            download(adapter.getData(), currentPosition, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新最后一次记录
     *
     * @param time
     */
    public void updateTime(long lectureId, int time) {
        // Only updates an existing entry; with no entry for this lecture nothing is saved.
        if (PlayHistoryManager.get().getEntity(lectureId) != null) {
            PlayHistoryManager.get().getEntity(lectureId).setLength(time);
            PlayHistoryManager.saveCurrent();
        }
    }

    /**
     * 保存到播放历史
     */
    public void saveToHistory(ParentVideo entity, ParentCourse parentCourse) {
        entity.setPosition(this.currentPosition);
        entity.setLectureId(parentCourse.getId());
        entity.setLabelId(labelId);
        entity.setPicture(parentCourse.getPicture());
        entity.setLectureName(parentCourse.getLectureName());
        entity.setTime(System.currentTimeMillis());
        // History is keyed by lecture id, so each course keeps one entry, and the latest track
        // started replaces the earlier one.
        PlayHistoryManager.get().setEntity(entity.getLectureId(), entity);
        PlayHistoryManager.saveCurrent();
    }

    /**
     * 选中文件，可自动播放
     */
    public void download(List<ParentVideo> zipFiles, int index, boolean isAutoPlay) {
        // index must be valid for zipFiles; callers pass currentPosition, which chooseFile has
        // already used on the same list.
        parentVideo = zipFiles.get(index);
        url = parentVideo.getFileUrl();
        text_title_1.setText(parentVideo.getFileName());
        if (isAutoPlay) {
            saveToHistory(parentVideo, parent_course);
            play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the ticks and clearing queued messages keeps the handler from touching the seek
        // bar after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);

        if (parentVideo != null) {
            // Saves the last polled seconds, not an exact final position.
            updateTime(parentVideo.getLectureId(), (int) time);
        }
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
        LogUtils.e("onPause");
        try {
            if (voicHelper != null) {
                // Playback pauses whenever the activity leaves the foreground; the progress timer
                // is not cancelled here.
                voicHelper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
