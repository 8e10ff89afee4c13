/*
 * Runs the phone login screen in two modes, SMS code or password, chosen by the isCode flag that
 * viewChange applies to the layout and that the text watcher and commit read. Network work goes
 * through the injected MainPresenter, which answers through the MainContract.View callbacks
 * loginSuccess, getCodeSuccess and getUpdateSuccess. Code requests and logins first need the
 * privacy consent stored by checkInit. An update check runs on resume after a sticky splash event,
 * and an accepted update then passes through the install-source permission, storage permission via
 * LoginActivityPermissionsDispatcher, download, a package-name check and install.
 */
package com.cw.character.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerMainComponent;
import com.cw.character.di.module.MainModule;
import com.cw.character.enmu.CodeEnum;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.UpdateVo;
import com.cw.character.http.util.NetUtil;
import com.cw.character.mvp.contract.MainContract;
import com.cw.character.mvp.presenter.MainPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.CountDownTimerUtils;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.DownloadHelper;
import com.cw.character.utils.InitHelper;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.SimpleWatcher;
import com.cw.character.utils.SpanUtil;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.cw.character.utils.Verify;
import com.jess.arms.di.component.AppComponent;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {
    private ImageView toolbar_back;
    private TextView toolbar_right;
    private EditText phone_1;
    private EditText code_1;
    private TextView code_2;
    private EditText psd1;
    private CheckBox psd2;
    private TextView text_login;
    private TextView forget_psd;
    private CheckBox check;
    private TextView register;
    private TextView text_private;
    private LinearLayout llReg, llCode, llPsd;
    /**
     * Created on each successful code request and cancelled in onDestroy; stays null until the
     * first request succeeds.
     */
    private CountDownTimerUtils mTimeCount;

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        initView();
        initListener();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view for MainModule; inject fills
        // mPresenter, which the listeners and callbacks below call into.
        DaggerMainComponent.builder().appComponent(appComponent).mainModule(new MainModule(this)).build().inject(this);
    }

    /**
     * True for code login, false for password login; starts in code mode, and only the two toolbar
     * buttons change it.
     */
    private boolean isCode = true;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    void initView() {

        //设置头部高度
        UltimateBarX.addStatusBarTopPadding(findViewById(R.id.root));
        StatusBarUtils.setResStatusBarForActivity(this, false, true);

        setTitle("");
        toolbar_back = findViewById(R.id.toolbar_back);
        toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right.setText("密码登录");
        phone_1 = findViewById(R.id.phone_1);
        code_1 = findViewById(R.id.code_1);
        code_2 = findViewById(R.id.code_2);
        psd1 = findViewById(R.id.psd_1);
        psd2 = findViewById(R.id.psd_2);
        text_login = findViewById(R.id.text_login);
        forget_psd = findViewById(R.id.forget_psd);
        check = findViewById(R.id.check);
        register = findViewById(R.id.register);
        text_private = findViewById(R.id.text_private);
        llReg = findViewById(R.id.ll_reg);
        llCode = findViewById(R.id.ll_code);
        llPsd = findViewById(R.id.ll_psd);

        // Both start disabled; the text watcher enables them only once the phone number passes
        // Verify.phone.
        code_2.setEnabled(false);
        text_login.setEnabled(false);

        // Masks the password until the psd2 check box is ticked.
        psd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        viewChange();


        //超链接点击
        text_private.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight keeps a tapped link from getting a coloured background.
        text_private.setHighlightColor(0x00000000);
        text_private.setText(getClickableSpan());

        // Shows the consent dialog at launch when no consent is stored; the returned flag is not
        // needed here.
        checkInit();
    }

    /**
     * Code mode shows the code row and the password-login switch; password mode shows the back
     * arrow, the forgot-password link, the register row and the password row. Clearing both inputs
     * also fires the text watcher once it is attached, so the login button is recomputed for the
     * new mode and ends up disabled.
     */
    void viewChange() {
        toolbar_right.setVisibility(isCode ? View.VISIBLE : View.INVISIBLE);
        llCode.setVisibility(isCode ? View.VISIBLE : View.GONE);
        toolbar_back.setVisibility(isCode ? View.INVISIBLE : View.VISIBLE);
        forget_psd.setVisibility(isCode ? View.INVISIBLE : View.VISIBLE);
        llReg.setVisibility(isCode ? View.INVISIBLE : View.VISIBLE);
        llPsd.setVisibility(isCode ? View.GONE : View.VISIBLE);
        code_1.setText("");
        psd1.setText("");
    }

    void initListener() {

        toolbar_back.setOnClickListener(view -> {
            isCode = true;
            viewChange();
        });
        toolbar_right.setOnClickListener(view -> {
            isCode = false;
            viewChange();
        });

        code_2.setOnClickListener(view -> getCode());
        register.setOnClickListener(view -> register());
        forget_psd.setOnClickListener(view -> forget_psd());

        text_login.setOnClickListener(v -> commit());
        psd2.setOnCheckedChangeListener((buttonView, isChecked) ->
                psd1.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));

        // Runs on every edit of any of the three fields and reads isCode at that moment, so only
        // code_1 counts in code mode and only psd1 counts in password mode.
        SimpleWatcher watcher = editable -> {
            code_2.setEnabled(Verify.phone(phone_1));
            if (Verify.phone(phone_1) && !Verify.empty(isCode ? code_1 : psd1)) {
                text_login.setEnabled(true);
            } else {
                text_login.setEnabled(false);
            }
        };
        phone_1.addTextChangedListener(watcher);
        code_1.addTextChangedListener(watcher);
        psd1.addTextChangedListener(watcher);
    }

    void register() {
        Intents.toRegister(this);
    }

    void forget_psd() {
        Intents.toReset(this);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Without stored consent the dialog opens and this request is dropped; the user must tap
        // again after agreeing.
        if (!checkInit()) {
            return;
        }

        String phone = phone_1.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        mPresenter.getCode(phone, CodeEnum.login);
    }


    /**
     * 点击登录
     */
    private void commit() {
        // Checks run in this order, which decides the message shown: empty phone, the check for
        // the current mode, the agreement check box, then stored consent.
        String phone = phone_1.getText().toString().trim();
        String code = code_1.getText().toString().trim();
        String password = psd1.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        if (isCode && !Verify.code(code)) {
            KToast.show(getString(R.string.verify_code));
            return;
        }
        if (!isCode && !Verify.password(password)) {
            KToast.show(getString(R.string.verify_psd));
            return;
        }
        if (!check.isChecked()) {
            KToast.show(getString(R.string.link_agree));
            return;
        }
        if (!checkInit()) {
            return;
        }

        if (isCode) {
            mPresenter.loginByCode(phone, code);
        } else {
            // The password is hashed with NetUtil.sha before it reaches the presenter; the code is
            // sent as typed.
            mPresenter.loginByPassword(phone, NetUtil.sha(password));
        }
    }


    @Override
    public void loginSuccess(User user) {
        // Saves the returned user first, then hands off to the post-login flow.
        UserInfoManager.save(user);
        Intents.toLoginFlow(this);
    }


    @Override
    public void getCodeSuccess() {
        //获取验证码成功后，按钮开始倒计时
        mTimeCount = new CountDownTimerUtils(LoginActivity.this, code_2, 60 * 1000, 1000, true);
        mTimeCount.start();
    }


    void toLink1() {
    }

    void toLink2() {
    }

    /**
     * 获取可点击的 SpannableString
     */
    private SpannableString getClickableSpan() {
        // The spans below index this text: the first bracketed title runs from 8 to 17 (end 18
        // exclusive), the second from 19 to 24 (end 25), and the third from 26 to 37 (end 38).
        String text = "我已同意品格精灵《品格精灵用户协议》和《隐私政策》及《儿童个人信息保护政策》";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intents.toWebView(LoginActivity.this, "https://terms.example/common/clause/Service.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each clickable range also gets a colour span, because updateDrawState above only removes
        // the underline.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.basis.R.color.theme_light)), 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intents.toWebView(LoginActivity.this, "https://terms.example/common/clause/Privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.basis.R.color.theme_light)), 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intents.toWebView(LoginActivity.this, "https://terms.example/common/clause/Protect.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.basis.R.color.theme_light)), 26, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that a pending APK download can resume or the never-ask message
        // can appear.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void getUpdateSuccess(UpdateVo data) {
        if (data == null) {
            return;
        }

        String downLoadUrl = data.getUpdateUrl();
        // Saved because the install-source settings round trip comes back through launcher, which
        // cannot see this local variable.
        SPUtils.getInstance().put("downLoadUrl", downLoadUrl);
        LDialog dialog = Dialogs.updateDialog(this, new CommonListener() {
            @Override
            public void onRight() {
                doUpdate(downLoadUrl);
            }
        }, data);
        //强制更新时点击空白区域不可取消
        dialog.setCanceledOnTouchOutside(!data.getForce());
        //强制更新时不可取消
        dialog.setCancelable(!data.getForce());
    }

    void doUpdate(String downLoadUrl) {
        // Android 8.0 (API 26) and up needs the per-app install permission before an APK can be
        // installed; on lower versions the storage permission step starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                DownApkPermission(downLoadUrl);
            } else {
                startInstallPermissionSettingActivity();
            }
        } else {
            DownApkPermission(downLoadUrl);
        }
    }

    void DownApkPermission(String downLoadUrl) {
        // Runs PermissionUtil's check first, then lets the dispatcher ask for storage permission
        // and call DownApk.
        PermissionUtil.check(this, false, granted ->
                LoginActivityPermissionsDispatcher.DownApkWithPermissionCheck(LoginActivity.this, downLoadUrl));
    }

    int INSTALL_PERMISS_CODE = 1001;

    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);

        launcher.launch(intent);
    }

    //注册Result
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Retries the download whatever the settings screen returned, using the URL saved in
        // getUpdateSuccess. Registering in a field initializer registers the launcher before the
        // activity starts, as AndroidX requires.
        try {
            DownApkPermission(SPUtils.getInstance().getString("downLoadUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    });


    void DownApk(String downLoadUrl) {
        LogUtils.e("更新下载链接:   " + downLoadUrl);

        if (TextUtil.empty(downLoadUrl)) {
            KToast.show("下载链接异常 :   " + downLoadUrl);
            return;
        }

        DownloadHelper downloadHelper = new DownloadHelper();
        String url = downLoadUrl;

        // The time suffix gives each download a new file name.
        String filename = "pgjl" + System.currentTimeMillis() + ".apk";
        // taskEnd calls hideLoading first, whatever the outcome.
        showLoading();
        downloadHelper.Down(url, filename, new DownloadHelper.OkDownloadListener() {
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                try {
                    hideLoading();
                    // Any end other than COMPLETED, such as an error or a cancel, only logs.
                    if (cause != EndCause.COMPLETED) {
                        LogUtils.e("下载失败 - " + downLoadUrl + " cause : " + cause);
                        return;
                    }
                    LogUtils.e("下载成功 - " + downLoadUrl + " success : " + "\n" + DownloadHelper.getCacheFilePath(filename));
                    String source = DownloadHelper.getCacheFilePath(filename);
                    String target = DownloadHelper.getDocFilePath(LoginActivity.this, filename);
                    // Copies the file from the cache path to the document path and installs from
                    // the copy, but only if isOwnPackage accepts it.
                    FileUtils.copy(source, target);
                    if (!isOwnPackage(target)) {
                        LogUtils.e("安装包校验失败 - " + target);
                        return;
                    }
                    installApk(LoginActivity.this, target);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private boolean isOwnPackage(String apkPath) {
        // getPackageArchiveInfo returns null for a file that is not a readable APK, and that
        // counts as a mismatch, the same as a different package name.
        PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null && getPackageName().equals(info.packageName);
    }

    public void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // file2Uri turns the path into a URI the installer can open. The read grant lets the
        // installer read that URI, and NEW_TASK allows the start from a non-activity context.
        Uri uri = UriUtils.file2Uri(new File(apkPath));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    /**
     * Sticky, so an event posted before this subscriber was registered is still delivered;
     * removing it keeps later subscribers from receiving it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEnum event) {
        LogUtils.e("onMessageEvent : " + event + " - " + event.getDescription());
        if (event == MessageEnum.CHECK_UPDATE_FROM_SPLASH) {
            update = true;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Set by onMessageEvent and cleared in onResume, so each splash event leads to one update
     * check.
     */
    boolean update = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (update) {
            update = false;
            // Sends the current version code as a string; a result comes back through
            // getUpdateSuccess.
            mPresenter.upgradeCheck(AppUtils.getAppVersionCode() + "");
        }
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }


    /**
     * Returns true only when consent was saved earlier. Otherwise it shows the agreement dialog
     * and returns false at once. Agreeing saves the flag and runs InitHelper.init; declining saves
     * nothing, so the dialog appears again on the next call.
     */
    boolean checkInit() {
        boolean privacyAccess = SPUtils.getInstance().getBoolean("IS_ACCESS_PRIVACY", false);
        if (privacyAccess) {
            return true;
        } else {
            String textAll = "感谢您使用品格精灵APP，在您使用本软件过程中，我们可能会对您的部分个人信息进行收集、使用和共享。请您仔细阅读《品格精灵用户协议》与《隐私政策》及《儿童个人信息保护政策》，并确定完全了解我们对您个人信息的处理规则。如您同意《品格精灵用户协议》与《隐私政策》，请点击“同意”开始使用品格精灵，我们会尽全力保护您的个人信息安全。";

            String text1 = "《品格精灵用户协议》";
            String text2 = "《隐私政策》";
            String text3 = "《儿童个人信息保护政策》";
            // linkStr reports the tapped title by its position in the list: 0 opens the user
            // agreement, 1 the privacy policy, and any other index the children's policy.
            SpannableString linkSpannableString = SpanUtil.linkStr(textAll, Arrays.asList(text1, text2, text3), index -> {
                Intents.toWebView(LoginActivity.this, index == 0 ? "https://terms.example/common/clause/Service.html" : (index == 1 ? "https://terms.example/common/clause/Privacy.html" : "https://terms.example/common/clause/Protect.html"));
            });

            Dialogs.twoDialogOfSpan(this, new CommonListener() {
                @Override
                public void onRight() {
                    try {
                        //设置同意隐私
                        SPUtils.getInstance().put("IS_ACCESS_PRIVACY", true);
                        LogUtils.e("init JPush in LoginActivity-------------------");
                        //初始化三方框架
                        InitHelper.init(LoginActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "品格精灵用户协议与隐私政策", linkSpannableString, "不同意", "同意");
            return false;
        }
    }

    /**
     * The dispatcher calls this when storage permission is denied and Android no longer offers a
     * rationale.
     */
    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }

    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");
    }
}
