/*
 * Lets the user choose an icon, either from a built-in grid or from their own photo, and hands the
 * chosen URL back to the calling screen. The "isComment" extra picks between the comment-icon set
 * (35 items) and the avatar set (24 items) and sets the matching labels. The "iconUrl" extra seeds
 * the preview. Tapping a grid item sets iconUrl directly. The photo route runs a permission check,
 * the Matisse picker (request 1001), a local preview, Luban compression and a presenter upload
 * whose callback replaces iconUrl. Save returns iconUrl as a RESULT_OK extra, so it sends
 * whichever value was last set.
 */
package com.cw.character.ui.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.cw.character.R;
import com.cw.character.adapter.IconSelectAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.IconBean;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.DividerItemDecoration;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.IconUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 设置图标界面
 */
public class CommentIconActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private RecyclerView recy_icon;
    private ImageView iv_img;
    private RelativeLayout rl_1;
    /**
     * Defaults to true, so an intent without the extra shows the comment-icon set.
     */
    boolean isComment = true;
    /**
     * Current selection; written by the grid, by the upload callback and by the initial extra, and
     * read only by Save.
     */
    String iconUrl;
    TextView text_icon, text_icon_num;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // initView must run first: it reads isComment and finds recy_icon, and initList needs
        // both.
        initView();
        initList();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injection fills mPresenter, which imgAdd later uses for the upload.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }


    private void initView() {
        isComment = getIntent().getBooleanExtra("isComment", true);
        iconUrl = getIntent().getStringExtra("iconUrl");
        // The title, labels and icon set all branch on the same isComment flag.
        setTitle(isComment ? "设置点评图标" : "编辑头像");
        try {
            // Status bar styling failures are caught and printed so they cannot stop the screen
            // from opening.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv = findViewById(R.id.toolbar_right);
        tv.setVisibility(View.VISIBLE);
        tv.setText("保存");
        tv.setOnClickListener(v -> {
            // An empty selection makes Save do nothing, so the caller never receives an empty URL.
            if (TextUtils.isEmpty(iconUrl)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("iconUrl", iconUrl);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        iv_img = findViewById(R.id.iv_img);
        Glide.with(this)
                .load(ImageUtil.encode(iconUrl))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img)
                .into(iv_img);
        rl_1 = findViewById(R.id.rl_1);
        text_icon = findViewById(R.id.text_icon);
        text_icon_num = findViewById(R.id.text_icon_num);
        text_icon.setText(isComment ? "自定义点评图标" : "上传真人头像");
        // These counts are hard-coded and must match the loop bounds in initList (35 and 24).
        text_icon_num.setText(isComment ? "系统图标（" + 35 + "）" : "系统头像（" + 24 + "）");
        rl_1.setOnClickListener(v -> {
            // The dispatcher runs its own check for camera and storage before opening the picker.
            PermissionUtil.check(this, true, aBoolean -> {
                CommentIconActivityPermissionsDispatcher.applyPhotoWithPermissionCheck(CommentIconActivity.this);
            });
        });
        recy_icon = findViewById(R.id.recy_icon);
    }

    private void initList() {
        // Four columns, with a transparent 15dp divider for spacing only.
        recy_icon.setLayoutManager(new GridLayoutManager(this, 4));
        DividerItemDecoration divider = new DividerItemDecoration(
                0, SizeUtils.dp2px(15), getResources().getColor(com.basis.R.color.transparent));
        recy_icon.addItemDecoration(divider);//间距
        IconSelectAdapter adapter = new IconSelectAdapter();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The URL is stored before the empty check, so an item with an empty URL still clears
            // the selection, and Save then ignores it.
            iconUrl = adapter.getData().get(position).getUrl();
            if (TextUtils.isEmpty(iconUrl)) {
                return;
            }
            Glide.with(this)
                    .load(ImageUtil.encode(iconUrl))
                    .error(com.basis.R.drawable.shape_img)
                    .apply(GlideUtils.circle())
                    .into(iv_img);
        });
        List<IconBean> list = new ArrayList<>();
        if (isComment) {
            // Indices 0..34 go to IconUtil.comment and 0..23 go to IconUtil.head; each result
            // becomes one grid item.
            for (int i = 0; i < 35; i++) {
                list.add(new IconBean(IconUtil.comment(i)));
            }
        } else {
            for (int i = 0; i < 24; i++) {
                list.add(new IconBean(IconUtil.head(i)));
            }
        }
        adapter.setNewInstance(list);
        recy_icon.setAdapter(adapter);
    }

    // Called by the permissions dispatcher once camera and storage access are granted
    void applyPhoto() {
        // Allows at most one image, so imgAdd only needs the first path.
        matisse(1);
    }

    private void matisse(int maxNum) {
        // The code 1001 passed to forResult is the same code that onActivityResult checks for.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required, or the dispatcher never learns the grant result and the picker
        // never opens after a prompt.
        CommentIconActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the selection is left unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            imgAdd(Matisse.obtainPathResult(data));
        }
    }

    public void imgAdd(List<String> pathList) {
        String path = "";
        // The path stays "" unless a first element exists.
        if (ListUtils.get(pathList, 0) != null) {
            path = pathList.get(0);
        }
        // This previews the local file straight away, before compression or upload, so the preview
        // can change before iconUrl does.
        Glide.with(this)
                .load(ImageUtil.encode(path))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img_yellow)
                .into(iv_img);
        String finalPath = path;
        Luban.with(this)
                .load(finalPath)
                .ignoreBy(300)
                .setTargetDir(PathUtils.getCachePathExternalFirst())
                .filter(path1 -> !TextUtils.isEmpty(path1)
                        && !(path1.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e("Luban onSuccess : Path - " + file.getPath() + " - " + FileUtils.getSize(file));
                        // iconUrl changes only when the upload callback delivers a URL, so a Save
                        // tapped before that returns the previous value.
                        mPresenter.ossUploadSingle(file.getPath(), url -> iconUrl = url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error is only logged; the preview stays on the local file
                        // and iconUrl stays unchanged.
                        LogUtils.e("Luban onError :  " + e.toString());
                    }
                }).launch();
    }

    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    /**
     * The dispatcher calls this when the permission is denied and no rationale should be shown.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Supplies the layout resource id for this screen.
        return R.layout.activity_comment_icon;
    }
}
