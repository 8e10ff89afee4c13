/*
 * Runs the parent home screen. A bottom RadioGroup switches among four tab fragments kept in one
 * container by tag, and a center button opens a bottom action menu. The update flow runs from the
 * presenter result to a dialog, then the unknown-sources permission, the download, a file copy and
 * the install intent. Sticky EventBus messages either act at once when this activity is on top, or
 * set a flag and unwind the back stack so onResume acts on the flag once. An activation-card
 * message leads through initDialog and Comment to a comment dialog, and success() closes it and
 * plays a sound.
 */
package com.cw.character.ui.parent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.NotificationMessage;

import com.basis.entity.IdAndNameVo;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import com.cw.character.R;
import com.cw.character.adapter.ChildSelectActivateAdapter;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerParentComponent;
import com.cw.character.di.module.ParentModule;
import com.cw.character.enmu.CommentWhere;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ActivateInfo;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.Notice;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.UpdateVo;
import com.cw.character.entity.request.CommentRequest;
import com.cw.character.entity.request.RequestIdBean;
import com.cw.character.entity.request.RequestReviewBean;
import com.cw.character.mvp.contract.ParentContract;
import com.cw.character.mvp.presenter.ParentPresenter;
import com.cw.character.ui.teacher.CommentFragment;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DownloadHelper;
import com.cw.character.utils.Intents;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.TextUtil;
import com.jess.arms.di.component.AppComponent;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liys.dialoglib.LDialog;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentActivity extends BaseSupportActivity<ParentPresenter> implements ParentContract.View, RadioGroup.OnCheckedChangeListener {

    /**
     * Bottom tab bar; it stays null until setData looks it up, which is why selectFragment checks
     * it.
     */
    RadioGroup homeGroup;

    private GrowFragment mGrowFragment;
    private FoundParentFragment mFoundFragment;
    private AccompanyNewFragment accompanyFragment;
    private ParentMineFragment parentMineFragment;
    /**
     * Set once in setData; showFragment needs it, so setData must assign it before its first
     * showFragment call.
     */
    private FragmentManager mFragmentManager;
    /**
     * Replaced with a fresh transaction on every showFragment call.
     */
    private FragmentTransaction mFragmentTransaction;
    /**
     * Tag of the tab fragment now shown; it is empty before the first showFragment, so there is
     * nothing to hide then.
     */
    private String showTag = "";
    /**
     * Prefix for tab fragment tags, so tab 3 is tagged "drawer_fragment_3"; initFragment looks up
     * the same tags to reuse fragments the FragmentManager already holds.
     */
    protected String TAG_PRE = "drawer_fragment_";
    /**
     * Card payload taken from an ACTIVATE_COMMENT_CARD message and read by onResume when it opens
     * the child-selection flow.
     */
    ActivateInfo activateInfo;
    int INSTALL_PERMISS_CODE = 1001;
    /**
     * Called when the unknown-sources settings screen returns, whatever its result code; it reads
     * the URL that getUpdateSuccess stored under "downLoadUrl" and goes on to the download
     * permission step.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                try {
                    String url = SPUtils.getInstance().getString("downLoadUrl");
                    DownApkPermission(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    /**
     * Set by a CHECK_UPDATE_FROM_ToMain message and cleared by the next onResume, which then runs
     * one upgrade check.
     */
    boolean update = false;


    /**
     * Each flag records a push message that arrived while this activity could not act on it;
     * onResume clears it and performs the matching action once.
     */
    boolean isNOTIFY_MESSAGE_TYPE_1 = false;
    boolean isNOTIFY_MESSAGE_TYPE_2 = false;
    boolean isNOTIFY_MESSAGE_TYPE_5 = false;
    boolean isNOTIFY_MESSAGE_TYPE_6 = false;
    boolean isNOTIFY_MESSAGE_TYPE_7 = false;
    boolean isNOTIFY_MESSAGE_TYPE_8 = false;
    boolean isNOTIFY_MESSAGE_TYPE_9 = false;
    boolean isACTIVATE_COMMENT_CARD = false;
    /**
     * Notice parsed from a NOTIFY_MESSAGE_TYPE_5 notification's extras; onResume uses its target
     * id and student name.
     */
    Notice notic;
    /**
     * Maps tab index 0 to 4 onto a radio id. Checking a different radio also fires
     * onCheckedChanged, which calls showFragment first, so the direct call that follows returns
     * early because showTag already matches.
     */
    public void selectFragment(int index) {
        @IdRes int resId;
        switch (index) {
            case 0:
                resId = R.id.home_main_rb;
                break;
            case 1:
                resId = R.id.home_square_rb;
                break;
            case 2:
                resId = R.id.home_video_rb;
                break;
            case 3:
                resId = R.id.home_message_rb;
                break;
            case 4:
                resId = R.id.home_mine_rb;
                break;
            default:
                resId = 0;
                break;
        }
        // Exceptions from the tab switch are printed and swallowed, so callers such as the message
        // handlers go on to their next step.
        try {
            if (homeGroup != null) {
                homeGroup.check(resId);
            }
            showFragment(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setData(Bundle savedInstanceState) {
        initFragment();
        homeGroup = findViewById(R.id.home_group);

        mFragmentManager = getSupportFragmentManager();

        homeGroup.setOnCheckedChangeListener(this);
        showFragment(0);
        // The center button opens a full-width bottom dialog with a 0.3 mask, and each menu item
        // dismisses it before it acts.
        findViewById(R.id.iv_center_menu).setOnClickListener(v -> {
            LDialog ldialog = LDialog.newInstance(this, R.layout.dialog_menu_parent)
                    .setWidthRatio(1)
                    .setMaskValue(0.3f)
                    .setGravity(Gravity.BOTTOM);
            ldialog.setCanceledOnTouchOutside(true);
            ldialog.setOnClickListener((view, dialog) -> {
                ldialog.dismiss();
                //扫码
                PermissionUtil.check(this, true, z -> ParentActivityPermissionsDispatcher.toQRScanWithPermissionCheck(this));
            }, R.id.ll_1).setOnClickListener((view, dialog) -> {
                ldialog.dismiss();
                //创建
                Intents.toCreat(this);
            }, R.id.ll_2).setOnClickListener((view, dialog) -> {
                ldialog.dismiss();
                //搜索
                Intents.toSearch(this);
            }, R.id.ll_3).setOnClickListener((view, dialog) -> {
                ldialog.dismiss();
                //通讯录
                Intents.toContacts(this);
            }, R.id.ll_4).setOnClickListener((view, dialog) -> {
                ldialog.dismiss();
            }, R.id.iv_close).show();
        });

    }

    /**
     * Looks up tags 0, 1, 3 and 4 through findRestored in one transaction. A fragment of the
     * expected type is reused, and anything else falls back to a new instance, so a recreated
     * activity does not add a second copy under the same tag. Tab 2 has no fragment.
     */
    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment f0 = findRestored(ft, TAG_PRE + 0);
        Fragment f1 = findRestored(ft, TAG_PRE + 1);
        Fragment f3 = findRestored(ft, TAG_PRE + 3);
        Fragment f4 = findRestored(ft, TAG_PRE + 4);
        ft.commit();
        mGrowFragment = f0 instanceof GrowFragment ? (GrowFragment) f0 : GrowFragment.newInstance();
        mFoundFragment = f1 instanceof FoundParentFragment ? (FoundParentFragment) f1 : FoundParentFragment.newInstance();
        accompanyFragment = f3 instanceof AccompanyNewFragment ? (AccompanyNewFragment) f3 : AccompanyNewFragment.newInstance();
        parentMineFragment = f4 instanceof ParentMineFragment ? (ParentMineFragment) f4 : ParentMineFragment.newInstance();
    }

    /**
     * Hides the fragment now shown and then either shows the already added target or adds it, so
     * tab fragments keep their state instead of being replaced. For example, the first switch from
     * tab 0 to tab 3 hides "drawer_fragment_0", finds no "drawer_fragment_3" and adds
     * accompanyFragment under that tag.
     */
    private void showFragment(int tag) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        final String newTag = TAG_PRE + tag;
        // Asking for the tab already shown commits nothing.
        if (showTag.equals(newTag)) {
            return;
        }
        if (!TextUtils.isEmpty(showTag)) {
            final Fragment fragment = mFragmentManager.findFragmentByTag(showTag);
            if (fragment != null) {
                mFragmentTransaction.hide(fragment);
            }
        }
        Fragment showFragment = mFragmentManager.findFragmentByTag(newTag);
        // A fragment is only added the first time its tab is shown; later switches find it by tag
        // and just show it.
        if (showFragment == null) {
            showFragment = getFragment(tag);
            // Tab 2 and any index outside 0, 1, 3 and 4 have no fragment, so the transaction
            // holding the hide is never committed and the current tab stays visible.
            if (showFragment == null) {
                showTag = null;
                return;
            }
            mFragmentTransaction.add(R.id.home_fragment_layout, showFragment, newTag);
        } else {
            mFragmentTransaction.show(showFragment);
        }

        showTag = newTag;
        mFragmentTransaction.commit();
    }

    /**
     * Returns the instance that initFragment prepared for each tab; index 2 and unknown indexes
     * give null.
     */
    private Fragment getFragment(int type) {

        switch (type) {
            case 0:
                return mGrowFragment;
            case 1:
                return mFoundFragment;
            case 3:
                return accompanyFragment;
            case 4:
                return parentMineFragment;
        }
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerParentComponent
                .builder()
                .appComponent(appComponent)
                .parentModule(new ParentModule(this))
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_parent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ParentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Target of the scan permission check that the center menu starts.
     */
    public void toQRScan() {
        Intents.toQRScan(this);
    }


    @Override
    public void getUpdateSuccess(UpdateVo updateVo) {
        if (updateVo == null) {
            return;
        }
        String downLoadUrl = updateVo.getUpdateUrl();
        SPUtils.getInstance().put("downLoadUrl", downLoadUrl);
        //控制弹窗显示
        LDialog ldialog = Dialogs.updateDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                doUpdate(downLoadUrl);
            }
        }, updateVo);
        ldialog.setCanceledOnTouchOutside(!updateVo.getForce());
        ldialog.setCancelable(!updateVo.getForce());
    }

    /**
     * On API 26 and later, installing an APK needs the unknown-sources permission, so without it
     * the user is sent to settings and the launcher continues the flow. Older versions go straight
     * to the download step.
     */
    void doUpdate(String downLoadUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8 需要权限申请
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                DownApkPermission(downLoadUrl);
            } else {
                //请求安装未知应用权限
                startInstallPermissionSettingActivity();
            }
        } else {
            DownApkPermission(downLoadUrl);
        }

    }

    /**
     * Opens the unknown-sources settings page for this package only, and its result is delivered
     * to launcher.
     */
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        launcher.launch(intent);
    }

    /**
     * Gates DownApk behind PermissionUtil.check and the dispatcher's permission check, passing the
     * URL along.
     */
    void DownApkPermission(String s) {
        PermissionUtil.check(this, false, z -> ParentActivityPermissionsDispatcher.DownApkWithPermissionCheck(this, s));
    }

    /**
     * An empty URL shows a toast and starts nothing. Otherwise each download gets a new file name
     * built from the current milliseconds, and the loading view stays up until taskEnd.
     */
    void DownApk(String url) {
        LogUtils.e("更新下载链接:   " + url);
        if (TextUtil.empty(url)) {
            KToast.show("下载链接异常 :   " + url);
            return;
        }
        DownloadHelper downloadHelper = new DownloadHelper();
        String fileName = "pgjl" + System.currentTimeMillis() + ".apk";
        showLoading();
        downloadHelper.Down(url, fileName, new DownloadHelper.OkDownloadListener() {
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                try {
                    hideLoading();
                    // Any end cause other than COMPLETED, such as an error or a cancel, is
                    // reported as a failed download and nothing is installed.
                    if (cause != EndCause.COMPLETED) {
                        LogUtils.e("下载失败 - " + url + " cause : " + cause + " - " + realCause);
                        KToast.show("下载失败");
                        return;
                    }
                    LogUtils.e("下载成功 - " + url + " success : \n" + DownloadHelper.getCacheFilePath(fileName));
                    String cacheFilePath = DownloadHelper.getCacheFilePath(fileName);
                    String DocFilePath = DownloadHelper.getDocFilePath(ParentActivity.this, fileName);
                    // Installs from the copy at the document path, not from the cache file the
                    // download wrote.
                    FileUtils.copy(cacheFilePath, DocFilePath);
                    installApk(ParentActivity.this, DocFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Hands the file to the system package installer by marking the Uri with the APK MIME type;
     * the flags let a non-activity Context start it and let the installer read the Uri.
     */
    public void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = UriUtils.file2Uri(new File(filePath));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);      // 使用了 Context 的 startActivity(Intent) 方法,而 Context 并不是在一个 Activity 类中，所以需要加入 Intent. FLAG_ACTIVITY_NEW_TASK 这个标志才能正常启动 Activity
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  // FileProvider ，否则无法启动安装界面
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    /**
     * Sticky, so an event posted before this subscriber registers is still delivered. Only the
     * update-check message is acted on, and it is removed so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum messageEnum) {
        LogUtils.e("onMessageEvent : " + messageEnum + " - " + messageEnum.getDescription());
        if (messageEnum == MessageEnum.CHECK_UPDATE_FROM_ToMain) {
            update = true;
            EventBus.getDefault().removeStickyEvent(messageEnum);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEntity messageEnum) {
        LogUtils.e("ddd- onMessageEvent : " + this + messageEnum.getWhat().getDescription() + " -  " + messageEnum.getWhat() + "\nTopActivity().equals(this) - " + ActivityUtils.getTopActivity().equals(this));
        if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_1) {
            if (ActivityUtils.getTopActivity().equals(this)) {
                selectFragment(1);
                mFoundFragment.loadData();//刷新发现(悬浮文字)
            } else {
                ActivityUtils.finishToActivity(this, false);
                isNOTIFY_MESSAGE_TYPE_1 = true;
            }
        } else if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_6) {
            if (ActivityUtils.getTopActivity().equals(this)) {
                // This message is only handled while this activity is on top; otherwise it is
                // dropped, unlike NOTIFY_MESSAGE_TYPE_6, which keeps a flag.
                mPresenter.loginSwitch();//收到新消息，查看通知消息
            }
        } else if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_8) {
            if (ActivityUtils.getTopActivity().equals(this)) {
                selectFragment(0);
                mGrowFragment.loadData();//刷新当前页
            }
        } else if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_1) {
            if (ActivityUtils.getTopActivity().equals(this)) {
                Lifecycle.State currentState = getLifecycle().getCurrentState();
                isNOTIFY_MESSAGE_TYPE_1 = false;
                selectFragment(1);
                mFoundFragment.loadData();//刷新发现(悬浮文字)
            } else {
                ActivityUtils.finishToActivity(this, false);
                isNOTIFY_MESSAGE_TYPE_1 = true;
            }
        } else if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_5) {
            // Types 5, 6 and 7 set their flag even when this activity is already on top, so the
            // action waits for the next onResume.
            if (ActivityUtils.getTopActivity().equals(this)) {
            } else {
                ActivityUtils.finishToActivity(this, false);
            }
            try {
                // If the extras are not a Notice or the payload is not a NotificationMessage,
                // notic keeps its previous value, yet the flag below is still set.
                notic = GsonUtils.fromJson(((NotificationMessage) messageEnum.getObj()).notificationExtras, Notice.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isNOTIFY_MESSAGE_TYPE_5 = true;
        } else if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_6) {
            if (ActivityUtils.getTopActivity().equals(this)) {
            } else {
                ActivityUtils.finishToActivity(this, false);
            }
            isNOTIFY_MESSAGE_TYPE_6 = true;
        } else if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_7) {
            if (ActivityUtils.getTopActivity().equals(this)) {
            } else {
                ActivityUtils.finishToActivity(this, false);
            }
            isNOTIFY_MESSAGE_TYPE_7 = true;
        } else if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_8) {
            if (ActivityUtils.getTopActivity().equals(this)) {
                selectFragment(0);
                mGrowFragment.loadData();//刷新当前页
            } else {
                isNOTIFY_MESSAGE_TYPE_8 = true;
            }
        } else if (messageEnum.getWhat() == MessageEnum.NOTIFY_MESSAGE_TYPE_9) {
            if (ActivityUtils.getTopActivity().equals(this)) {
                selectFragment(0);//跳转
            } else {
                ActivityUtils.finishToActivity(this, false);
                isNOTIFY_MESSAGE_TYPE_9 = true;
            }
        }
        // Checked outside the else-if chain above. If the payload cast fails, activateInfo keeps
        // its old value and the flag is set anyway.
        if (messageEnum.getWhat() == MessageEnum.ACTIVATE_COMMENT_CARD) {
            try {
                activateInfo = (ActivateInfo) messageEnum.getObj();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isACTIVATE_COMMENT_CARD = true;
        }

        // Removing the sticky event stops it from being delivered again the next time a subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(messageEnum);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessage(MessageEntity messageEnum) {
        LogUtils.e("ddd- onMessage : " + this + messageEnum.getWhat().getDescription() + " -  " + messageEnum.getWhat() + "\nTopActivity().equals(this) - " + ActivityUtils.getTopActivity().equals(this));

        if (messageEnum.getWhat() == MessageEnum.CLOSE_COMMENT_DIALOG) {
            try {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f0");
                if (fragment instanceof CommentFragment) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                }
                commentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().removeStickyEvent(messageEnum);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.e("ddd-onResume : MESSAGE_TYPE_1 - " + this + " - " + isNOTIFY_MESSAGE_TYPE_1);

        if (update) {
            update = false;
            // Sends the current version code as a string so the presenter can compare it for an
            // upgrade.
            mPresenter.upgradeCheck(AppUtils.getAppVersionCode() + "");
        }

        try {
            if (isNOTIFY_MESSAGE_TYPE_1) {
                isNOTIFY_MESSAGE_TYPE_1 = false;
                selectFragment(1);
                mFoundFragment.loadData();//刷新发现(悬浮文字)
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (isNOTIFY_MESSAGE_TYPE_5) {
                isNOTIFY_MESSAGE_TYPE_5 = false;
                if (notic != null) {
                    // A non-numeric target id throws NumberFormatException, which is the only
                    // exception this block catches.
                    Intents.toStuFileParNew(this, new StudentBean(Long.parseLong(notic.getTargetId()), notic.getStuName()));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (isNOTIFY_MESSAGE_TYPE_6) {
                isNOTIFY_MESSAGE_TYPE_6 = false;
                mPresenter.loginSwitch();//收到新消息，查看通知消息
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isNOTIFY_MESSAGE_TYPE_7) {
                isNOTIFY_MESSAGE_TYPE_7 = false;
                Activity companyActivity = null;
                // The loop finds this activity in the activity list, so companyActivity is either
                // this or null.
                for (Activity activity : ActivityUtils.getActivityList()) {
                    if (activity.equals(this)) {
                        companyActivity = activity;//这里的this为指定activity的context
                    }
                }
                LogUtils.e("search activity : " + companyActivity);
                if (companyActivity != null) {
                    // Confirm popup with an empty cancel label and two empty callbacks; it only
                    // informs the user.
                    new XPopup.Builder(companyActivity).asConfirm("有新消息", "请切换角色查看", "",
                            "知道了", () -> {

                            }, () -> {

                            },
                            true, R.layout.dialog_two_common_pop).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (isNOTIFY_MESSAGE_TYPE_8) {
                isNOTIFY_MESSAGE_TYPE_8 = false;
                selectFragment(0);
                mGrowFragment.loadData();//刷新当前页
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (isNOTIFY_MESSAGE_TYPE_9) {
                isNOTIFY_MESSAGE_TYPE_9 = false;
                selectFragment(0);//跳转
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (isACTIVATE_COMMENT_CARD) {
                isACTIVATE_COMMENT_CARD = false;
                // Passes the grow fragment's child list, cast to ArrayList. A null activateInfo
                // throws here, and the catch below handles it.
                initDialog(activateInfo.getId(), (ArrayList<IdAndNameVo>) mGrowFragment.stuIdAndNames);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both methods show the same toast telling the user to enable the permission in Settings.
     */
    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    /**
     * Comment dialog opened by Comment; success() and the CLOSE_COMMENT_DIALOG message dismiss it.
     */
    LDialog commentDialog;

    /**
     * The card type is the second decimal digit of activateId, so 3512 reads '5' and gives
     * cardDigit 5; if parsing fails it stays 1.
     */
    public void initDialog(long activateId, ArrayList<IdAndNameVo> stuIdAndNames) {
        int cardDigit = 1;
        try {
            //cardNo第二位是几控制就是哪个权益卡
            int secondCard = Integer.parseInt(String.valueOf(String.valueOf(activateId).charAt(1)));
            cardDigit = secondCard;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Without any children there is nobody to comment on, so a toast is shown and no dialog
        // opens.
        if (ListUtils.empty(stuIdAndNames)) {
            KToast.show("你尚未添加孩子，请添加后重新扫码");
            return;
        }
        // A single child skips the selection dialog and goes straight to Comment for that child's
        // class.
        if (stuIdAndNames.size() == 1) {//只有一个孩子默认给这个孩子点评
            long id = stuIdAndNames.get(0).getId();
            long classId = stuIdAndNames.get(0).getClassId();
            String username = stuIdAndNames.get(0).getUsername();
            ArrayList<StudentBean> stuList = new ArrayList<StudentBean>();
            stuList.add(new StudentBean(id, classId, username));
            Comment(cardDigit, classId, stuList, activateId, CommentWhere.ACTIVATE_PAR);
            return;
        }
        //多个孩子 让家长选择给哪个孩子点评
        LDialog ldialog = LDialog.newInstance(ParentActivity.this, R.layout.dialog_select_child)
                .setWidthRatio(0.9)
                .setMaskValue(0.3f)
                .setGravity(Gravity.CENTER);
        ldialog.setCanceledOnTouchOutside(false);
        RecyclerView recyChildList = (RecyclerView) ldialog.findViewById(R.id.recy_child_list);
        recyChildList.setLayoutManager(new LinearLayoutManager(this));
        ChildSelectActivateAdapter childSelectActivateAdapter = new ChildSelectActivateAdapter();
        // cardDigit is reassigned above, so the lambda needs this effectively final copy.
        int selectedCardDigit = cardDigit;
        // The clicked row's id, classId and username become a one-student list for Comment.
        childSelectActivateAdapter.setOnItemClickListener((adapter, view, position) -> {
            ldialog.dismiss();
            long id = childSelectActivateAdapter.getData().get(position).getId();
            long classId = childSelectActivateAdapter.getData().get(position).getClassId();
            String username = childSelectActivateAdapter.getData().get(position).getUsername();
            ArrayList<StudentBean> stuList = new ArrayList<StudentBean>();
            stuList.add(new StudentBean(id, classId, username));
            Comment(selectedCardDigit, classId, stuList, activateId, CommentWhere.ACTIVATE_PAR);
        });
        childSelectActivateAdapter.setList(stuIdAndNames);
        recyChildList.setAdapter(childSelectActivateAdapter);
        // The commit button only closes the dialog; a child is chosen by tapping its row.
        ldialog.setOnClickListener((view, dialog) -> {
            ldialog.dismiss();
        }, R.id.text_commit).show();

    }

    /**
     * Opens the comment dialog and assigns it to commentDialog. When the user submits, the
     * callback builds a request with one review item and the students whose id is not 0, marks
     * commentCard as 1, attaches the card number and sends it through the presenter. A null
     * classDetail falls back to CLASS_DETAIL.
     */
    public void Comment(int cardDigit, long classId, ArrayList<StudentBean> list, long commentCardNo, CommentWhere classDetail) {
        try {
            commentDialog = Dialogs.CommentDialog(this, bean -> {
                CommentRequest request = new CommentRequest();
                ArrayList<RequestReviewBean> reviewItemList = new ArrayList<>();
                reviewItemList.add(new RequestReviewBean(bean.getId(), bean.getReviewScore()));
                request.setReviewItemList(reviewItemList);
                try {
                    ArrayList<RequestIdBean> stuIdsList = new ArrayList<>();
                    for (StudentBean s : list) {
                        if (s.getId() != 0) {
                            stuIdsList.add(new RequestIdBean(s.getId(), s.getUsername()));
                        }
                    }
                    request.setStuIds(stuIdsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request.setCommentCard(1);
                request.setCommentCardNo(commentCardNo);
                mPresenter.reviewStu(request);
            }, list, null, new ClassEntity(classId), classDetail == null ? CommentWhere.CLASS_DETAIL : classDetail, cardDigit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success() {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        try {
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KToast.show("点评成功");
    }

    /**
     * The mp3 is read from assets through its file descriptor with an offset and length, because
     * an asset sits inside the APK rather than as a standalone file. The descriptor is closed once
     * the data source is set, prepare runs synchronously, and the player releases itself when
     * playback completes.
     */
    void play() {
        try {//创建MediaPlayer对象，装载声音文件
            MediaPlayer mPlayer = new MediaPlayer();
            AssetFileDescriptor fd = getAssets().openFd("comment.mp3");
            mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mPlayer.setOnCompletionListener(MediaPlayer::release);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
