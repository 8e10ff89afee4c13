/*
 * Scans codes through a ScanView whose listener hands each result to onQRCodeRead, which drops
 * repeats and sends new text to the injected presenter's scan request. Replies arrive in
 * getQREncodeSuccess. Type 1 opens the role's join screen and type 2 opens the login confirmation
 * dialog. Type 3 sends a teacher to student search, and for other users it posts the activation
 * info as a sticky event before finishing. success, faild and close act on the stored login
 * dialog. The camera and scanning start in onResume and stop in onPause, and the view is released
 * in onDestroy.
 */
package com.cw.character.ui.common;

import android.graphics.Color;
import android.os.Bundle;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ActivateInfo;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.QREncodeEntity;
import com.cw.character.entity.QrLoginInfo;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.liys.dialoglib.LDialog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.util.BarCodeUtil;
import me.devilsen.czxing.view.ScanBoxView;
import me.devilsen.czxing.view.ScanListener;
import me.devilsen.czxing.view.ScanView;

public class QRScanNew2Activity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    private ScanView mScanView;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter, which onQRCodeRead and the login dialog call.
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
            // Styling failures are only printed, so initView still runs.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        mScanView = findViewById(R.id.surface_customize_view_scan);
        mScanView.setScanListener(new ScanListener() {
            @Override
            public void onScanSuccess(String resultStr, BarcodeFormat barcodeFormat) {
                // The barcode format is ignored, so any decoded text goes through the same repeat
                // check.
                onQRCodeRead(resultStr);
            }

            @Override
            public void onOpenCameraError() {

            }
        });
        ScanBoxView scanBox = mScanView.getScanBox();
        // 调整扫描框到顶部
        scanBox.setBoxTopOffset(-BarCodeUtil.dp2px(this, 100));
        // The colour string is ARGB, so its leading byte makes the mask partly transparent over
        // the camera image.
        scanBox.setMaskColor(Color.parseColor("#9C272626"));
        scanBox.setCornerColor(getResources().getColor(com.basis.R.color.theme));
        // The flashlight icon inside the scan box is hidden.
        scanBox.invisibleFlashLightIcon();

    }

    /**
     * Last text sent to scan; while it is null or empty, the next non-empty read is always sent.
     */
    String qrContent;

    public void onQRCodeRead(String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // Repeats of the last text are dropped, so one code in view sends one scan request.
        // qrContent is cleared when a scan request fails in transport.
        if (StringUtils.isEmpty(qrContent) || !qrContent.equals(text)) {
            qrContent = text;
            // 扫码接口
            mPresenter.scan(qrContent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened before scanning starts, and onPause undoes the two steps in reverse
        // order.
        mScanView.openCamera();
        mScanView.startScan();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanView.stopScan();
        mScanView.closeCamera();
    }

    @Override
    protected void onDestroy() {
        // The scan view is released before the base teardown runs.
        mScanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_qrscan_new_2;
    }

    LDialog dialog;

    @Override
    public void getQREncodeSuccess(QREncodeEntity entity) {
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
                // A failed extraction, or a null result that makes loginConfirm throw, ends in the
                // invalid-code toast.
                QrLoginInfo loginInfo = (QrLoginInfo) entity.get(QrLoginInfo.class);
                loginConfirm(loginInfo);
            } catch (Exception e) {
                e.printStackTrace();
                KToast.show("无效二维码");
            }
        } else if (entity.getQrType() == 3) {
            //激活学员
            ActivateInfo info = (ActivateInfo) entity.get(ActivateInfo.class);
            // A reply without activation info shows the invalid toast and keeps this screen open.
            if (info == null) {
                KToast.show("无效二维码");
                return;
            }
            if (UserInfoManager.get().isTea()) {//老师
                // Only the activation id is passed to the student search screen.
                Intents.toStuSearch(this, info.getId());
                finish();
            } else {
                try {
                    MessageEntity eventBus = new MessageEntity(MessageEnum.ACTIVATE_COMMENT_CARD);
                    eventBus.setObj(info);
                    // A sticky post keeps the event for a subscriber that registers after this
                    // screen has finished.
                    EventBusManager.getInstance().postSticky(eventBus);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            KToast.show("无效二维码");
        }
    }

    public void loginConfirm(QrLoginInfo qrLoginInfo) {
        dialog = Dialogs.scanLogin(this, qrLoginInfo.getLoginType(), new CommonListener() {
            @Override
            public void onRight() {
                if (qrLoginInfo != null) {
                    mPresenter.confirmLogin(qrLoginInfo.getKey(), qrLoginInfo.getLoginType());
                }
            }

            @Override
            public void onLeft() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
    }

    @Override
    public void success() {
        KToast.show("登录成功");
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void faild() {
        KToast.show("登录失败");
    }

    @Override
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getQREncodeFaild(String msg) {
        // An empty message clears qrContent so the same code can be sent again; any other failure
        // keeps it ignored.
        if (StringUtils.isEmpty(msg)) qrContent = null;
        KToast.show(msg);
    }

}
