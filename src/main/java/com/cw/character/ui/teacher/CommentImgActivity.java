/*
 * Lets a teacher comment on one or more students, or on a whole class, using free text, an
 * optional review item picked from a dialog and up to nine images. setData reads the student list,
 * the whole-class flag and the calling screen's CommentWhere from the intent. It then sets up
 * views, listeners, the horizontal image list and the fixed quick-phrase tags, in that order,
 * because the listeners rely on the views found first. Images come from Matisse through the
 * permission dispatcher and arrive in onActivityResult. Comment builds a CommentRequest and, if
 * there are images, uploads them through the presenter before submitting. The presenter answers
 * through success, which may post an event depending on commentWhere and then closes, or through
 * faild, which turns submit back on.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.adapter.ImageSmallAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.ReviewBean;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.entity.request.RequestReviewBean;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.cw.character.weight.flowlayout.TagAdapter;
import com.cw.character.weight.flowlayout.TagFlowLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点图评
 */
public class CommentImgActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View {


    private EditText edit_comment;
    private TextView text_num;
    private ConstraintLayout cons_item;
    private ImageView iv_img;
    private TextView text_score;
    private TextView text_content;
    private ImageView iv_del;
    private TextView text_comment;
    private TextView text_img;
    private TextView text_commit;
    private TagFlowLayout flow_text;
    private RecyclerView recy_img;

    ArrayList<StudentBean> stuList;//学生list
    boolean isAllClass;//对所有学生点评
    /**
     * Holds the review item picked in the dialog. It is null until one is picked, and the delete
     * icon sets it back to null; while it is null, Comment adds no review items.
     */
    ReviewBean review;

    List<String> urlList = new ArrayList<>();
    ImageSmallAdapter imageAdapter;

    /**
     * Kept in a field so the pick callback can dismiss the same dialog that called it.
     */
    LDialog commentDialog;

    /**
     * Tells which screen opened this one; commentSuccess branches on it, and null falls through to
     * the branches based on student count.
     */
    CommentWhere commentWhere;

    /**
     * Quick phrases shown in the flow layout; tapping one appends the phrase at that position to
     * the comment text.
     */
    final String[] tags = {"取得很大进步", "希望继续保持", "需加强练习", "课堂思维敏捷", "积极回答问题", "待人友善", "关心他人", "阅读能力明显进步", "能够自如表达", "课业优秀继续保持", "巨大潜力", "再接再厉"};


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_comment_img;
    }

    @Override
    public void setData(Bundle data) {
        try {
            // Status bar styling is wrapped so that a failure there is only logged and does not
            // stop setup.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing extra leaves its field at null or false, and an extra of the wrong type is
            // only logged.
            stuList = (ArrayList<StudentBean>) getIntent().getSerializableExtra("stu");
            isAllClass = getIntent().getBooleanExtra("isAllClass", false);
            commentWhere = (CommentWhere) getIntent().getSerializableExtra("commentWhere");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Names the first student and adds 等学生 when there is more than one, e.g. three students
        // give the first name plus that suffix; with no list the title falls back to 点评学生.
        setTitle(stuList != null ? "您正在点评" + stuList.get(0).getUsername() + (stuList.size() > 1 ? "等学生" : "") : "点评学生");

        // Views must be found before listeners are attached; initList looks up recy_img itself.
        initView();
        initListener();
        initList();
        initFlow();
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        text_num = (TextView) findViewById(R.id.text_num);
        cons_item = (ConstraintLayout) findViewById(R.id.cons_item);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        text_score = (TextView) findViewById(R.id.text_score);
        text_content = (TextView) findViewById(R.id.text_content);
        iv_del = (ImageView) findViewById(R.id.iv_del);
        text_comment = (TextView) findViewById(R.id.text_comment);
        text_img = (TextView) findViewById(R.id.text_img);
        flow_text = (TagFlowLayout) findViewById(R.id.flow_text);
        text_commit = (TextView) findViewById(R.id.text_commit);

        // Submit starts disabled; commitEnableListener turns it on once there is text or an image.
        text_commit.setEnabled(false);
    }

    private void initListener() {
        // Hides the review card and drops the picked review, so Comment sends no review item.
        iv_del.setOnClickListener(view -> {
            cons_item.setVisibility(View.GONE);
            review = null;
        });

        // Counter shows the current length out of 200, e.g. 37 characters shows 37/200, and every
        // edit also rechecks whether submit should be enabled.
        edit_comment.addTextChangedListener((SimpleWatcher) editable -> {
            text_num.setText(editable.toString().length() + "/200");
            commitEnableListener();
        });

        text_comment.setOnClickListener(view -> {
            chooseReview();
        });

        text_img.setOnClickListener(view -> {
            // Free slots are leftPicNum minus the images already added: 9 - 7 = 2 opens the
            // picker, while 9 - 9 = 0 only shows the limit toast. The app-level check runs first,
            // and its callback then goes through the dispatcher.
            if (leftPicNum - imageAdapter.getData().size() > 0) {
                PermissionUtil.check(this, true, granted -> {
                    CommentImgActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(CommentImgActivity.this);
                });
            } else {
                KToast.show("最多只能选择9张");
            }
        });


        text_commit.setOnClickListener(view -> {
            Comment();
        });
    }

    private void initList() {
        recy_img = (RecyclerView) findViewById(R.id.recy_img);
        recy_img.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(1, SizeUtils.dp2px(12),
                getResources().getColor(com.basis.R.color.transparent));
        recy_img.setLayoutManager(layoutManager);
        recy_img.addItemDecoration(divider);
        imageAdapter = new ImageSmallAdapter();
        // Only each thumbnail's delete icon is registered for child clicks, and a click removes
        // that image by its position.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            imgDel(position);
        });
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        recy_img.setAdapter(imageAdapter);


    }

    private void initFlow() {
        final LayoutInflater mInflater = getLayoutInflater();
        // Tags are not checkable, so a tap only appends text and leaves nothing selected.
        flow_text.setCheckable(false);
        flow_text.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(TagFlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.recycler_item_text, flow_text,
                        false);
                tv.setText(o + "");
                return tv;
            }
        });
        flow_text.setOnTagClickListener((view, position, parent) -> {
            String text = edit_comment.getText().toString();
            // Adds a full-width comma only when text is already there: empty text plus 待人友善 gives
            // 待人友善, and "A" gives "A，待人友善". setText then fires the watcher, which updates the
            // counter and the submit state.
            text += TextUtils.isEmpty(text) ? "" : "，";
            text += tags[position];

            edit_comment.setText(text);
            return false;
        });
    }

    private void chooseReview() {
        // Opens the review picker for these students in IMAGE mode. The chosen item fills the card
        // with its image, its score prefixed by +, and its name, and then the dialog closes.
        commentDialog = Dialogs.commentDialogPage(this, reviewBean -> {
            review = reviewBean;

            Glide.with(this).load(ImageUtil.encode(review.getImage())).apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(iv_img);
            text_score.setText("+" + review.getReviewScore());
            text_content.setText(review.getReviewName());
            cons_item.setVisibility(View.VISIBLE);
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
        }, stuList, null, false, null, CommentWhere.IMAGE, null);
    }


    private void Comment() {
        CommentRequest commentRequest = new CommentRequest();
        ArrayList<RequestReviewBean> reviewItemList = new ArrayList<>();
        // The review list is set only when a review was picked; otherwise the request keeps its
        // default value.
        if (review != null)
            reviewItemList.add(new RequestReviewBean(review.getId(), review.getReviewScore()));
        if (review != null)
            commentRequest.setReviewItemList(reviewItemList);

        try {
            // In whole-class mode the request carries the first student's class id, or 0 when the
            // list is empty. Otherwise each student's id and username go into stuIds.
            if (isAllClass) {
                commentRequest.setClassComment(ListUtils.empty(stuList) ? 0L : stuList.get(0).getClassId());
            } else {
                ArrayList<RequestIdBean> idList = new ArrayList<>();
                // A failure while building ids is only logged; stuIds is still set with whatever
                // ids were added before it.
                try {
                    for (StudentBean s : stuList) {
                        idList.add(new RequestIdBean(s.getId(), s.getUsername()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                commentRequest.setStuIds(idList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Holds the local paths from the picker. It is set only when non-empty, so the checks
        // below treat an unset list as no images.
        List<String> data = imageAdapter.getData();
        if (!CollectionUtils.isEmpty(data)) {
            commentRequest.setImageList(data);
        }

        // Nothing has been disabled at this point, so after the toast the user can edit and tap
        // submit again.
        if (Verify.empty(edit_comment) && ObjectUtils.isEmpty(commentRequest.getImageList())) {//评语,图片都为空
            KToast.show("点评内容,图片不能都为空");
            return;
        }

        // Text that is blank after trimming is left out of the request.
        if (!StringUtils.isTrimEmpty(edit_comment.getText().toString()))
            commentRequest.setReviewContent(edit_comment.getText().toString());

        // Submit is disabled before sending to block repeat taps; faild turns it back on.
        text_commit.setEnabled(false);
        showLoading(false);
        try {
            // Without images the request goes out at once; with images, each local path is
            // uploaded first.
            if (CollectionUtils.isEmpty(commentRequest.getImageList())) {
                mPresenter.reviewStu(commentRequest);
            } else {
                //点评图片数量不为空,先上传图片
                HashMap<String, String> uploadUrls = new HashMap<>();
                for (String s : commentRequest.getImageList()) {
                    uploadUrls.put(s, null);
                }
                mPresenter.ossUploadList(uploadUrls, result -> {
                            List<String> pathlist = new ArrayList<>();
                            for (Map.Entry<String, String> entry : result.entrySet()) {
                                if (ObjectUtils.isNotEmpty(entry.getValue())) {
                                    pathlist.add(entry.getValue());
                                }
                            }
                            commentRequest.setReviewPicture(pathlist);
                            mPresenter.reviewStu(commentRequest);
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the follow-up by caller. The uncommented list gets COMMENT_IMG_UNCOMMENT with the
     * students, search shows a toast, and the student file just closes. Any other caller gets the
     * multi or the single event, chosen by student count. Every branch finishes the activity.
     */
    void commentSuccess() {

        if (commentWhere == CommentWhere.UNCOMMENT_LIST) {
            MessageEntity message = new MessageEntity(MessageEnum.COMMENT_IMG_UNCOMMENT);
            message.setObj(stuList);
            EventBusManager.getInstance().post(message);
            finish();
        } else if (commentWhere == CommentWhere.STU_SEARCH) {
            KToast.show("点评成功");
            finish();
        } else if (commentWhere == CommentWhere.STU_FILE) {
            finish();
        } else if (stuList.size() > 1) {
            MessageEntity message = new MessageEntity(MessageEnum.COMMENT_IMG_MULTI);
            message.setObj(stuList);
            EventBusManager.getInstance().post(message);
            finish();
        } else {
            MessageEntity message = new MessageEntity(MessageEnum.COMMENT_IMG_SINGLE);
            message.setObj(stuList);
            EventBusManager.getInstance().post(message);
            finish();
        }
    }

    /**
     * 点评成功
     */
    @Override
    public void success() {
        commentSuccess();
    }

    /**
     * 点评失败
     */
    @Override
    public void faild() {
        text_commit.setEnabled(true);
    }

    /**
     * Inserts new paths at the front, so the latest picks appear first, and shows the list again
     * if it was hidden.
     */
    public void imgAdd(List<String> urls) {
        imageAdapter.addData(0, urls);
        recy_img.setVisibility(View.VISIBLE);
        commitEnableListener();
    }

    /**
     * Hides the list once its last image is gone, then rechecks submit.
     */
    public void imgDel(int position) {
        imageAdapter.removeAt(position);
        if (imageAdapter.getData().size() == 0)
            recy_img.setVisibility(View.GONE);
        commitEnableListener();
    }

    /**
     * Submit is enabled when there is at least one image or any text, including text made only of
     * spaces.
     */
    public void commitEnableListener() {
        boolean img = imageAdapter.getData().size() > 0;
        boolean text = edit_comment.getText().toString().length() > 0;
        text_commit.setEnabled(img || text);
    }


    /**
     * Upper bound on images per comment; each picker launch gets only the remaining count.
     */
    int leftPicNum = 9;

    /**
     * Reached through the dispatcher once the permissions are held; opens the picker with the free
     * slots.
     */
    void applyPhoto() {

        int count = leftPicNum - imageAdapter.getData().size();

        matisse(count);
    }


    private void matisse(int count) {
        // Captured photos are shared through this FileProvider authority; the third argument is
        // the capture directory.
        CaptureStrategy strategy = new CaptureStrategy(false, "com.cw.character.fileprovider", "square");
        // maxSelectable caps this batch at the free slots, and the result returns to
        // onActivityResult under request code 1001.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(strategy
                )
                .countable(false)
                .maxSelectable(count)
                .originalEnable(true)
                .maxOriginalSize(5)
                .imageEngine(new GlideEngine())
                .forResult(1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can open the picker once access is granted.
        CommentImgActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void permissionHint() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        this.startActivity(intent);
    }


    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    /**
     * Called by the dispatcher when access is denied and the system will no longer show a
     * rationale.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matisse returns local file paths, which are added to the thumbnails; a cancelled
            // pick changes nothing.
            case 1001://选取的图片地址
                if (resultCode == RESULT_OK) {
                    imgAdd(Matisse.obtainPathResult(data));
                }
                break;
        }
    }
}
