/*
 * Runs the teacher's main screen. A RadioGroup of tabs switches between four fragments in a single
 * container. Each fragment is kept attached and is shown or hidden by its tag rather than
 * replaced. setData rebuilds or reuses the fragments, wires the tabs and opens a bottom menu for
 * QR scan, create, search and contacts. Update downloads run from getUpdateSuccess through
 * doUpdate, the install-source settings page if needed, DownApkPermission and the dispatcher's
 * storage check, then DownApk and installApk. Sticky EventBus messages either act at once when
 * this activity is on top, or set flags that onResume consumes once activities above it have been
 * closed.
 */
package com.cw.character.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.UpdateVo;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.ui.common.ContactsFragment;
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
import com.lxj.xpopup.XPopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师端  主界面
 */
public class TeacherActivity extends BaseSupportActivity<TeacherPresenter> implements TeacherContract.View, RadioGroup.OnCheckedChangeListener {

    /**
     * Tab bar, assigned in setData, so it is null before then; selectFragment checks for that.
     */
    RadioGroup homeGroup;
    /**
     * Fragment 管理对象
     */
    private FragmentManager mFragmentManager;
    /**
     * Fragment 事务
     */
    private FragmentTransaction mFragmentTransaction;
    /**
     * 展示的Fragment标签
     */
    private String showTag = "";
    /**
     * Fragment标签头
     */
    protected String TAG_PRE = "drawer_fragment_";

    //班级 找人 消息 我的
    private ClassFragment mClassFragment;
    /**
     * Tab fragments filled by initFragment from instances already held under TAG_PRE + index, or
     * from newInstance(). This way loadData() calls reach the instance actually on screen.
     * getFragment maps tabs 0, 1, 3 and 4 to them.
     */
    private FoundFragment mFoundFragment;
    private TeacherMineFragment mTeacherMineFragment;
    private ContactsFragment mCharacterFragment;

    /**
     * Checking the radio button fires onCheckedChanged, which calls showFragment. The explicit
     * showFragment below still covers a button that was already checked, since then no change
     * callback fires. Example: from tab 0, selectFragment(1) shows tab 1 through the listener, and
     * the second call returns early because showTag already equals "drawer_fragment_1". Index 2
     * checks home_video_rb, which has no fragment, and any other index leaves checkId at 0.
     */
    public void selectFragment(int index) {
        int checkId = 0;
        switch (index) {
            case 0://班级
                checkId = R.id.home_main_rb;
                break;
            case 1://找人
                checkId = R.id.home_square_rb;
                break;
            case 2://消息(在Fragment中界面)
                checkId = R.id.home_video_rb;
                break;
            case 3://通讯录--聊天消息
                checkId = R.id.home_message_rb;
                break;
            case 4://我的
                checkId = R.id.home_mine_rb;
                break;
        }
        // Failures are only printed, so callers in event handlers and onResume carry on.
        try {
            if (null != homeGroup) {
                homeGroup.check(checkId);
            }
            showFragment(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_teacher;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        // Status bar styling is applied before any fragment is shown.
        StatusBarUtils.setResStatusBarForActivity(this, false, false);

        // Runs before mFragmentManager is assigned, so initFragment gets the manager itself.
        initFragment();

        homeGroup = (RadioGroup) findViewById(R.id.home_group);
        mFragmentManager = getSupportFragmentManager();

        // The listener is attached before the first showFragment. Tab 0 is shown directly, without
        // going through a button check.
        homeGroup.setOnCheckedChangeListener(this);
        showFragment(0);

        // The centre button opens a full-width dialog anchored to the bottom with a 0.3 dim mask.
        // Every entry dismisses the dialog before acting.
        findViewById(R.id.iv_center_menu).setOnClickListener(view -> {
            LDialog dialog = LDialog.newInstance(TeacherActivity.this, R.layout.dialog_menu_teacher)

                    .setWidthRatio(1.0)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.BOTTOM)
            ;
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnClickListener((view1, dialog1) -> {
                dialog.dismiss();
                // Scanning passes two gates: PermissionUtil.check, then the dispatcher's camera
                // and storage check, which calls toQRScan only when all are granted.
                PermissionUtil.check(TeacherActivity.this, true, z ->
                        TeacherActivityPermissionsDispatcher.toQRScanWithPermissionCheck(this)
                );
            }, R.id.ll_1)
                    .setOnClickListener((view1, dialog1) -> {
                        dialog.dismiss();
                        Intents.toCreat(TeacherActivity.this);
                    }, R.id.ll_2)
                    .setOnClickListener((view1, dialog1) -> {
                        dialog.dismiss();
                        Intents.toSearch(TeacherActivity.this);
                    }, R.id.ll_3)
                    .setOnClickListener((view1, dialog1) -> {
                        dialog.dismiss();
                        Intents.toContacts(TeacherActivity.this);
                    }, R.id.ll_4)
                    .setOnClickListener((view1, dialog1) -> dialog.dismiss(), R.id.iv_close)
                    .show();
        });
    }

    /**
     * 初始化方法
     */
    private void initFragment() {
        // Looks up fragments already held under tags 0, 1, 3 and 4 through one transaction,
        // committed right away. Tag 2 is skipped because no fragment exists for it. The instanceof
        // tests fall back to a new instance when a lookup gives null or another type.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment f0 = findRestored(ft, TAG_PRE + 0);
        Fragment f1 = findRestored(ft, TAG_PRE + 1);
        Fragment f3 = findRestored(ft, TAG_PRE + 3);
        Fragment f4 = findRestored(ft, TAG_PRE + 4);
        ft.commit();
        mClassFragment = f0 instanceof ClassFragment ? (ClassFragment) f0 : ClassFragment.newInstance();
        mFoundFragment = f1 instanceof FoundFragment ? (FoundFragment) f1 : FoundFragment.newInstance();
        mCharacterFragment = f3 instanceof ContactsFragment ? (ContactsFragment) f3 : ContactsFragment.newInstance();
        mTeacherMineFragment = f4 instanceof TeacherMineFragment ? (TeacherMineFragment) f4 : TeacherMineFragment.newInstance();

    }

    /**
     * 显示Fragment
     *
     * @param tab 显示的tab在列表中的序号
     */
    private void showFragment(int tab) {
        // 开启事务
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // 判断要显示的Tag
        if (showTag.equals(TAG_PRE + tab)) {
            return;
        }
        // 隐藏现在的Fragemtn
        if (!TextUtils.isEmpty(showTag)) {
            // The current tab is hidden, not removed, so its views and state survive switching
            // back.
            Fragment hide = mFragmentManager.findFragmentByTag(showTag);
            if (null != hide) {
                mFragmentTransaction.hide(hide);
            }
        }
        // Example: tab 3 looks up "drawer_fragment_3". The first visit adds the fragment under
        // that tag; later visits find it and only show it.
        Fragment show = mFragmentManager.findFragmentByTag(TAG_PRE + tab);

        if (show == null) {
            show = getFragment(tab);
            // Tab 2, or any index getFragment doesn't list, stops here with nothing committed.
            if (show == null) {
                showTag = null;
                return;
            }
            mFragmentTransaction.add(R.id.home_fragment_layout, show, TAG_PRE + tab);
        } else {
            mFragmentTransaction.show(show);
        }

        // Recorded so the next call knows which fragment to hide.
        showTag = TAG_PRE + tab;
        // 显示
        mFragmentTransaction.commit();
    }

    /**
     * 打开的Fragment
     *
     * @param tab 显示的tab在列表中的序号
     * @return 对应的Fragment
     */
    private Fragment getFragment(int tab) {
        // Returns the field instances, not new ones, so every tab always maps to the same fragment
        // object.
        switch (tab) {
            case 0:
                return mClassFragment;
            case 1:
                return mFoundFragment;
            case 3:
                return mCharacterFragment;
            case 4:
                return mTeacherMineFragment;
        }
        return null;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // home_video_rb has no case, so checking it leaves the visible fragment unchanged.
        switch (checkedId) {
            case R.id.home_main_rb:
                showFragment(0);
                break;
            case R.id.home_square_rb:
                showFragment(1);
                break;
            case R.id.home_message_rb:
                showFragment(3);
                break;
            case R.id.home_mine_rb:
                showFragment(4);
                break;
        }

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide AppComponent and a module bound to this view.
        // inject then sets mPresenter, which onMessageEvent and onResume use.
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher, which matches request codes 24 (scan) and
        // 23 (download).
        TeacherActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only after the dispatcher confirms camera and storage permissions.
     */
    public void toQRScan() {
        //跳转扫码界面
        Intents.toQRScan(TeacherActivity.this);
    }


    @Override
    public void getUpdateSuccess(UpdateVo updateVo) {
        //更新
        if (updateVo == null) return;
        // The URL is stored in SPUtils because the launcher callback needs it after the settings
        // round trip, and it reads it back from there.
        String downLoadUrl = updateVo.getUpdateUrl();
        SPUtils.getInstance().put("downLoadUrl", downLoadUrl);
        LDialog dialog = Dialogs.updateDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                doUpdate(downLoadUrl);
            }
        }, updateVo);
        // A forced update makes the dialog impossible to dismiss with Back or an outside touch.
        dialog.setCanceledOnTouchOutside(!updateVo.getForce());
        dialog.setCancelable(!updateVo.getForce());
    }

    void doUpdate(String downLoadUrl) {
        // From Android 8.0 (API 26), installing an APK needs the per-app "install unknown apps"
        // grant. Without it, the user is first sent to settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                DownApkPermission(downLoadUrl);
            } else {
                // 跳转到设置页面请求权限
                startInstallPermissionSettingActivity();
            }
        } else DownApkPermission(downLoadUrl);
    }

    int INSTALL_PERMISS_CODE = 1001;

    /**
     * 开启设置安装未知来源应用权限界面
     */
    private void startInstallPermissionSettingActivity() {
        // The package: URI opens the settings entry for this app in particular.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The outcome arrives in the launcher callback below.
        launcher.launch(intent);
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. The callback retries the download with the stored URL whatever the user
     * chose in settings.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        try {
            DownApkPermission(SPUtils.getInstance().getString("downLoadUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    });

    void DownApkPermission(String url) {
        // The second argument differs from the scan path (false here, true there). The dispatcher
        // then checks storage permissions and calls DownApk.
        PermissionUtil.check(this, false, z -> TeacherActivityPermissionsDispatcher.DownApkWithPermissionCheck(this, url));
    }

    //用户拒绝并勾选不再提示后的处理
    void neverAskPermission1() {
        // Called by the dispatcher when the download's storage permission was refused with no
        // rationale left to show.
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }


    void DownApk(String url) {

        LogUtils.e("更新下载链接:   " + url);
        // An empty URL only shows a toast; nothing is downloaded.
        if (TextUtil.empty(url)) {
            KToast.show("下载链接异常 :   " + url);
            return;
        }
        DownloadHelper downloadHelper = new DownloadHelper();
        // A timestamp suffix gives each download its own file name.
        String fileName = "pgjl" + System.currentTimeMillis() + ".apk";
        // The loading indicator stays up until taskEnd, and taskEnd hides it first on every
        // outcome.
        showLoading();
        downloadHelper.Down(url, fileName, new DownloadHelper.OkDownloadListener() {
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception exception) {
                try {
                    hideLoading();
                    // Any end cause other than COMPLETED, or any exception, counts as failure. It
                    // is logged only; no toast is shown.
                    if (cause != EndCause.COMPLETED || exception != null) {
                        LogUtils.e("下载失败 - " + url + " cause : " + cause);
                        return;
                    }
                    LogUtils.e("下载成功 - " + url + " success : " + "\n" + DownloadHelper.getCacheFilePath(fileName));


                    // The finished file in the cache path is copied to the document path, and the
                    // install uses the copy.
                    String path = DownloadHelper.getCacheFilePath(fileName);
                    String toPath = DownloadHelper.getDocFilePath(TeacherActivity.this, fileName);
                    FileUtils.copy(path, toPath);
                    installApk(TeacherActivity.this, toPath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 安装apk应用
     *
     * @param context 用于启动安装界面
     * @param path    apk文件路径
     */
    public void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // UriUtils.file2Uri builds the content URI. The read-permission flag lets the package
        // installer open it.
        Uri uri = UriUtils.file2Uri(new File(path));
        // NEW_TASK lets this start from any Context, not only an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    //-------------------------------------Begin Eventbus---------------------------------->>>
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEnum event) {
        LogUtils.e("onMessageEvent : " + event + " - " + event.getDescription());
        switch (event) {
            case CHECK_UPDATE_FROM_ToMain:
                update = true;
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    //-------------------------------------End Eventbus----------------------------------<<<
    boolean update = false;

    /**
     * Deferred actions, set by onMessageEvent(MessageEntity) and each cleared by onResume before
     * it acts.
     */
    boolean isNOTIFY_MESSAGE_TYPE_1 = false;
    boolean isNOTIFY_MESSAGE_TYPE_2 = false;
    boolean isNOTIFY_MESSAGE_TYPE_7 = false;
    boolean isNOTIFY_MESSAGE_TYPE_8 = false;
    //-------------------------------------Begin Eventbus---------------------------------->>>
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEntity event) {
        // Each message acts immediately if this activity is the top one. Otherwise, for most
        // types, finishToActivity closes the activities above it so onResume can act on the flag.
        LogUtils.e("ddd- onMessageEvent : " + event.getWhat().getDescription() + " -  " + event.getWhat());
        LogUtils.e("ddd- TopActivity().equals(this) - " + ActivityUtils.getTopActivity().equals(this));
        // NOTIFY_MESSAGE_1 ends on the find-people tab with fresh data either way: now, or on the
        // next onResume.
        if (event.getWhat() == MessageEnum.NOTIFY_MESSAGE_1) {
            if (ActivityUtils.getTopActivity().equals(this)) {
                selectFragment(1);
                mFoundFragment.loadData();
            } else {
                ActivityUtils.finishToActivity(this, false);
                isNOTIFY_MESSAGE_TYPE_1 = true;
            }
        } else if (event.getWhat() == MessageEnum.NOTIFY_MESSAGE_6) {
            // Only acted on when on top; otherwise the event is simply dropped once it is removed
            // below.
            if (ActivityUtils.getTopActivity().equals(this)) {
                mPresenter.loginSwitch();
            }
        } else if (event.getWhat() == MessageEnum.NOTIFY_MESSAGE_8) {
            if (ActivityUtils.getTopActivity().equals(this)) {
                selectFragment(0);
                mClassFragment.loadData();
            }
        } else if (event.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_1) {
            // The TYPE_1, TYPE_2 and TYPE_7 branches always set their flag, even when already on
            // top, so the action waits for the next onResume.
            if (!ActivityUtils.getTopActivity().equals(this))
                ActivityUtils.finishToActivity(this, false);
            isNOTIFY_MESSAGE_TYPE_1 = true;
        } else if (event.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_2) {
            if (!ActivityUtils.getTopActivity().equals(this))
                ActivityUtils.finishToActivity(this, false);
            isNOTIFY_MESSAGE_TYPE_2 = true;
        } else if (event.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_7) {
            if (!ActivityUtils.getTopActivity().equals(this))
                ActivityUtils.finishToActivity(this, false);
            isNOTIFY_MESSAGE_TYPE_7 = true;
        } else if (event.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_8) {
            // TYPE_8 sets its flag without closing other activities. Its action runs only when
            // this activity next resumes.
            if (ActivityUtils.getTopActivity().equals(this)) {
            }
            isNOTIFY_MESSAGE_TYPE_8 = true;
        }
        // Every MessageEntity is removed from the sticky store after handling, whichever branch
        // matched.
        EventBus.getDefault().removeStickyEvent(event);
    }

    //-------------------------------------End Eventbus----------------------------------<<<
    @Override
    protected void onResume() {
        // Each flag is cleared before its action, so an exception, caught below, never leaves it
        // set to repeat.
        super.onResume();
        try {

            if (update) {
                update = false;
                // The version code is sent as a string; for example, 12 becomes "12".
                mPresenter.upgradeCheck(AppUtils.getAppVersionCode() + "");
            }
            if (isNOTIFY_MESSAGE_TYPE_1) {
                isNOTIFY_MESSAGE_TYPE_1 = false;
                selectFragment(1);
                mFoundFragment.loadData();
            }
            if (isNOTIFY_MESSAGE_TYPE_2) {
                isNOTIFY_MESSAGE_TYPE_2 = false;
                Intents.toContactsInfoNew(this, true);
            }
            if (isNOTIFY_MESSAGE_TYPE_7) {
                isNOTIFY_MESSAGE_TYPE_7 = false;
                // Informational popup: empty cancel text, and both callbacks do nothing.
                new XPopup.Builder(this)
                        .asConfirm("有新消息", "请切换角色查看",
                                "", "知道了",
                                () -> {
                                }, () -> {
                                }, true, R.layout.dialog_two_common_pop)
                        .show();
            }
            if (isNOTIFY_MESSAGE_TYPE_8) {
                isNOTIFY_MESSAGE_TYPE_8 = false;
                selectFragment(0);
                mClassFragment.loadData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the dispatcher when the scan permissions were refused with no rationale left to
     * show.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }


}
