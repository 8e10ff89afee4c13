/*
 * Collects a parent's record of time spent with the child for a task and submits it. setData reads
 * the task from the "CLASS_ENTITY" JSON extra, then binds views, tag chips, the image strip and
 * listeners in that order; the title needs the task, because its name is read without a null
 * check. The commit handler validates fields in a fixed order, builds a SubmitTaskRequest and
 * calls the presenter's submitTask, and success then broadcasts TASK_FINISH and closes the screen.
 * Adding photos runs through a permission check, the Matisse picker and onActivityResult, with a
 * total limit of nine images.
 */
package com.cw.character.ui.parent;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cw.character.R;
import com.cw.character.adapter.ImageSmallAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.TaskBean;
import com.cw.character.entity.request.SubmitTaskRequest;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.cw.character.weight.flowlayout.TagAdapter;
import com.cw.character.weight.flowlayout.TagFlowLayout;
import com.jess.arms.di.component.AppComponent;
import com.willy.ratingbar.ScaleRatingBar;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;

public class SendAccompanyActivity extends BaseSupportActivity<ParentPresenter>
        implements ParentContract.View {

    /**
     * Holds the chosen image paths; its data size is what the nine-photo limit and the picker
     * count are measured against.
     */
    ImageSmallAdapter imageAdapter;

    private TextView text_time;
    private TextView text_age;
    private EditText edit_address;
    private EditText edit_parent;
    private EditText edit_content;
    private TextView text_commit;
    private TextView text_num;
    private LinearLayout ll_img;
    private RecyclerView recy_img;
    private TagFlowLayout flow_text;
    private ScaleRatingBar rb_score;

    /**
     * Set only by the time dialog, which rejects future dates; while it is null, commit stops with
     * a toast.
     */
    Date accompanyDate;
    /**
     * Set by the age dialog; the request sends the displayed age text, not this date.
     */
    Date chidlBirthday;

    File file;
    /**
     * Parsed from the intent; supplies the title and the task id sent on commit.
     */
    TaskBean entity;
    String link;

    /**
     * The text appended to the content box when a chip is tapped; the chip position indexes this
     * array.
     */
    final String[] tags = {"非常开心", "感到幸福和满足", "温馨的亲情时光", "感到非常放松",
            "轻松一刻", "来自孩子暖心的爱", "非常有趣的过程", "非常巨大的惊喜", "孩子长大了"};

    /**
     * Initial enabled state of the commit button; after that, the content watcher controls it.
     */
    boolean enable = true;

    /**
     * Maximum number of photos per submission; the remaining capacity is this value minus the
     * images already added.
     */
    int leftPicNum = 9;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_send_accompany;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        String classEntity = getIntent().getStringExtra("CLASS_ENTITY");
        // The extra is parsed only when it is non-empty; the title line below needs entity to be
        // set.
        if (!StringUtils.isEmpty(classEntity)) {
            entity = GsonUtils.fromJson(classEntity, TaskBean.class);
        }

        setTitle("完成" + entity.getTaskName());
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView binds the views that the later steps use, so it runs first.
        initView();
        initFlow();
        initList();
        initListener();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent.builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        text_time = findViewById(R.id.text_time);
        text_age = findViewById(R.id.text_age);
        edit_address = findViewById(R.id.edit_address);
        edit_parent = findViewById(R.id.edit_parent);
        edit_content = findViewById(R.id.edit_content);
        text_num = findViewById(R.id.text_num);
        ll_img = findViewById(R.id.ll_img);
        text_commit = findViewById(R.id.text_commit);
        flow_text = findViewById(R.id.flow_text);
        rb_score = findViewById(R.id.rb_score);

        updateCommitState();
        // Each edit shows the length against the 800 limit, e.g. "12/800", and enables commit only
        // while the box contains text.
        edit_content.addTextChangedListener((SimpleWatcher) editable -> {
            text_num.setText(editable.toString().length() + "/800");
            text_commit.setEnabled(ObjectUtils.isNotEmpty(editable.toString()));
        });
        edit_content.setOnTouchListener((v, event) -> {
            // Once the text exceeds its minimum lines the box can scroll, so the parent is told
            // not to take the gesture until the finger lifts; returning false keeps the default
            // touch handling.
            if (edit_content.getLineCount() > edit_content.getMinLines()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }

    private void initFlow() {
        final LayoutInflater inflater = getLayoutInflater();
        // The chips act as buttons, not toggles.
        flow_text.setCheckable(false);
        flow_text.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(TagFlowLayout parent, int position, Object s) {
                TextView tv = (TextView) inflater.inflate(R.layout.recycler_item_text, flow_text, false);
                tv.setText(s + "");
                return tv;
            }
        });
        flow_text.setOnTagClickListener((view, position, parent) -> {
            String s = edit_content.getText().toString();
            // Appends the tapped tag with a full-width comma when text already exists: "非常开心"
            // followed by "轻松一刻" gives "非常开心，轻松一刻". setText also fires the watcher, which updates
            // the counter and the commit state.
            edit_content.setText(s + (TextUtils.isEmpty(s) ? "" : "，") + tags[position]);
            return false;
        });
    }

    private void updateCommitState() {
        text_commit.setEnabled(enable);
    }

    private void initList() {
        recy_img = findViewById(R.id.recy_img);
        // Stays hidden until imgAdd shows it.
        recy_img.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(1,
                SizeUtils.dp2px(12), getResources().getColor(com.basis.R.color.transparent));
        recy_img.setLayoutManager(manager);
        recy_img.addItemDecoration(decoration);

        imageAdapter = new ImageSmallAdapter();
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            imgDel(position);
        });
        // Registering iv_del routes taps on a thumbnail's delete view to the listener above, which
        // removes that image through imgDel.
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        recy_img.setAdapter(imageAdapter);
    }

    private void initListener() {
        text_commit.setOnClickListener(v -> {
            SubmitTaskRequest song = new SubmitTaskRequest();

            // Checks run in this order: address, time, age, companion, rating, content. The first
            // failure shows a toast and stops the handler.
            String address = edit_address.getText().toString();
            if (Verify.empty(address)) {
                KToast.show("地点不能为空");
                return;
            }
            if (accompanyDate == null) {
                KToast.show("时间不能为空");
                return;
            }
            // The date is formatted and parsed back, and the resulting epoch milliseconds are sent
            // as a decimal string.
            String dateMillis = TimeUtils.date2String(accompanyDate);
            song.setFinishDate(TimeUtils.string2Millis(dateMillis) + "");

            if (chidlBirthday == null) {
                KToast.show("孩子年龄不能为空");
                return;
            }
            String birthday = TimeUtils.date2String(chidlBirthday);
            // Sends the age text the dialog displayed, such as "7 岁".
            song.setOld(text_age.getText().toString());

            String parent = edit_parent.getText().toString();
            if (Verify.empty(parent)) {
                KToast.show("陪伴者不能为空");
                return;
            }

            // A zero rating means no star was chosen.
            if (rb_score.getRating() == 0) {
                KToast.show("请点亮你的星星");
                return;
            }

            song.setAddress(address);
            song.setCompanion(parent);

            String content = edit_content.getText().toString();
            if (Verify.empty(content)) {
                KToast.show("内容不能为空");
                return;
            }
            song.setContent(content);

            // The cast applies to the rating before the multiplication, so 3.5 stars becomes 3 and
            // then 30, and 4 stars gives 40.
            song.setScore((int) rb_score.getRating() * 10);
            song.setTaskId(entity.getId());
            song.setStuId(UserInfoManager.get().getChildId());
            // Images are attached only when some were chosen; picture is then given an empty list
            // if it is still null.
            if (CollectionUtils.isNotEmpty(imageAdapter.getData())) {
                song.setImg(imageAdapter.getData());
            }

            if (song.getPicture() == null) {
                song.setPicture(new ArrayList<>());
            }

            showLoading(false);
            // On success, success() below posts TASK_FINISH and closes the screen.
            mPresenter.submitTask(song);
        });
        ll_img.setOnClickListener(v -> {
            // With 6 images, 9 − 6 = 3 leaves room, and the picker opens limited to 3; at 9
            // images, a toast reports the limit.
            if (leftPicNum - imageAdapter.getData().size() > 0) {
                // The callback ignores isGranted and always hands over to the dispatcher, which
                // checks the camera and storage permissions itself.
                PermissionUtil.check(this, true,
                        isGranted -> SendAccompanyActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(this));
            } else {
                KToast.show("最多只能选择" + 9 + "张");
            }
        });
        text_time.setOnClickListener(v -> {
            Dialogs.timeDialog(this, new CommonListener() {
                @Override
                public void onLeft() {

                }

                @Override
                public void onRight(Date date) {
                    // A positive span means the chosen date is after now, so the date is rejected
                    // and the field keeps its old value.
                    if (TimeUtils.getTimeSpanByNow(date, TimeConstants.SEC) > 0) {
                        KToast.show("不能选择晚于现在的时间");
                        return;
                    }
                    accompanyDate = date;
                    String chineseWeek = TimeUtils.getChineseWeek(date);
                    // Shown as a Chinese year-month-day date followed by the Chinese weekday.
                    String s = TimeUtils.date2String(date, "yyyy年MM月dd日") + " " + chineseWeek;
                    text_time.setText(s);
                }
            }, "取消", "保存", 30, 0);
        });
        text_age.setOnClickListener(v -> {
            Dialogs.timeDialog(this, new CommonListener() {
                @Override
                public void onLeft() {

                }

                @Override
                public void onRight(Date date) {
                    if (TimeUtils.getTimeSpanByNow(date, TimeConstants.SEC) > 0) {
                        KToast.show("不能选择晚于现在的时间");
                        return;
                    }
                    chidlBirthday = date;
                    long timeSpanByNow = TimeUtils.getTimeSpanByNow(date, TimeConstants.DAY);
                    // The age is the number of whole days since the birthday divided by 365 and
                    // rounded down: 2600 days gives "7 岁".
                    String s = (int) Math.abs(timeSpanByNow) / 365 + " 岁";
                    text_age.setText(s);
                }
            }, "取消", "保存", 30, 0);
        });
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE})
    void applyPhoto() {
        // Opens the picker only for the remaining slots.
        matisse(leftPicNum - imageAdapter.getData().size());
    }

    private void matisse(int num) {
        // Allows images only, with camera capture through the app's file provider, up to num
        // selections and the original-size option capped by maxOriginalSize 5; the result comes
        // back under request code 1001.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.cw.character.fileprovider", "square"))
                .countable(false)
                .maxSelectable(num)
                .originalEnable(true)
                .maxOriginalSize(5)
                .imageEngine(new GlideEngine())
                .forResult(1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding lets the dispatcher run applyPhoto or neverAskPermission for its own request
        // code.
        SendAccompanyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed pick from the 1001 request adds images; a cancelled pick adds nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            List<String> resultPath = Matisse.obtainPathResult(data);
            imgAdd(resultPath);
        }
    }

    public void imgAdd(List<String> resultPath) {
        // New paths go to the front, so the latest batch shows first, and the strip becomes
        // visible.
        imageAdapter.addData(0, resultPath);
        recy_img.setVisibility(View.VISIBLE);
    }

    public void imgDel(int position) {
        imageAdapter.removeAt(position);
        // Hides the strip once the last image is removed.
        if (imageAdapter.getData().size() == 0) {
            recy_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly without calling super.
        finish();
    }

    //处理页面之间跳转操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum messageEnum) {
        LogUtils.e("onMessageEvent : " + messageEnum + " - " + messageEnum.getDescription());
        // Ends this screen when another screen posts SEND_NOTICE_FINISH.
        if (messageEnum == MessageEnum.SEND_NOTICE_FINISH) {
            finish();
        }
    }

    @Override
    public void success() {
        // Broadcasts TASK_FINISH first, which SelfEvaluationActivity also handles, and then closes
        // this screen.
        EventBus.getDefault().post(MessageEnum.TASK_FINISH);
        finish();
    }

    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE})
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }
}
