/*
 * Lets a student write a self-evaluation of at least 80 characters, attach 1–4 pictures and submit
 * both together with the rating items passed in through the intent. setData reads the "ID" and
 * JSON "EVA_ENTITY" extras, binds the views, sets up the horizontal picture list and the
 * listeners, then restores this user's saved draft. Picking pictures runs from the ll_img click
 * through PermissionUtil.check and the permission dispatcher to applyPhoto, which opens Matisse
 * with request 1001; onActivityResult then feeds the chosen paths to imgAdd. Submitting calls the
 * presenter's docSubmit, which answers through success or faild, and going back saves the form as
 * a draft.
 */
package com.cw.character.ui.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.adapter.ImageSmallAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.DocCommentItem;
import com.cw.character.entity.DocCommentItemGroup;
import com.cw.character.entity.DocSubmit;
import com.cw.character.entity.request.NoticeRequest;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.GsonUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendSelfEvaluationActivity extends BaseSupportActivity<ParentPresenter> implements ParentContract.View {

    private EditText edit_content;
    private TextView text_num;
    private LinearLayout ll_img;
    private TextView text_commit_1;
    private TextView text_commit_2;
    private RecyclerView recy_img;

    /**
     * Its data list of local picture paths is the one source for the remaining-slot count, the
     * draft and the submitted pictures.
     */
    ImageSmallAdapter imageAdapter;

    /**
     * Defaults to 0 when the "ID" extra is missing; it is sent as the id of the DocSubmit.
     */
    long id;
    /**
     * Applied to the commit button only once, at creation; after that the text watcher sets the
     * button's state from the content.
     */
    boolean enable = true;

    /**
     * Stays an empty ArrayList when EVA_ENTITY is absent, so the submission then carries an empty
     * item map; when the extra is present, Arrays.asList makes it a fixed-size view over the
     * parsed array.
     */
    List<DocCommentItemGroup> list = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_send_self_evaluation;
    }

    /**
     * Picture limit; the free slots are leftPicNum minus the current count, for example 4 - 1 = 3
     * passed to Matisse as maxSelectable.
     */
    int leftPicNum = 4;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("学生自评");
        // Errors from styling the status bar are only printed, so the screen still opens.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.id = getIntent().getLongExtra("ID", 0);
        String entity = getIntent().getStringExtra("EVA_ENTITY");
        if (!StringUtils.isEmpty(entity)) {
            DocCommentItemGroup[] groups = GsonUtils.fromJson(entity, GsonUtils.getArrayType(DocCommentItemGroup.class));
            list = Arrays.asList(groups);
        }

        // This order is needed: draftRecover writes into edit_content and calls imgAdd, which
        // needs the views, recy_img and imageAdapter to exist already.
        initView();
        initList();
        initListener();
        draftRecover();
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);
    }

    private void initView() {
        edit_content = (EditText) findViewById(R.id.edit_content);
        text_num = (TextView) findViewById(R.id.text_num);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        text_commit_1 = (TextView) findViewById(R.id.text_commit_1);
        text_commit_2 = (TextView) findViewById(R.id.text_commit_2);
        updateCommitState();
    }

    private void updateCommitState() {
        text_commit_2.setEnabled(enable);
    }

    private void initList() {
        recy_img = (RecyclerView) findViewById(R.id.recy_img);
        // Hidden until the first picture is added; imgAdd shows it and imgDel hides it again.
        recy_img.setVisibility(View.GONE);
        LinearLayoutManager ms = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        int space = SizeUtils.dp2px(12);
        DividerItemDecoration did = new DividerItemDecoration(1, space, getResources().getColor(com.basis.R.color.transparent));
        recy_img.setLayoutManager(ms);
        recy_img.addItemDecoration(did);

        imageAdapter = new ImageSmallAdapter();
        // Tapping a picture's delete icon removes the entry at that adapter position.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            imgDel(position);
        });
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        recy_img.setAdapter(imageAdapter);
    }

    private void initListener() {
        // Shows the length out of 200, for example "35/200", and enables commit only while the
        // text is non-empty.
        edit_content.addTextChangedListener((SimpleWatcher) s -> {
            int l = s.toString().length();
            text_num.setText(l + "/" + 200);
            text_commit_2.setEnabled(ObjectUtils.isNotEmpty(s.toString()));
        });

        // Once the text grows past its minimum lines, parents are told not to intercept touches,
        // so the box scrolls its own content; the hold is released on ACTION_UP, and returning
        // false lets the EditText still handle the event.
        edit_content.setOnTouchListener((v, event) -> {
            if (edit_content.getLineCount() > edit_content.getMinLines()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });

        // Cancel goes through onBackPressed, so the form is kept as a draft.
        text_commit_1.setOnClickListener(v -> onBackPressed());

        text_commit_2.setOnClickListener(v -> {
            DocSubmit entity = new DocSubmit();
            String comment = edit_content.getText().toString();

            // A comment of 79 characters shows a toast and stops here, so nothing is sent.
            if (StringUtils.length(comment) < 80) {
                KToast.show("自评内容应不少于80字");
                return;
            }

            entity.setComment(comment);

            // At least one picture is required; the upper limit of 4 is enforced when pictures are
            // picked.
            if (CollectionUtils.size(imageAdapter.getData()) < 1) {
                KToast.show("请选择1-4张图片");
                return;
            }

            if (CollectionUtils.isNotEmpty(imageAdapter.getData()))
                entity.setPicture(imageAdapter.getData());
            if (entity.getPicture() == null)
                entity.setPicture(new ArrayList<>());

            // Maps each group's label name to its items. Each item first gets its score and name
            // copied into the fields that are submitted. For a repeated label, only the first
            // group's list is kept, although the later group's items are still updated.
            HashMap<String, List<DocCommentItem>> map = new HashMap<>();
            for (DocCommentItemGroup g : list) {
                List<DocCommentItem> it = g.getCommentList();
                for (DocCommentItem t : it) {
                    t.setCommentItemValue(t.getScore());
                    t.setCommentItemName(t.getItemName());
                }
                if (map.get(g.getLabelName()) != null) continue;
                map.put(g.getLabelName(), g.getCommentList());
            }

            entity.setCommentItems(map);

            entity.setId(id);
            // The loading shown here is hidden by faild; success finishes the screen instead.
            showLoading(false);
            mPresenter.docSubmit(entity);
        });

        ll_img.setOnClickListener(v -> {
            // With 4 pictures already chosen, 4 - 4 = 0 slots remain and only the toast appears.
            if (leftPicNum - imageAdapter.getData().size() > 0) {
                PermissionUtil.check(this, true, integer -> {
                    SendSelfEvaluationActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(this);
                });
            } else
                KToast.show("最多只能选择4张");
        });

    }

    /*草稿箱功能*/
    public void draftRecover() {
        // The draft lives in the "SELF_EVA_DRAFT" preferences under the user id as a string, with
        // NoticeRequest holding the content and picture paths; a parse error is only printed and
        // leaves the form empty.
        try {
            SPUtils sp = SPUtils.getInstance("SELF_EVA_DRAFT");
            String str = sp.getString("" + UserInfoManager.get().getUserId());
            if (StringUtils.isEmpty(str)) return;
            NoticeRequest entity = GsonUtils.fromJson(str, NoticeRequest.class); // 此处字段共用一个类
            edit_content.setText(entity.getContent());
            if (CollectionUtils.isNotEmpty(entity.getImg()))
                imgAdd(entity.getImg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the text and any pictures, then finishes the activity; with more than 4 pictures it
     * shows a toast and returns from inside the try, so it neither saves nor finishes.
     */
    public void draftSave() {
        try {
            SPUtils sp = SPUtils.getInstance("SELF_EVA_DRAFT");
            NoticeRequest entity = new NoticeRequest();
            entity.setContent(edit_content.getText().toString());
            if (CollectionUtils.size(imageAdapter.getData()) > 4) {
                KToast.show("图片超出9张, 请删除部分图片");
                return;
            }
            if (CollectionUtils.isNotEmpty(imageAdapter.getData()))
                entity.setImg(imageAdapter.getData());
            sp.put("" + UserInfoManager.get().getUserId(), GsonUtils.toJson(entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Called after a successful submit, so the sent content is not restored the next time the
     * screen opens.
     */
    public void draftDel() {
        SPUtils sp = SPUtils.getInstance("SELF_EVA_DRAFT");
        sp.remove("" + UserInfoManager.get().getUserId());
    }
    /*草稿箱功能*/

    void applyPhoto() {
        // Package-private so the dispatcher can call it once permissions are held.
        matisse(leftPicNum - imageAdapter.getData().size());
    }

    private void matisse(int count) {
        // Opens an image-only picker that also allows camera capture through the app's
        // FileProvider authority; its result comes back as request 1001.
        Matisse.from(this)
                .choose(MimeType.ofImage()) // 选择图片
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.cw.character.fileprovider", "square"))
                .countable(false) // 不显示选择指示器
                .maxSelectable(count)
                .originalEnable(true) // 是否支持原图选择
                .maxOriginalSize(5) // 原图文件大小
                .imageEngine(new GlideEngine())  // 要加载的引擎
                .forResult(1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can handle its own request code.
        SendSelfEvaluationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            List<String> localPath = Matisse.obtainPathResult(data);
            imgAdd(localPath);
        }
    }


    public void imgAdd(List<String> uri) {
        // Inserts at index 0, so the newest selection appears first.
        imageAdapter.addData(0, uri);
        recy_img.setVisibility(View.VISIBLE);
    }

    public void imgDel(int position) {
        imageAdapter.removeAt(position);
        if (imageAdapter.getData().size() == 0)
            recy_img.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // draftSave normally finishes the activity itself; this call also closes the screen when
        // draftSave returns early.
        draftSave();
        finish();
    }

    @Override
    public void success() {
        // Other screens listening on EventBus receive TASK_FINISH; the draft is then deleted and
        // the screen is closed.
        EventBus.getDefault().post(MessageEnum.TASK_FINISH);
        draftDel();
        finish();
    }

    @Override
    public void faild() {
        // Only hides the loading, so the form stays filled in for another attempt.
        hideLoading();
    }

    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    /**
     * Called by the dispatcher when the permissions are denied and the system will not show a
     * rationale.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

}
