// Stand-in for JPush's JPushInterface (library not served): keeps the registration id and alias in memory; nothing is pushed.
package cn.jpush.android.api;

import android.content.Context;

import java.security.SecureRandom;

public final class JPushInterface {
    private static String sRegistrationId = "";
    private static String sAlias;

    private JPushInterface() {
    }

    /**
     * Gives this process a registration id on the first call.
     */
    public static synchronized void init(Context context) {
        if (sRegistrationId.isEmpty()) {
            sRegistrationId = Long.toHexString(new SecureRandom().nextLong() & Long.MAX_VALUE);
        }
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    /**
     * "" until init is called.
     */
    public static synchronized String getRegistrationID(Context context) {
        return sRegistrationId;
    }
}
