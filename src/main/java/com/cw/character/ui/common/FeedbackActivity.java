/*
 * Collects a written suggestion and up to nine attached pictures, then sends them through the
 * presenter. Image paths picked in the Matisse picker come back into the horizontal list's
 * adapter, which is the only store of attachments; the add area, the picker limit and submission
 * all read its size and data. Opening the picker goes through the permission dispatcher, which
 * calls back into applyPhoto once camera and storage access is held. On submit, attachments are
 * uploaded first and the results go into the request before feedbackSubmit. A successful submit
 * returns through success(), whose dialog closes the screen.
 */
package com.cw.character.ui.common;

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
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.cw.character.R;
import com.cw.character.adapter.ImageSmallAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.request.FeedbackRequest;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    private RecyclerView recy_img;
    private TextView text_num, text_commit;
    private EditText edit_content;
    private LinearLayout ll_img;
    /**
     * Ceiling on attached pictures. Free slots are this minus the adapter's current count: with 3
     * attached, 9 - 3 = 6 more may be picked.
     */
    int leftPicNum = 9;
    /**
     * Holds the chosen local image paths in display order. It is created in initList and read by
     * the add, submit and delete handlers.
     */
    ImageSmallAdapter imageAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("意见反馈");
        // A failure in status bar styling is only logged, so the list and the views are still set
        // up.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initList();
        initView();
    }

    void initView() {
        edit_content = findViewById(R.id.edit_content);
        text_num = findViewById(R.id.text_num);
        ll_img = findViewById(R.id.ll_img);
        text_commit = findViewById(R.id.text_commit);
        edit_content.addTextChangedListener((SimpleWatcher) s -> {
            // The counter shows the current length against 1000: 12 typed characters read 12/1000.
            text_num.setText(s.toString().length() + "/1000");
            // Any character, spaces included, enables submit. An emptied field disables it again.
            text_commit.setEnabled(ObjectUtils.isNotEmpty(s.toString()));
        });
        // Keep the parent from intercepting touches while the text field scrolls its own content
        edit_content.setOnTouchListener((v, event) -> {
            // The field claims the gesture only when its text has more lines than its minimum, and
            // it releases the claim on finger up. Returning false lets the EditText still handle
            // the touch itself.
            if (edit_content.getLineCount() > edit_content.getMinLines()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        ll_img.setOnClickListener(v -> {
            // With 9 pictures already attached, 9 - 9 = 0, so the toast is shown instead of the
            // picker.
            if (leftPicNum - imageAdapter.getData().size() > 0) {
                // Inside this callback the dispatcher checks camera and storage access itself, and
                // either opens the picker or asks the system for access.
                PermissionUtil.check(this, true, granted -> {
                    FeedbackActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(this);
                });
            } else {
                KToast.show("最多只能选择9张");
            }
        });
        text_commit.setOnClickListener(v -> {
            FeedbackRequest request = new FeedbackRequest();
            // When Verify.empty reports the field empty, the click ends and nothing is sent.
            if (Verify.empty(edit_content, "建议")) {
                return;
            }
            request.setContent(edit_content.getText().toString());
            // With attachments, the upload must finish before submit so the request can carry its
            // results. Without attachments the request goes out at once with content only.
            if (CollectionUtils.isNotEmpty(imageAdapter.getData())) {
                request.setImg(imageAdapter.getData());
                // Keys are the local paths, each with a null value, and the map is handed to
                // ossUploadList. Duplicate paths collapse into one key.
                HashMap<String, String> img = new HashMap<>();
                try {
                    for (String s : request.getImg()) {
                        img.put(s, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loading indicator covers only the upload. It is hidden inside the callback
                // just before feedbackSubmit runs.
                showLoading();
                mPresenter.ossUploadList(img, result -> {
                    List<String> pictureList = new ArrayList<>();
                    // Only entries whose value came back non-empty are kept. A path with no result
                    // is left out of pictureList rather than sent as empty.
                    for (Map.Entry<String, String> entry : result.entrySet()) {
                        if (ObjectUtils.isNotEmpty(entry.getValue())) {
                            pictureList.add(entry.getValue());
                        }
                    }
                    request.setPictureList(pictureList);
                    hideLoading();
                    mPresenter.feedbackSubmit(request);
                });
            } else {
                mPresenter.feedbackSubmit(request);
            }

        });
    }

    private void initList() {
        recy_img = findViewById(R.id.recy_img);
        // The strip stays hidden until imgAdd puts at least one picture in it, and imgDel hides it
        // again when the last picture is removed.
        recy_img.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // Spaces the thumbnails 12dp apart, drawn in a transparent colour.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(1,
                SizeUtils.dp2px(12), getResources().getColor(com.basis.R.color.transparent));

        recy_img.setLayoutManager(linearLayoutManager);
        recy_img.addItemDecoration(dividerItemDecoration);

        imageAdapter = new ImageSmallAdapter();
        // Only taps on the delete icon, which is registered as a child click id below, reach this
        // listener, and they remove the picture at that position.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            imgDel(position);
        });
        imageAdapter.addChildClickViewIds(R.id.iv_del);
        recy_img.setAdapter(imageAdapter);
    }


    /**
     * The dispatcher calls this once access is held. The picker limit is the number of free slots:
     * with 4 attached, 9 - 4 = 5.
     */
    void applyPhoto() {
        matisse(leftPicNum - imageAdapter.getData().size());
    }

    /**
     * Opens an image-only picker with camera capture through the app's FileProvider authority,
     * without numbered badges and with the original-size option capped by maxOriginalSize(5). The
     * result comes back under request code 1001, which onActivityResult checks.
     */
    private void matisse(int maxNum) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.cw.character.fileprovider", "square"))
                .countable(false)
                .maxSelectable(maxNum)
                .originalEnable(true)
                .maxOriginalSize(5)
                .imageEngine(new GlideEngine())
                .forResult(1001);
    }

    /**
     * The dispatcher calls this when access is refused and the system will show no further
     * rationale. It only tells the user to enable the permission in Settings.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can open the picker or report a lasting refusal.
        // The dispatcher ignores request codes other than its own.
        FeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paths are added only for request code 1001 with RESULT_OK, so a cancelled pick changes
        // nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            imgAdd(Matisse.obtainPathResult(data));
        }
    }

    public void imgAdd(List<String> pathList) {
        // New paths are inserted at position 0, so the latest batch appears first in the strip.
        imageAdapter.addData(0, pathList);
        recy_img.setVisibility(View.VISIBLE);
    }

    public void imgDel(int postion) {
        // Removing the last picture hides the strip again.
        imageAdapter.removeAt(postion);
        if (imageAdapter.getData().size() == 0) {
            recy_img.setVisibility(View.GONE);
        }
    }


    @Override
    public void success() {
        // Only the right button's callback is overridden, and it finishes the screen after the
        // confirmation.
        Dialogs.twoDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                finish();
            }
        }, "您的意见反馈已成功提交", "因为有您，品格精灵会越来越好！", "", "好的");
    }
}
