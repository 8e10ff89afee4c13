/*
 * Receives JPush callbacks and turns notifications into in-app dialogs, sticky EventBus events or
 * screen launches. On every alias callback it saves the registration ID and resets the alias to
 * the user ID plus "_prod" when it differs. On arrival or open, it parses notificationExtras into
 * a Notice to get the target role and message type. It then branches on whether the teacher or
 * parent main activity is in the stack (isAlive), whether a role is chosen, and whether the role
 * matches. Sticky events are posted before launching screens, so subscribers that register later
 * still get them.
 */
package com.cw.character.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JNotifyActivity;
import cn.jpush.android.service.JPushMessageService;

import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.cw.character.R;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.Notice;
import com.cw.character.entity.SchoolEntity;
import com.cw.character.entity.StudentBean;
import com.cw.character.ui.parent.ParentActivity;
import com.cw.character.ui.teacher.TeacherActivity;
import com.cw.character.utils.Intents;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.TextUtil;
import com.jess.arms.integration.EventBusManager;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 继承至JPushMessageService<br>
 */
public class MessageService extends JPushMessageService {
    /*小米*/
    public static final String PHONE_XIAOMI1 = "xiaomi", PHONE_XIAOMI2 = "Redmi";
    /*华为*/
    public static final String PHONE_HUAWEI1 = "Huawei", PHONE_HUAWEI2 = "HUAWEI", PHONE_HUAWEI3 = "HONOR";
    public static final String PHONE_SONY = "sony";
    public static final String PHONE_LENOVO = "lenovo";
    public static final String PHONE_LG = "lg";
    public static final String PHONE_HTC = "htc";
    public static final String PHONE_SAMSUNG = "samsung";
    public static final String PHONE_MEIZU = "Meizu";
    public static final String PHONE_OPPO = "OPPO";
    public static final String PHONE_NOVA = "nova";
    public static final String PHONE_LeMobile = "LeMobile";//乐视

    /**
     * Connection changes are only logged.
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        LogUtils.e("JPushMessageService - onConnected : \n" + isConnected);
    }

    /**
     * Runs when a JPush alias operation finishes, so it also runs after the setAlias call made
     * here.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtils.e("JPushMessageService - onAliasOperatorResult : \n" + jPushMessage.toString());
        LogUtils.e("JPushMessageService - save regid : \n" + JPushInterface.getRegistrationID(context));
        // The registration ID is stored again on each alias callback, so UserInfoManager holds the
        // latest one.
        UserInfoManager.get().setRegId(JPushInterface.getRegistrationID(context));
        // For user ID 42 the expected alias is "42_prod". setAlias is called again only while the
        // reported alias is empty or different, so once it matches the callbacks stop issuing new
        // sets.
        if (TextUtil.empty(jPushMessage.getAlias()) || !jPushMessage.getAlias().equals(UserInfoManager.get().getUserId() + "_prod")) {
            JPushInterface.setAlias(context, 0, UserInfoManager.get().getUserId() + "_prod");
        }
    }

    /**
     * Custom (pass-through) messages are only logged, with no dialog or event.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtils.e("JPushMessageService - onMessage : \n" + customMessage.toString());
    }

    //极光 - 通知消息到达
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Shows a dialog on the current screen when a notification arrives while the app's main
        // screen is open. The dialog depends on the message type and on whether the notice targets
        // the current role.
        super.onNotifyMessageArrived(context, message);
        // Both stay 0 if parsing fails. An unparsable msgType therefore reaches the default
        // branch, and an unparsable targetRole is compared as role 0.
        int type = 0, role = 0;
        Notice notice = null;
        try {
            // If Gson yields null, the getter call below throws, the catch swallows it, and notice
            // stays null.
            notice = GsonUtils.fromJson(message.notificationExtras, Notice.class);
            role = Integer.parseInt(notice.getTargetRole());
            type = Integer.parseInt(notice.getMsgType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("JPushMessageService - onNotifyMessageArrived : \n" + message.notificationExtras + type);
        // Without a parsed Notice no dialog is shown.
        if (notice == null) return;
        // When neither main activity is in the stack, the system notification alone informs the
        // user.
        if (!isAlive()) {//未启动/ 已关闭
            return;
        }
        // The dialog host is the first activity in the list that is not JPush's JNotifyActivity,
        // so the popup is not attached to that library screen.
        List<Activity> list = ActivityUtils.getActivityList();
        Activity currentActivity = null;
        for (Activity activity : list) {
            LogUtils.e("Activity: " + activity);
            if (!activity.getClass().equals(JNotifyActivity.class)) {
                currentActivity = activity;
                break;
            }
        }
        // The null role is checked first so getRole().getId() below is never called on null.
        if (UserInfoManager.get().getRole() == null) {//切换到登录中切换
            Intents.toWaitSwitch(context, new SchoolEntity(UserInfoManager.get().getSchoolName()), true);
        } else if (role != UserInfoManager.get().getRole().getId()) {//跟当前角色不一致
            // In XPopup's asConfirm the first callback runs on confirm and the true flag hides the
            // cancel button. Both callbacks are empty, so this is notice only, and the return
            // skips the type switch.
            new XPopup.Builder(currentActivity)
                    .asConfirm("有新消息", "请切换角色查看",
                            "", "知道了", () -> {
                            }, () -> {
                            }, true, R.layout.dialog_two_common_pop)
                    .show();
            return;
        }
        switch (type) {
            case 1: {
                // Confirm posts a sticky NOTIFY_MESSAGE_TYPE_1 event carrying the raw
                // NotificationMessage, so a subscriber can read its title, content and extras.
                new XPopup.Builder(currentActivity)
                        .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                "知道了", "去查看", () -> {
                            MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_1);
                            entity.setObj(message);
                            EventBusManager.getInstance().postSticky(entity);
                        }, () -> {

                        }, false, R.layout.dialog_two_common_pop)
                        .show();
                break;
            }
            case 2: {
                // Confirm opens the contacts screen directly instead of posting an event.
                new XPopup.Builder(currentActivity)
                        .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                "知道了", "去查看", () -> {
                            Intents.toContactsInfoNew(context, true);
                        }, () -> {

                        }, false, R.layout.dialog_two_common_pop)
                        .show();
                break;
            }
            /*抽查、正在评分*/
            case 3:
            case 4: {
                // Types 3 and 4 share a single-button dialog with cancel hidden. Its only button
                // posts NOTIFY_MESSAGE_TYPE_8.
                new XPopup.Builder(currentActivity)
                        .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                "", "知道了", () -> {
                            MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_8);
                            entity.setObj(message);
                            EventBusManager.getInstance().postSticky(entity);
                        }, () -> {

                        }, true, R.layout.dialog_two_common_pop)
                        .show();
                break;
            }
            case 5: {//考勤
                // The lambda needs an effectively final variable, and notice is reassigned above,
                // so it is copied here.
                Notice finalNotice = notice;
                new XPopup.Builder(currentActivity)
                        .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                "知道了", "去查看", () -> {
                            // targetId is read as a student ID; for example "1024" becomes 1024L
                            // and is paired with stuName.
                            Intents.toStuFileParNew(context, new StudentBean(Long.parseLong(finalNotice.getTargetId()), finalNotice.getStuName()));
                        }, () -> {

                        }, false, R.layout.dialog_two_common_pop)
                        .show();
                break;
            }
            case 6: {//成绩
                // The role is read again when the button is tapped, not when the dialog is built.
                // A null role then leads to the login flow instead of posting the event.
                new XPopup.Builder(currentActivity)
                        .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                "知道了", "请切换角色查看", () -> {
                            if (UserInfoManager.get().getRole() == null) {
                                Intents.toLoginFlow(context);
                            } else {
                                MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_6);
                                entity.setObj(message);
                                EventBusManager.getInstance().postSticky(entity);
                            }
                        }, () -> {

                        }, false, R.layout.dialog_two_common_pop)
                        .show();
                break;
            }
            case 7: {//未发布的成绩
                // Confirm posts NOTIFY_MESSAGE_TYPE_9 with the message.
                new XPopup.Builder(currentActivity)
                        .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                "知道了", "去查看", () -> {
                            MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_9);
                            entity.setObj(message);
                            EventBusManager.getInstance().postSticky(entity);
                        }, () -> {

                        }, false, R.layout.dialog_two_common_pop)
                        .show();
                break;
            }
            default:
                // Any other type, including 0 from a failed parse, gets an information-only dialog
                // whose button does nothing.
                new XPopup.Builder(currentActivity)
                        .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                "", "知道了", () -> {

                        }, () -> {

                        }, true, R.layout.dialog_two_common_pop)
                        .show();
                break;
        }
    }

    //极光 - 通知消息打开
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Handles a tap on a notification, either in a running app, where it shows dialogs, or
        // when neither main activity is in the stack, where it posts events and launches screens.
        super.onNotifyMessageOpened(context, message);
        int type = 0, role = 0;
        Notice notice = null;
        try {
            notice = GsonUtils.fromJson(message.notificationExtras, Notice.class);
            role = Integer.parseInt(notice.getTargetRole());
            type = Integer.parseInt(notice.getMsgType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e("JPushMessageService - onNotifyMessageOpened : \n" + context + message.notificationExtras + " - " + type);
        // Build.BRAND can be null on some devices, so it is null-checked before comparison below.
        String phone = Build.BRAND;
        if (notice == null) return;
        LogUtils.e("JPushMessageService - isAlive : \n" + isAlive() + " - " + phone);
        // This branch mirrors onNotifyMessageArrived with small differences: case 1 and cases 3
        // and 4 post the NOTIFY_MESSAGE_1 and NOTIFY_MESSAGE_8 variants, and unknown types show
        // nothing.
        if (isAlive()) {
            // equalsIgnoreCase lets a brand that differs only in case from PHONE_XIAOMI1 or
            // PHONE_XIAOMI2 match. On a match the tap shows no dialog.
            if (phone != null && (phone.equalsIgnoreCase(PHONE_XIAOMI1) || phone.equalsIgnoreCase(PHONE_XIAOMI2))) {// 小米
                return;
            }
            List<Activity> list = ActivityUtils.getActivityList();
            Activity currentActivity = null;
            for (Activity activity : list) {
                LogUtils.e("Activity: " + activity);
                if (!activity.getClass().equals(JNotifyActivity.class)) {
                    currentActivity = activity;
                    break;
                }
            }
            if (UserInfoManager.get().getRole() == null) {//切换到登录中切换
                Intents.toWaitSwitch(context, new SchoolEntity(UserInfoManager.get().getSchoolName()), true);
            } else if (role != UserInfoManager.get().getRole().getId()) {//跟当前角色不一致
                new XPopup.Builder(currentActivity)
                        .asConfirm("有新消息", "请切换角色查看",
                                "", "知道了", () -> {
                                }, () -> {
                                }, true, R.layout.dialog_two_common_pop)
                        .show();
                return;
            }
            switch (type) {
                case 1: {
                    // Only logs the stack size before the dialog.
                    LogUtils.e("ActivityUtils.getActivityList " + ActivityUtils.getActivityList().size());
                    new XPopup.Builder(currentActivity)
                            .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                    "知道了", "去查看", () -> {
                                // Uses NOTIFY_MESSAGE_1 here, while arrival posts
                                // NOTIFY_MESSAGE_TYPE_1 for the same type.
                                MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_1);
                                entity.setObj(message);
                                EventBusManager.getInstance().postSticky(entity);
                            }, () -> {

                            }, false, R.layout.dialog_two_common_pop)
                            .show();
                    break;
                }
                case 2: {
                    new XPopup.Builder(currentActivity)
                            .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                    "知道了", "去查看", () -> {
                                Intents.toContactsInfoNew(context, true);
                            }, () -> {

                            }, false, R.layout.dialog_two_common_pop)
                            .show();
                    break;
                }
                /*抽查、正在评分*/
                case 3:
                case 4: {
                    new XPopup.Builder(currentActivity)
                            .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                    "", "知道了", () -> {
                                // Posts NOTIFY_MESSAGE_8 instead of the NOTIFY_MESSAGE_TYPE_8 used
                                // on arrival.
                                MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_8);
                                entity.setObj(message);
                                EventBusManager.getInstance().postSticky(entity);
                            }, () -> {

                            }, true, R.layout.dialog_two_common_pop)
                            .show();
                    break;
                }
                case 5: {//考勤
                    Notice finalNotice = notice;
                    new XPopup.Builder(currentActivity)
                            .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                    "知道了", "去查看", () -> {
                                Intents.toStuFileParNew(context, new StudentBean(Long.parseLong(finalNotice.getTargetId()), finalNotice.getStuName()));
                            }, () -> {

                            }, false, R.layout.dialog_two_common_pop)
                            .show();
                    break;
                }
                case 6: {//成绩
                    new XPopup.Builder(currentActivity)
                            .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                    "知道了", "请切换角色查看", () -> {
                                if (UserInfoManager.get().getRole() == null) {
                                    Intents.toLoginFlow(context);
                                } else {
                                    MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_6);
                                    entity.setObj(message);
                                    EventBusManager.getInstance().postSticky(entity);
                                }
                            }, () -> {

                            }, false, R.layout.dialog_two_common_pop)
                            .show();
                    break;
                }
                case 7: {//未发布的成绩
                    new XPopup.Builder(currentActivity)
                            .asConfirm(message.notificationTitle + "", message.notificationContent + "",
                                    "知道了", "去查看", () -> {
                                MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_9);
                                entity.setObj(message);
                                EventBusManager.getInstance().postSticky(entity);
                            }, () -> {

                            }, false, R.layout.dialog_two_common_pop)
                            .show();
                    break;
                }
                // Unlike arrival, unknown types on tap show no dialog.
                default:
                    break;
            }
            // Returning here keeps the cold-start handling below from also running.
            return;
        }
        //未启动 || 已关闭
        if (UserInfoManager.get().getRole() == null) {//切换到登录中切换
            // Past this point neither main activity is in the stack. With no role chosen, the user
            // goes to the role-switch wait screen.
            LogUtils.e("JPushMessageService - getRole : \n");
            Intents.toWaitSwitch(context, new SchoolEntity(UserInfoManager.get().getSchoolName()), true);
            return;
        } else if (role != UserInfoManager.get().getRole().getId()) {//跟当前角色不一致
            LogUtils.e("JPushMessageService - toMain : \n");
            // The sticky NOTIFY_MESSAGE_TYPE_7 event is posted before toMain, so the main screen
            // receives it when it subscribes after launch.
            MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_7);
            entity.setObj(message);
            EventBusManager.getInstance().postSticky(entity);
            Intents.toMain(context);
            return;
        }
        LogUtils.e("JPushMessageService - msgType : \n" + type);
        // Each event-posting case posts before calling toMain, for the same sticky-delivery
        // reason.
        switch (type) {
            case 1: {
                MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_1);
                entity.setObj(message);
                EventBusManager.getInstance().postSticky(entity);
                Intents.toMain(context);
                break;
            }
            case 2: {
                MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_2);
                entity.setObj(message);
                EventBusManager.getInstance().postSticky(entity);
                Intents.toMain(context);
                break;
            }
            /*抽查、正在评分*/
            case 3:
            // Types 3 and 4 only open the main screen, with no event.
            case 4: {
                Intents.toMain(context);
                break;
            }
            case 5: {//考勤
                MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_5);
                entity.setObj(message);
                EventBusManager.getInstance().postSticky(entity);
                Intents.toMain(context);
                break;
            }
            case 6: {//成绩
                // Case 6 posts NOTIFY_MESSAGE_TYPE_6 but does not call toMain.
                if (UserInfoManager.get().getRole() == null) {
                    Intents.toLoginFlow(context);
                } else {
                    MessageEntity entity = new MessageEntity(MessageEnum.NOTIFY_MESSAGE_TYPE_6);
                    entity.setObj(message);
                    EventBusManager.getInstance().postSticky(entity);
                }
                break;
            }
            // Type 7, type 0 from a failed parse and any unknown type just open the main screen.
            default:
                Intents.toMain(context);
                break;
        }
    }

    @Override
    public void onInAppMessageShow(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageShow(context, notificationMessage);
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return super.getApplicationInfo();
    }

    /**
     * Reports whether the main activity for the current role is in the activity stack. Teachers
     * are checked for TeacherActivity and others for ParentActivity.
     */
    public boolean isAlive() {
        try {
            if (UserInfoManager.get().isTea()) {
                return ActivityUtils.isActivityExistsInStack(TeacherActivity.class);
            } else {
                return ActivityUtils.isActivityExistsInStack(ParentActivity.class);
            }
        } catch (Exception e) {
            // Any exception from reading user info or the stack counts as not alive.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only logs the ID; the registration ID is saved in onAliasOperatorResult instead.
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        LogUtils.e("JPushMessageService - onRegister : \n" + registrationId);
    }
}
