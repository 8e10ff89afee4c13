/*
 * Lets the signed-in user replace their head image. The current URL from UserInfoManager is drawn
 * as a circle, and the commit button goes through the permission check to a single-image Matisse
 * picker or camera. The picked path, returned with request code 1001, is previewed and uploaded as
 * is, without compression. The upload callback stores its result in the url field and sends a new
 * User whose only set field is that head URL to modifyPersonalInfo. When the presenter reports
 * success, the same url is written to UserInfoManager and saved, so url is the state shared
 * between the upload callback and success.
 */
package com.cw.character.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class EditProfileActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    ImageView iv_img;
    TextView text_commit;
    /**
     * Holds the uploaded head URL between the upload callback and success; it stays empty until an
     * upload returns.
     */
    String url="";
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_profile;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setData(Bundle data) {
        setTitle("设置个人头像");
        try {
            // Failures in status-bar padding or styling are caught and printed, so initView still
            // runs.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();

    }

    private void initView() {
        iv_img = findViewById(R.id.iv_img);
        // Loads the cached user's head URL; the error drawable is shown if loading fails.
        Glide.with(EditProfileActivity.this)
                .load(ImageUtil.encode(UserInfoManager.get().getHeadUrl()))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_img);
        text_commit = findViewById(R.id.text_commit);


        text_commit.setOnClickListener(view -> {
            PermissionUtil.check(EditProfileActivity.this, true,
                    isOpen -> EditProfileActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(EditProfileActivity.this));
        });

    }

    /**
     * Called by the dispatcher after permissions are granted; picks one image.
     */
    void applyPhoto() {
        matisse(1);
    }

    private void matisse(int num) {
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

        // delegate the permission handling to the dispatcher
        EditProfileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks do nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            imgAdd(Matisse.obtainPathResult(data));
        }
    }

    public void imgAdd(List<String> strings) {
        // Only the first picked path is used; an empty selection yields an empty string.
        String url = ListUtils.get(strings, 0) != null ? strings.get(0) : "";
        Glide.with(EditProfileActivity.this)
                .load(ImageUtil.encode(url))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_img);
        // Uploads the picked file directly, unlike the class-image screen, which compresses first;
        // no loading indicator is shown here.
        this.mPresenter.ossUploadSingle(url, s -> {
            // Saved before modifyPersonalInfo so that success can copy it into UserInfoManager.
            EditProfileActivity.this.url = s;
            User user=new User();
            user.setHeadUrl(s);
            EditProfileActivity.this.mPresenter.modifyPersonalInfo(user);
        });


    }

    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    /**
     * Called by the dispatcher when the request is denied and no rationale can be shown; it shows
     * a toast and logs.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    @Override
    public void success() {
        // Updates and persists the local user only when the presenter reports success, using the
        // url stored by the upload callback.
        UserInfoManager.get().setHeadUrl(url);
        UserInfoManager.saveCurrent();
        KToast.show("头像修改成功");
    }
}
