/*
 * Lets a teacher compose a notice (title, body, up to nine images, one file, one link, two
 * switches and an optional scheduled hour) and hands it, as a NoticeRequest, to the
 * student-selection screen. setData binds the views, builds the image list and listeners, then
 * restores any saved draft. The fields file, link, sendTime, sendTimeStr and the image adapter
 * hold the state shared by the commit handler, draftSave and onBackPressed. Drafts live in the
 * "NOTICE_DRAFT" preferences under the user id, so each user has one draft. The draft is cleared
 * when the user declines to save or when a SEND_NOTICE_FINISH event arrives.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.adapter.ImageSmallAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.request.NoticeRequest;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.ui.inter.SendNoticeInter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.FileTypeUtils;
import com.cw.character.utils.FileUtil;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TimeUtil;
import com.cw.character.utils.Utils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:通知->编辑
 */
public class SendNoticeActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View, SendNoticeInter {
    /**
     * Class parsed from the "CLASS_ENTITY" JSON extra; stays null when the extra is empty and is
     * passed on as is to the student-selection screen.
     */
    ClassEntity entity;

    private EditText edit_title;
    private TextView text_num_1;
    private EditText edit_content;
    private TextView text_num;
    private LinearLayout ll_link;
    private ConstraintLayout cons_file;
    private RecyclerView recy_img;
    private LinearLayout ll_file;
    private ImageView iv_img;
    private TextView text_content;
    private TextView text_content_1;
    private ImageView iv_del_1;
    private ConstraintLayout cons_link;
    private ImageView iv_img_2;
    private TextView text_content_2;
    private ImageView iv_del_2;
    private LinearLayout ll_img;
    private TextView text_time;
    private Switch sw_1;
    private Switch sw_2;
    private TextView text_hint;
    private TextView toolbarRight;

    /**
     * Holds the chosen image paths; its data list is the single source for the image count, the
     * commit request and the draft.
     */
    ImageSmallAdapter imageAdapter;

    boolean enable = true;

    /**
     * Scheduled send time in epoch millis; 0 means no schedule, which the commit and draft code
     * turn into sendType 1, any other value into sendType 2 with this sendDate.
     */
    long sendTime = 0;

    /**
     * Twenty-four hour labels; the hour picker's index_hour is an index into this list, so it
     * equals the hour of day.
     */
    private List<String> list_2 = Arrays.asList("00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
            "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
            "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00");
    Date sendDate = null;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_send_notice;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitle("通知");
        String stringExtra = getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(stringExtra)) {
            entity = GsonUtils.fromJson(stringExtra, ClassEntity.class);
        }

        initView();

        initList();

        initListener();

        draftRecover();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a TeacherModule bound to this activity as the view,
        // then injects the presenter.
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        toolbarRight = findViewById(R.id.toolbar_right);
        edit_title = findViewById(R.id.edit_title);
        text_num_1 = findViewById(R.id.text_num_1);
        edit_content = findViewById(R.id.edit_content);
        text_num = findViewById(R.id.text_num);
        cons_file = findViewById(R.id.cons_file);
        iv_img = findViewById(R.id.iv_img);
        text_content = findViewById(R.id.text_content);
        text_content_1 = findViewById(R.id.text_content_1);
        iv_del_1 = findViewById(R.id.iv_del_1);
        cons_link = findViewById(R.id.cons_link);
        iv_img_2 = findViewById(R.id.iv_img_2);
        text_content_2 = findViewById(R.id.text_content_2);
        iv_del_2 = findViewById(R.id.iv_del_2);
        ll_img = findViewById(R.id.ll_img);
        ll_file = findViewById(R.id.ll_file);
        ll_link = findViewById(R.id.ll_link);
        text_time = findViewById(R.id.text_time);
        sw_1 = findViewById(R.id.sw_1);
        sw_2 = findViewById(R.id.sw_2);
        text_hint = findViewById(R.id.text_hint);

        toolbarRight.setText("下一步");
        toolbarRight.setVisibility(View.VISIBLE);
        // Applies the enable flag to the "next" button's enabled state and colour before any
        // listener is attached.
        updateCommitState();

        edit_title.addTextChangedListener((SimpleWatcher) s -> {
            // Shows the live character count against the fixed figure 20; 5 typed characters show
            // "5/20".
            text_num_1.setText(s.toString().length() + "/20");
        });
        edit_content.addTextChangedListener((SimpleWatcher) s -> {
            text_num.setText(s.toString().length() + "/1000");
        });
        // Let the content field scroll inside the outer scroll container
        edit_content.setOnTouchListener((v, event) -> {
            // Only when the text has grown past minLines does the parent lose interception, so
            // short text keeps normal page scrolling; returning false lets the EditText still
            // handle the touch.
            if (edit_content.getLineCount() > edit_content.getMinLines()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }

    private void updateCommitState() {
        toolbarRight.setEnabled(enable);
        // Picks text_5 when enabled and text_b5 when disabled.
        toolbarRight.setTextColor(getColor(enable ? com.basis.R.color.text_5 : com.basis.R.color.text_b5));
    }

    private void initList() {
        recy_img = findViewById(R.id.recy_img);
        recy_img.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal strip with a 12dp transparent gap between thumbnails.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(1, SizeUtils.dp2px(12), getResources().getColor(com.basis.R.color.transparent));
        recy_img.setLayoutManager(layoutManager);
        recy_img.addItemDecoration(dividerItemDecoration);

        imageAdapter = new ImageSmallAdapter();
        // Only taps on the iv_del child trigger this, because that is the only id registered
        // below.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> imgDel(position));
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        recy_img.setAdapter(imageAdapter);
    }

    private void initListener() {
        // Builds the request in a fixed order: title and content are checked first and stop the
        // flow with a toast when Verify.empty rejects them; file, link and images are added only
        // when present.
        toolbarRight.setOnClickListener(v -> {
            NoticeRequest request = new NoticeRequest();

            String title = edit_title.getText().toString();
            if (Verify.empty(title)) {
                KToast.show("标题不能为空");
                return;
            }
            request.setTitle(title);
            String content = edit_content.getText().toString();
            if (Verify.empty(content)) {
                KToast.show("内容不能为空");
                return;
            }
            request.setContent(content);

            if (file != null) {
                ArrayList<String> list = new ArrayList<>();
                list.add(file.getPath());
                request.setFile(list);
            }
            if (!StringUtils.isEmpty(link)) {
                request.setLink(link);
            }
            // More than nine images blocks the commit; exactly nine passes.
            if (CollectionUtils.size(imageAdapter.getData()) > 9) {
                KToast.show("图片超出9张, 请删除部分图片");
                return;
            }
            if (CollectionUtils.isNotEmpty(imageAdapter.getData())) {
                request.setImg(imageAdapter.getData());
            }
            // Switch one maps checked to 2 and unchecked to 1; switch two maps checked to 1 and
            // unchecked to 2, the same mapping draftRecover reads back.
            request.setReceiptFlag(sw_1.isChecked() ? 2 : 1);
            request.setVisibility(sw_2.isChecked() ? 1 : 2);
            if (sendTime == 0) {
                request.setSendType(1);
            } else {
                request.setSendType(2);
                request.setSendDate(sendTime);
            }
            // Picture and attachment lists are never null when the request leaves this screen.
            if (request.getPicture() == null) {
                request.setPicture(new ArrayList<>());
            }
            if (request.getAttachment() == null) {
                request.setAttachment(new ArrayList<>());
            }
            Intents.toSelectStu(SendNoticeActivity.this, entity, request);
        });

        iv_del_1.setOnClickListener(v -> fileDel());
        iv_del_2.setOnClickListener(v -> linkDel());

        ll_img.setOnClickListener(v -> {
            // Remaining slots: with leftPicNum 9 and 4 images already chosen, 5 may still be
            // picked, and the picker opens only while this is above 0.
            int size = leftPicNum - imageAdapter.getData().size();
            if (size > 0) {
                PermissionUtil.check(this, true, granted -> {
                    // Permission handling continues in the dispatcher, which calls applyPhoto
                    // directly or after the grant.
                    SendNoticeActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(SendNoticeActivity.this);
                });
            } else {
                KToast.show("最多只能选择9张");
            }
        });
        ll_file.setOnClickListener(v -> {
            PermissionUtil.check(this, false, granted -> {
                SendNoticeActivityPermissionsDispatcher.readFileWithPermissionCheck(SendNoticeActivity.this);
            });
        });
        ll_link.setOnClickListener(v -> {
            Dialogs.linkDialog(SendNoticeActivity.this, new CommonListener() {
                @Override
                public void onRight(String data) {
                    linkAdd(data);
                }
            });
        });
        text_time.setOnClickListener(v -> {
            try {
                List<String> list_1 = new ArrayList<>();
                // Seven day labels are built from currHourTime, one day (86,400,000 ms) apart, so
                // index_day 0 is today and 6 is six days on.
                long currHourTime = TimeUtil.getCurrHourTime(TimeUtils.getNowDate());
                for (int i = 0; i < 7; i++) {
                    long aDay = currHourTime + i * 60 * 60 * 24 * 1000;
                    list_1.add(TimeUtils.millis2String(aDay, "MM月dd日") + " " + TimeUtils.getChineseWeek(aDay));
                }
                Dialogs.hourDialog(SendNoticeActivity.this, new CommonListener() {
                    @Override
                    public void onLeft() {
                        // Clearing the choice resets sendTime to 0, so the next commit or draft
                        // uses sendType 1.
                        sendTime = 0;
                        sendTimeStr = null;
                        text_time.setText(sendTimeStr);
                    }

                    @Override
                    public void onRight(LDialog dialog, int index_day, int index_hour) {
                        // Today's current and earlier hours are refused: at 14:30 picking 14 is
                        // rejected, 15 is accepted.
                        if (index_day == 0 && TimeUtils.getNowDate().getHours() >= index_hour) {
                            KToast.show("不能选择早于现在的时间");
                        } else {
                            dialog.dismiss();
                            sendTimeStr = list_1.get(index_day) + " " + list_2.get(index_hour);
                            text_time.setText(sendTimeStr);

                            long interval_hour = index_hour - TimeUtils.getNowDate().getHours();
                            // Offset from currHourTime: with the current hour 14, index_day 1 and
                            // index_hour 9 give currHourTime + 86,400,000 + (9 - 14) × 3,600,000 =
                            // currHourTime + 68,400,000 ms.
                            sendTime = currHourTime + index_day * 24 * 60 * 60 * 1000 + interval_hour * 60 * 60 * 1000;
                        }
                    }
                }, list_1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        sw_1.setOnClickListener(v -> {
        });
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), result -> {
        if (result != null) {
            File file = FileUtil.uri2File(result);
            // A picked file that cannot be resolved to an existing file is dropped silently; an
            // existing one with an unsupported name gets a toast instead of being attached.
            if (file.exists()) {
                if (FileTypeUtils.isAvaliable(file.getName())) {
                    fileAdd(file);
                } else {
                    KToast.show("暂不支持此文件类型");
                }
            }
        }
    });

    /**
     * Accepts any MIME type; the type filter runs in the launcher callback above.
     */
    void readFile() {
        launcher.launch("*/*");
    }

    /**
     * Passes the remaining slot count so the picker cannot overshoot nine images.
     */
    void applyPhoto() {
        matisse(leftPicNum - imageAdapter.getData().size());
    }

    private void matisse(int maxSelectable) {
        // Images only, camera capture allowed; the result comes back to onActivityResult under
        // request code 1001.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.cw.character.fileprovider", "square"))
                .countable(false)
                .maxSelectable(maxSelectable)
                .originalEnable(true)
                .maxOriginalSize(5)
                .imageEngine(new GlideEngine())
                .forResult(1001);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can resume the pending image or file action.
        SendNoticeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for 1001 is handled; cancelled picks add nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            imgAdd(Matisse.obtainPathResult(data));
        }
    }

    @Override
    public void draftRecover() {
        try {
            String string = SPUtils.getInstance("NOTICE_DRAFT").getString(UserInfoManager.get().getUserId() + "");
            if (!StringUtils.isEmpty(string)) {
                NoticeRequest feedBack = com.cw.character.utils.GsonUtils.fromJson(string, NoticeRequest.class);
                edit_title.setText(feedBack.getTitle());
                edit_content.setText(feedBack.getContent());
                String s = ListUtils.get(feedBack.getFile(), 0);
                // A saved file path is reattached only if the file still exists on disk.
                if (s != null && new File(s).exists()) {
                    fileAdd(new File(s));
                }
                if (!StringUtils.isEmpty(feedBack.getLink())) {
                    linkAdd(feedBack.getLink());
                }
                if (CollectionUtils.size(imageAdapter.getData()) > 9) {
                    KToast.show("图片超出9张, 请删除部分图片");
                    return;
                }
                if (CollectionUtils.isNotEmpty(feedBack.getImg())) {
                    imgAdd(feedBack.getImg());
                }
                // Reverses the switch mapping used when saving.
                sw_1.setChecked(feedBack.getReceiptFlag() == 2);
                sw_2.setChecked(feedBack.getVisibility() == 1);

                // The scheduled time and its label are restored only for sendType 2 with a time
                // still in the future; otherwise sendTime stays 0.
                if (feedBack.getSendType() == 2 && feedBack.getSendDate() > System.currentTimeMillis()) {
                    sendTime = feedBack.getSendDate();
                    sendTimeStr = feedBack.getSendTimeStr();
                    text_time.setText(sendTimeStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Label of the scheduled time shown in text_time; saved with the draft only when a schedule is
     * set.
     */
    String sendTimeStr;

    @Override
    public void draftSave() {
        try {
            NoticeRequest request = new NoticeRequest();
            request.setTitle(edit_title.getText().toString());
            request.setContent(edit_content.getText().toString());

            if (file != null) {
                ArrayList<String> list = new ArrayList<>();
                list.add(file.getPath());
                request.setFile(list);
            }
            if (!StringUtils.isEmpty(link)) {
                request.setLink(link);
            }
            if (CollectionUtils.size(imageAdapter.getData()) > 9) {
                KToast.show("图片超出9张, 请删除部分图片");
                // Returning here leaves the method before finish, so the screen stays open when
                // more than nine images are held.
                return;
            }
            if (CollectionUtils.isNotEmpty(imageAdapter.getData())) {
                request.setImg(imageAdapter.getData());
            }
            request.setReceiptFlag(sw_1.isChecked() ? 2 : 1);
            request.setVisibility(sw_2.isChecked() ? 1 : 2);
            if (sendTime == 0) {
                request.setSendType(1);
            } else {
                request.setSendType(2);
                request.setSendDate(sendTime);
                // Unlike the commit request, the draft also keeps the label so draftRecover can
                // show it without recomputing.
                request.setSendTimeStr(sendTimeStr);
            }
            if (request.getPicture() == null) {
                request.setPicture(new ArrayList<>());
            }
            if (request.getAttachment() == null) {
                request.setAttachment(new ArrayList<>());
            }
            SPUtils.getInstance("NOTICE_DRAFT").put(UserInfoManager.get().getUserId() + "", com.cw.character.utils.GsonUtils.toJson(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void draftDel() {
        // Removes the current user's draft; called when the user declines to save or the send
        // finishes.
        SPUtils.getInstance("NOTICE_DRAFT").remove(UserInfoManager.get().getUserId() + "");
    }

    @Override
    public void imgAdd(List<String> files) {
        // New images are inserted at position 0, so the latest pick shows first.
        imageAdapter.addData(0, files);
        recy_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void imgDel(int pos) {
        imageAdapter.removeAt(pos);
        // Hides the strip once the last image is removed so no empty row remains.
        if (imageAdapter.getData().size() == 0) {
            recy_img.setVisibility(View.GONE);
        }
    }

    /**
     * The single attached file; fileAdd replaces it and fileDel clears it.
     */
    File file;

    @Override
    public void fileAdd(File file) {
        // Only one file is kept: attaching another overwrites this reference and the card text.
        this.file = file;
        cons_file.setVisibility(View.VISIBLE);
        text_content.setText(file.getName());
        text_content_1.setText(FileUtils.getSize(file));
        FileTypeUtils.setFileImageViewSrc(iv_img, file.getName());
    }

    @Override
    public void fileDel() {
        this.file = null;
        cons_file.setVisibility(View.GONE);
    }

    /**
     * The single attached link; non-empty means it goes into the request and counts as unsaved
     * content.
     */
    String link;

    @Override
    public void linkAdd(String link) {
        this.link = link;
        cons_link.setVisibility(View.VISIBLE);
        // The card icon comes from Utils.getIcon with 10-pixel rounded corners; if loading fails
        // the icon_link drawable is shown.
        String icon = Utils.getIcon(link);
        text_content_2.setText(link);
        Glide.with(this)
                .load(ImageUtil.encode(icon))
                .apply(GlideUtils.corner(10))
                .error(R.drawable.icon_link)
                .into(iv_img_2);
    }

    @Override
    public void linkDel() {
        this.link = null;
        cons_link.setVisibility(View.GONE);
    }

    /**
     * Upper bound on images, used to compute how many more may be picked.
     */
    int leftPicNum = 9;

    @Override
    public void onBackPressed() {
        // Only title, content, file, link or images count as unsaved content; the switches and the
        // schedule alone do not trigger the save prompt.
        boolean check = false;
        if (!StringUtils.isEmpty(edit_title.getText())) {
            check = true;
        }
        if (!StringUtils.isEmpty(edit_content.getText())) {
            check = true;
        }
        if (file != null) {
            check = true;
        }
        if (!StringUtils.isEmpty(link)) {
            check = true;
        }
        if (CollectionUtils.isNotEmpty(imageAdapter.getData())) {
            check = true;
        }
        if (check) {
            Dialogs.twoDialog(this, new CommonListener() {
                @Override
                public void onLeft() {
                    // Declining discards any stored draft before closing.
                    draftDel();
                    finish();
                }

                @Override
                public void onRight() {
                    // draftSave itself calls finish, so no finish is needed here.
                    draftSave();
                }
            }, "将编辑内容保存到草稿？", "不保存", "保存并退出");
        } else {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum data) {
        LogUtils.e("onMessageEvent : " + data + " - " + data.getDescription());
        if (data == MessageEnum.SEND_NOTICE_FINISH) {
            draftDel();
            finish();
        }
    }


    /**
     * Called by the dispatcher when file-read permission is denied and no rationale may be shown.
     */
    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    /**
     * Called by the dispatcher when camera and storage permission is denied and no rationale may
     * be shown.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

}
