/*
 * Explains to the user why runtime permissions are needed and, through the instance methods,
 * requests them. The static check only confirms that the storage permissions, plus the camera if
 * asked, are held. If they are not, it shows a two-button explanation whose confirm button reports
 * success without requesting anything. authorize goes through authorizeDetail, which reports at
 * once when every permission is held and otherwise explains and then requests them through
 * RxPermissions.
 */
package com.cw.character.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import permissions.dispatcher.PermissionUtils;

public class PermissionUtil {

    public static final String positive = "同意";
    public static final String negative = "取消授权";

    public static final String Content = "需要获取您的";

    public static final String Overlay = "悬浮窗";

    public static final String OverlayDesc = "显示视频会议共享屏幕悬浮按钮、来电提示";


    private static String File = "存储";
    private static String Photo = "相册";
    private static String Camera = "相机";
    private static String Location = "位置信息";
    private static String Microphone = "麦克风";
    private static String Calllog = "通话记录";

    private static String FileDesc = "存取文件";
    private static String PhotoDesc = "上传头像、云文件、消息文件、日程附件、Ju附件、邮件附件";
    private static String CameraDesc = "拍照上传图片、扫描二维码";
    private static String LocationDesc = "聊天时向好友发送位置信息";
    private static String MicrophoneDesc = "音视频通话、录制语音消息、视频会议";
    private static String CalllogDesc = "识别并提示来电人员是否是通讯录中的人员";

    /**
     * Prebuilt one-line hints, each made of the shared request prefix, a permission's display name
     * and its purpose; getPermissionhint returns one of these.
     */
    public static final String FileHint = Content + File + "权限，用于存取文件";
    public static final String CameraHint = Content + Camera + "权限，用于拍照上传图片、扫描二维码";
    public static final String LocationHint = Content + Location + "权限，用于聊天时向好友发送位置信息";
    public static final String MicrophoneHint = Content + Microphone + "权限，用于音视频通话、录制语音消息、视频会议";
    public static final String CalllogHint = Content + Calllog + "权限，用于识别并提示来电人员是否是通讯录中的人员";
    public static final String OverlayHint = Content + Overlay + "权限，用于" + OverlayDesc;

    /**
     * Only READ_EXTERNAL_STORAGE has a name and description in the lookup tables, so
     * WRITE_EXTERNAL_STORAGE adds no dialog text.
     */
    final private static String[] P_r_w = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    final private static String[] P_c_r_w = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    public PermissionUtil() {

    }


    /**
     * 已有权限则直接回调true，否则弹窗说明权限用途，点击确定后回调true
     */
    public static void check(Activity act, boolean camera, PermissionCheckListener permitListener) {

        // Every listed permission must already be granted for the immediate success callback.
        if (PermissionUtils.hasSelfPermissions(act, camera ? P_c_r_w : P_r_w)) {
            permitListener.onCheck(true);
        } else {
            //弹窗说明权限用途
            Dialogs.twoDialog(act, new CommonListener() {
                @Override
                public void onRight() {
                    permitListener.onCheck(true);
                }
            }, "权限申请", getPermissionAll(camera ? P_c_r_w : P_r_w), "取消", "确定");
        }


    }
    public void authorize(FragmentActivity act, String[] permission, PermissionGrantedListener permitListener) {
        PermissionUtil.this.authorizeDetail(act, permission, permitListener);
    }


    public void authorizeDetail(FragmentActivity act, String[] permission, PermissionGrantedListener permitListener) {
        RxPermissions rxPermissions = new RxPermissions(act);
        String title = "权限申请";
        if (check(act, permission)) {
            permitListener.onGranted(true);
        } else {
            Dialogs.twoDialog(act, new CommonListener() {
                @Override
                public void onRight() {
                    // requestEachCombined emits one combined result, whose granted flag is true
                    // only when every requested permission was granted.
                    rxPermissions
                            .requestEachCombined(permission)
                            .subscribe(p -> {
                                permitListener.onGranted(p.granted);
                            });
                }

                @Override
                public void onLeft() {
                    permitListener.onGranted(false);
                }
            }, title, getPermissionhint(permission), negative, positive);
        }

    }


    /**
     * Returns false at the first permission that is not granted; an empty list returns true, and
     * if checkSelfPermission throws, the exception is printed and true is returned.
     */
    public boolean check(Context context, String... permission) {
        try {

            boolean result = true;

            for (String p : permission) {
                result = ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
                if (!result) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    private static String getPermissionTitle(String[] permission) {

        // Builds the prefix, an opening quote, the names, a closing quote and a permission suffix;
        // e.g. P_c_r_w yields the camera name, a separator and the storage name, and nothing for
        // the write permission.
        String content = Content + "“";

        for (int i = 0; i < permission.length; i++) {
            // The first entry is added as it is, even if empty; later entries add a separator only
            // when their name is non-empty.
            content = content + (i > 0 ? TextUtil.empty(getPermissionName(permission[i])) ? "" : ("、" + getPermissionName(permission[i])) : getPermissionName(permission[i]));
        }
        content = content + "”权限";

        return content;
    }


    public static String getPermissionAll(String[] permission) {
        // Title and purposes are joined with a full-width comma; this is the text of the static
        // check's dialog.
        return getPermissionTitle(permission) + "，" + getPermissionContent(permission);
    }

    private static String getPermissionContent(String[] permission) {
        String content = "";
        String temp = "";
        for (int i = 0; i < permission.length; i++) {
            // The first description is prefixed with "used for" and later non-empty ones with a
            // comma and "and"; e.g. P_c_r_w gives the camera purpose followed by the storage
            // purpose.
            temp = i > 0 ? TextUtil.empty(getPermissionDesc(permission[i])) ? "" : ("，及" + getPermissionDesc(permission[i])) : "用于" + getPermissionDesc(permission[i]);
            content = content + temp;
        }

        return content;
    }

    private static String getPermissionName(String permission) {

        // Permissions not listed, such as WRITE_EXTERNAL_STORAGE, map to an empty string, which
        // the joiners skip after the first position.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return File;
            case Manifest.permission.CAMERA:
                return Camera;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return Location;
            case Manifest.permission.RECORD_AUDIO:
                return Microphone;
            case Manifest.permission.READ_CALL_LOG:
                return Calllog;
            default:
                return "";

        }
    }

    private static String getPermissionDesc(String permission) {

        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return FileDesc;
            case Manifest.permission.CAMERA:
                return CameraDesc;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return LocationDesc;
            case Manifest.permission.RECORD_AUDIO:
                return MicrophoneDesc;
            case Manifest.permission.READ_CALL_LOG:
                return CalllogDesc;
            default:
                return "";

        }
    }

    public static String getPermissionhint(String[] permission) {

        // Returns the hint for the first recognised permission in the array and ignores the rest;
        // an array with none recognised gives an empty string.
        for (String s : permission) {
            switch (s) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    return FileHint;
                case Manifest.permission.CAMERA:
                    return CameraHint;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    return LocationHint;
                case Manifest.permission.RECORD_AUDIO:
                    return MicrophoneHint;
                case Manifest.permission.READ_CALL_LOG:
                    return CalllogHint;
                default:
                    break;

            }
        }
        return "";
    }


    /**
     * Callback for the static check, which only ever invokes it with true.
     */
    public interface PermissionCheckListener {
        void onCheck(boolean pass);
    }

    /**
     * Callback for authorizeDetail, given true when everything is granted and false when the user
     * declines or a request is denied.
     */
    public interface PermissionGrantedListener {
        void onGranted(boolean pass);
    }


}
