/*
 * Reads QR codes from the camera, sends each new text to the presenter's scan request and acts on
 * the decoded reply. The presenter answers through getQREncodeSuccess or getQREncodeFaild. A type
 * 1 reply opens a join screen chosen by the user's role. A type 2 reply opens a login confirmation
 * dialog whose confirm button calls confirmLogin, and success or faild then report that outcome.
 * qrContent (the last text sent) and dialog (the open login dialog) are shared across these
 * callbacks. The camera is started in onResume and stopped in onPause.
 */
package com.cw.character.ui.common;

import android.graphics.PointF;
import android.os.Bundle;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.QREncodeEntity;
import com.cw.character.entity.QrLoginInfo;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class QRScanActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View, QRCodeReaderView.OnQRCodeReadListener {

    private QRCodeReaderView qrCodeReaderView;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with a module bound to this view and injects mPresenter, which
        // onQRCodeRead and the login dialog rely on.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        setTitle("扫码");
        try {
            // Styling failures are only printed, so initView still runs if the title view or the
            // status bar call throws.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        qrCodeReaderView = findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        // With decoding switched on, autofocus is requested at 2000 ms intervals.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setFrontCamera();
        qrCodeReaderView.setBackCamera();
    }

    /**
     * Last text sent to scan; while it is null or empty, the next non-empty read is always sent.
     */
    String qrContent;

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Empty reads are dropped before they can overwrite qrContent.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // The reader calls back for every decoded frame. A repeat of the last text is ignored, so
        // holding a code in view sends one scan request. qrContent is cleared when a scan request
        // fails in transport, so the same code can then be sent again.
        if (StringUtils.isEmpty(qrContent) || !qrContent.equals(text)) {
            qrContent = text;
            // 扫码接口
            mPresenter.scan(qrContent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is held only while the screen is in the foreground and is released again in
        // onPause.
        qrCodeReaderView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_qrscan;
    }

    LDialog dialog;

    @Override
    public void getQREncodeSuccess(QREncodeEntity entity) {
        // For example, a qrType of 3 matches neither branch and falls to the invalid-code toast.
        if (entity.getQrType() == 1) {
            // 加入课程
            ClassEntity info = null;
            try {
                // If extraction throws, info stays null and is still passed to the join screen.
                info = (ClassEntity) entity.get(ClassEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (UserInfoManager.get().isTea()) {//老师
                Intents.toJoinTea(this, info);
            } else {//家长
                Intents.toJoinPar(this, info);
            }
        } else if (entity.getQrType() == 2) {
            // 登录确认
            try {
                // Both a failed extraction and a null result (which makes loginConfirm throw when
                // it reads the login type) end in the invalid-code toast.
                QrLoginInfo loginInfo = (QrLoginInfo) entity.get(QrLoginInfo.class);
                loginConfirm(loginInfo);
            } catch (Exception e) {
                e.printStackTrace();
                KToast.show("无效二维码");
            }
        } else {
            KToast.show("无效二维码");
        }
    }

    public void loginConfirm(QrLoginInfo qrLoginInfo) {
        // The dialog is stored so success and the cancel button can dismiss it. Confirm sends the
        // key and login type, and the reply comes back through success or faild.
        dialog = Dialogs.scanLogin(this, qrLoginInfo.getLoginType(), new CommonListener() {
            @Override
            public void onRight() {
                if (qrLoginInfo != null) {
                    mPresenter.confirmLogin(qrLoginInfo.getKey(), qrLoginInfo.getLoginType());
                }
            }

            @Override
            public void onLeft() {
                // Cancel closes the dialog and leaves the scanner.
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
    }

    @Override
    public void success() {
        // A confirmed login closes both the dialog and the scanner.
        KToast.show("登录成功");
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void faild() {
        // This only shows a toast: the dialog stays open, so confirm can be pressed again.
        KToast.show("登录失败");
    }


    @Override
    public void getQREncodeFaild(String msg) {
        KToast.show(msg);
        // Only an empty failure message clears qrContent. When there is a message, the same code
        // stays ignored until a different one is read.
        if (StringUtils.isEmpty(msg)) qrContent = null;
    }
}
