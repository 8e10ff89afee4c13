/*
 * Shows the app version and runs the update flow. A tap on the update row asks the presenter to
 * check with the current version code, and getUpdateSuccess then either reports that no update
 * exists or shows the update dialog. Confirming goes through doUpdate, which may first detour
 * through the unknown-sources settings screen, then a permission check, then DownApk. DownApk
 * downloads the APK, copies it, checks its package name and hands it to the installer. The
 * download URL is kept in SPUtils so that the settings round trip can resume with it.
 */
package com.cw.character.ui.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.UpdateVo;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DownloadHelper;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.jess.arms.di.component.AppComponent;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.io.File;

/**
 * About screen: app version, update check with APK download and install (as on the login screen),
 * and the entry to feedback.
 */
public class AboutActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter, which the update row's click listener calls.
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle("关于我们");
        // Status bar styling is wrapped so that a failure there is only printed and does not stop
        // the version text and click listeners from being set up.
        try {
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView text_version = findViewById(R.id.text_version);
        text_version.setText("V" + AppUtils.getAppVersionName());
        // The version code is sent as text, e.g. code 12 goes to the presenter as "12".
        findViewById(R.id.rl_update).setOnClickListener(v -> mPresenter.upgradeCheck(AppUtils.getAppVersionCode() + ""));
        findViewById(R.id.rl_feedback).setOnClickListener(v -> Intents.toFeedbackActivity(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result to AboutActivityPermissionsDispatcher, which
        // DownApkPermission went through to request it.
        AboutActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void getUpdateSuccess(UpdateVo data) {
        // A null result is treated as "no newer version" and only shows a toast.
        if (data == null) {
            KToast.show("已是最新版本");
            return;
        }
        String downLoadUrl = data.getUpdateUrl();
        // Read back by the launcher after the unknown-sources settings screen.
        SPUtils.getInstance().put("downLoadUrl", downLoadUrl);
        // Only onRight is handled here, and it starts the download path with the URL from this
        // result.
        LDialog dialog = Dialogs.updateDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                doUpdate(downLoadUrl);
            }
        }, data);
        // When the update is forced, back presses and outside taps cannot close the dialog; a
        // non-forced update's dialog can be closed either way.
        dialog.setCanceledOnTouchOutside(!data.getForce());
        dialog.setCancelable(!data.getForce());
    }

    void doUpdate(String downLoadUrl) {
        // From API 26, installing an APK needs the per-app unknown-sources grant. Without it, the
        // user is first sent to that settings screen and the flow continues in launcher's
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
            launcher.launch(intent);
        } else {
            DownApkPermission(downLoadUrl);
        }
    }

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as registerForActivityResult requires. The callback does not check the result code: it reads
     * the saved URL back and continues with DownApkPermission.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> DownApkPermission(SPUtils.getInstance().getString("downLoadUrl")));

    void DownApkPermission(String downLoadUrl) {
        // PermissionUtil.check runs first, and its callback then goes through the dispatcher's
        // permission check before DownApk.
        PermissionUtil.check(this, false, granted -> AboutActivityPermissionsDispatcher.DownApkWithPermissionCheck(this, downLoadUrl));
    }

    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
    }

    void DownApk(String downLoadUrl) {
        LogUtils.e("更新下载链接:   " + downLoadUrl);
        // An empty or missing URL stops here with a toast, so no download starts.
        if (TextUtil.empty(downLoadUrl)) {
            KToast.show("下载链接异常 :   " + downLoadUrl);
            return;
        }
        // The current time in milliseconds gives each download its own file name, in the form
        // pgjl<millis>.apk.
        String filename = "pgjl" + System.currentTimeMillis() + ".apk";
        showLoading();
        new DownloadHelper().Down(downLoadUrl, filename, new DownloadHelper.OkDownloadListener() {
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                try {
                    // Loading is hidden before the cause is checked, so the spinner also goes away
                    // after a failed or cancelled download.
                    hideLoading();
                    if (cause != EndCause.COMPLETED) {
                        LogUtils.e("下载失败 - " + downLoadUrl + " cause : " + cause);
                        return;
                    }
                    // The download lands at the cache path and is copied to the doc path, and the
                    // doc path is the file handed to the installer.
                    String target = DownloadHelper.getDocFilePath(AboutActivity.this, filename);
                    FileUtils.copy(DownloadHelper.getCacheFilePath(filename), target);
                    // Installs only an archive of this app's own package.
                    PackageInfo info = getPackageManager().getPackageArchiveInfo(target, 0);
                    // A null PackageInfo means the file could not be read as an APK; either that
                    // or a different package name stops the install with only a log line.
                    if (info == null || !getPackageName().equals(info.packageName)) {
                        LogUtils.e("安装包校验失败 - " + target);
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK together with the read grant lets the installer open the file
                    // behind the Uri built below.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(UriUtils.file2Uri(new File(target)), "application/vnd.android.package-archive");
                    startActivity(intent);
                } catch (Exception e) {
                    // A failure while copying, checking or launching is only printed, and the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
