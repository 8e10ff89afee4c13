// Stand-in for JPush's NotificationMessage (library not served): the fields the app reads.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
