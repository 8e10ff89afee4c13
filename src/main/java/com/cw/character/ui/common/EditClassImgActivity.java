/*
 * Lets the user replace a class image. The class arrives as JSON in the CLASS_ENTITY extra and its
 * current image is drawn as a circle. The commit button runs a permission check, then opens a
 * single-image Matisse picker or camera. The picked path returns through onActivityResult with
 * request code 1001; it is previewed, compressed by Luban into the cache directory, uploaded with
 * ossUploadSingle, and the upload result is sent with updateClassInfo. A loading indicator is
 * shown before compression and is hidden either when the presenter calls modifySuccess or in the
 * compression error callback.
 */
package com.cw.character.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.jess.arms.di.component.AppComponent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditClassImgActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View{

    ImageView iv_img;
    TextView text_commit;
    String url="";
    /**
     * Parsed in setData before initView reads it; stays null when the extra is missing or empty.
     */
    ClassEntity entity;
    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout to inflate; EditProfileActivity uses the same activity_profile
        // layout, so both depend on its iv_img and text_commit views.
        return R.layout.activity_profile;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module bound to this view; inject fills mPresenter,
        // which imgAdd later uses for upload and update.
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setData(Bundle data) {
        String classStr=getIntent().getStringExtra("CLASS_ENTITY");
        if (!StringUtils.isEmpty(classStr)){
            entity=GsonUtils.fromJson(classStr,ClassEntity.class);
        }
        setTitle("设置班级图标");
        // Runs only after entity is parsed, because initView loads entity's image.
        initView();

    }

    private void initView() {

        iv_img = findViewById(R.id.iv_img);
        Glide.with(EditClassImgActivity.this)
                .load(ImageUtil.encode(entity.getClassImage()))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_img);
        text_commit = findViewById(R.id.text_commit);


        // When PermissionUtil invokes the callback, its isOpen value is ignored and the dispatcher
        // does its own check of the camera and storage permissions.
        text_commit.setOnClickListener(view -> {
            PermissionUtil.check(EditClassImgActivity.this, true,
                    isOpen -> EditClassImgActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(EditClassImgActivity.this));
        });

    }

    /**
     * Package-private so the dispatcher can call it once all three permissions are held; it allows
     * exactly one image.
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
        EditClassImgActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so nothing is previewed or
        // uploaded.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            imgAdd(Matisse.obtainPathResult(data));
        }
    }

    public void imgAdd(List<String> strings) {
        // Only the first picked path is used; with no first path, url becomes an empty string.
        String url = ListUtils.get(strings, 0) != null ? strings.get(0) : "";
        // Previews the local file at once, before compression and upload finish.
        Glide.with(this)
                .load(ImageUtil.encode(url))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_img);
        // The loading indicator is hidden in modifySuccess, or when compression fails.
        showLoading();
        // Compression runs asynchronously and launch returns immediately. ignoreBy is in
        // kilobytes, so a 250 KB photo is not recompressed while a 2 MB one is. Paths that are
        // empty or end in .gif are handed to onSuccess unchanged.
        Luban.with(this)
                .load(url)                                   // 传入要压缩的图片
                .ignoreBy(300)                                  // 忽略不压缩图片的大小
                .setTargetDir(PathUtils.getCachePathExternalFirst()) // 设置压缩后文件存储位置
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))  //设置压缩过滤器
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtils.e("Luban onSuccess : " + "Path - " + file.getPath() + " - " + FileUtils.getSize(file));
                        // Receives the compressed file's path, or the original path when Luban
                        // skipped it; the callback value s becomes the new class image.
                        EditClassImgActivity.this.mPresenter.ossUploadSingle(file.getPath(), s -> {
                            // Resends the entity's current id, verify status and parent head-image
                            // status alongside s, with an empty final argument.
                            EditClassImgActivity.this.mPresenter.updateClassInfo(entity.getId(),
                                    entity.getVerifyStatus(),
                                    entity.getParentUpdateHeadImageStatus(),
                                    s,
                                    "");
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LogUtils.e("Luban onError :  " + e.toString());
                        // Hidden here because after a compression failure the upload, and so
                        // modifySuccess, does not happen.
                        hideLoading();
                        KToast.show("图片压缩失败");
                    }
                }).launch();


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
    public void modifySuccess() {
        // Closes the loading indicator opened in imgAdd.
        hideLoading();
        KToast.show("修改成功");
    }

}
