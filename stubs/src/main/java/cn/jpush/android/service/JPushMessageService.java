// Stand-in for JPush's JPushMessageService (library not served): the callbacks an app overrides; the stand-in never calls them.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * The JPush SDK calls this once the device registers, but this stub never does, even after
     * JPushInterface.init has made an id.
     */
    public void onRegister(Context context, String registrationId) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onInAppMessageShow(Context context, NotificationMessage message) {
    }
}
