/*
 * Scans QR codes on a WeChat scanning base screen and posts directly to the server through OkApi.
 * Each result pauses image analysis, and a new text goes to scan, whose reply lands in
 * getQREncodeSuccess or getQREncodeFaild. The type 2 login dialog calls confirmLogin, which
 * reports through success or faild. scanControl switches analysis on and off, and the paths that
 * give up on a code resume it. qrContent holds the last text sent and is reset wherever the same
 * code may be retried. dialog holds the open login dialog for success and the cancel button.
 */
package com.cw.character.ui.common;

import android.os.Bundle;
import android.widget.ImageView;

import com.basis.net.oklib.OkApi;
import com.basis.net.oklib.WrapperCallBack;
import com.basis.net.oklib.wrapper.Wrapper;
import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.ActivateInfo;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.QREncodeEntity;
import com.cw.character.entity.QrLoginInfo;
import com.cw.character.utils.CommonListener;
import com.cw.character.utils.Dialogs;
import com.cw.character.utils.Intents;
import com.jess.arms.integration.EventBusManager;
import com.king.camera.scan.AnalyzeResult;
import com.king.wechat.qrcode.scanning.WeChatCameraScanActivity;
import com.liys.dialoglib.LDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRScanNew3Activity extends WeChatCameraScanActivity {
    private ImageView ivResult;

    @Override
    public void initUI() {
        super.initUI();
    }

    /**
     * Last text sent to scan; a null or empty value lets the next non-empty read through.
     */
    String qrContent;
    @Override
    public void onScanResultCallback(AnalyzeResult<List<String>> result) {
        // Analysis is paused before anything else so no further frames are handled meanwhile;
        // within this method, only the empty-text path resumes it.
        scanControl(false);
        String resultText;
        //取第一个二维码结果
        try {
            // Only the first decoded code is used; an empty list makes get(0) throw, and that is
            // rethrown unchecked.
            resultText = result.getResult().get(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        LogUtils.e("Scan Result : " + resultText);
        if (StringUtils.isEmpty(resultText)) {
            scanControl(true);
            return;
        }
        // A repeat of the last sent text only logs a warning and leaves analysis paused.
        if (StringUtils.isEmpty(qrContent) || !qrContent.equals(resultText)) {
            scanControl(false);
            qrContent = resultText;
            // 扫码接口
            scan(qrContent);
        } else {
            LogUtils.w("二维码相同");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure while setting the title is only printed.
            setTitle("扫码");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scan(String qrContent) {
        Map<String, Object> params = new HashMap<>();
        // The server receives the scanned text under the key qrContent.
        params.put("qrContent", qrContent);
        // An ok reply goes to getQREncodeSuccess, and anything else opens the failure dialog.
        // onError defers to the base callback, then clears qrContent and resumes analysis.
        OkApi.post("https://server.example/api/sys/qr/scan", params, new WrapperCallBack() {
            @Override
            public void onResult(Wrapper wrapper) {
                // The full body is logged before the ok check.
                LogUtils.e(wrapper.getBody().toString());
                if (wrapper.ok()) {
                    //成功
                    getQREncodeSuccess(wrapper.get(QREncodeEntity.class));
                } else {
                    getQREncodeFaild(wrapper.getMessage());
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                QRScanNew3Activity.this.qrContent = null;
                scanControl(true);
            }
        });
    }

    LDialog dialog;
    /**
     * The dialog is stored so success and the cancel button can dismiss it, and confirm sends the
     * key and login type through confirmLogin. A null argument throws when its login type is read,
     * and getQREncodeSuccess catches that.
     */
    public void loginConfirm(QrLoginInfo qrLoginInfo) {
        dialog = Dialogs.scanLogin(this, qrLoginInfo.getLoginType(), new CommonListener() {
            @Override
            public void onRight() {
                if (qrLoginInfo != null) {
                    confirmLogin(qrLoginInfo.getKey(), qrLoginInfo.getLoginType());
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
        // 弹窗关闭后恢复扫码
        dialog.setOnDismissListener(dialog -> {
            // Clearing qrContent as well lets the same login code be sent again once analysis
            // resumes.
            scanControl(true);
            qrContent = null;
        });
    }

    /**
     * Posts the key and login type. An ok reply whose body text is "1" calls success, and any
     * other ok body calls faild. A non-ok reply only toasts the server message, and an exception
     * while reading the reply also calls faild. For example, body "0" gives the failure toast and
     * leaves the dialog open.
     */
    public void confirmLogin(String key, int loginType) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("loginType", loginType);
        OkApi.post("https://server.example/api/sys/qr/confirmLogin", params, new WrapperCallBack() {
            @Override
            public void onResult(Wrapper wrapper) {
                try {
                    if (wrapper.ok()) {
                        //成功
                        String value = wrapper.getBody().toString();
                        if (value.equals("1")) {
                            success();
                        } else {
                            faild();
                        }
                    } else {
                        KToast.show(wrapper.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    faild();
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                // A transport error gets only the base handling; the dialog stays open.
                super.onError(errorNo, errorMsg);
            }
        });
    }

    public void success() {
        // Dismissing the dialog runs its dismiss listener, which resumes analysis and clears
        // qrContent before the screen finishes.
        KToast.show("登录成功");
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    public void faild() {
        // Clearing qrContent lets the same code be resent, but analysis and the dialog are left as
        // they are.
        qrContent = null;
        KToast.show("登录失败");

    }

    void scanControl(boolean isAnalyze) {
        try {
            // getCameraScan comes from the base class, and any exception is only printed, so
            // callers need no guard; true resumes analysis and false pauses it.
            getCameraScan().setAnalyzeImage(isAnalyze);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getQREncodeFaild(String msg) {
        // The left button leaves the scanner. The right button sets qrContent to an empty string,
        // which counts as empty in the repeat check, and resumes analysis. A null msg appears as
        // the text "null" because of the string concatenation.
        Dialogs.twoDialog(QRScanNew3Activity.this, new CommonListener() {
            @Override
            public void onLeft() {
                finish();
            }

            @Override
            public void onRight() {
                qrContent = "";
                scanControl(true);
            }
        }, "提示", "" + msg, "取消", "重新扫码", false);
    }

    public void getQREncodeSuccess(QREncodeEntity entity) {
        // A null entity falls through to the invalid branch, which resumes scanning. Types 1 to 3
        // leave analysis off (2 and 3 resume it when their payload is missing), and type 1
        // navigates away without finishing this screen.
        if (entity != null && entity.getQrType() == 1) {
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
        } else if (entity != null && entity.getQrType() == 2) {
            // 登录确认
            try {
                QrLoginInfo loginInfo = (QrLoginInfo) entity.get(QrLoginInfo.class);
                // A failed extraction or a null payload resumes analysis before the invalid-code
                // toast.
                loginConfirm(loginInfo);
            } catch (Exception e) {
                e.printStackTrace();
                scanControl(true);
                KToast.show("无效二维码");
            }
        } else if (entity != null && entity.getQrType() == 3) {
            //激活学员
            ActivateInfo info = (ActivateInfo) entity.get(ActivateInfo.class);
            // A missing activation payload resumes analysis so another code can be read.
            if (info == null) {
                scanControl(true);
                KToast.show("无效二维码");
                return;
            }
            if (UserInfoManager.get().isTea()) {//老师
                // Only the activation id is passed to student search, and the scanner then closes.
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
            scanControl(true);
            KToast.show("无效二维码");
        }
    }

    @Override
    public void onScanResultFailure() {
        super.onScanResultFailure();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
