package com.basis.net.oklib;

import com.basis.net.oklib.wrapper.Wrapper;
import com.basis.utils.KToast;

/**
 * Result of OkApi calls, delivered on the main thread.
 */
public abstract class WrapperCallBack {

    /**
     * Any envelope the server answered with, whatever its code.
     */
    public abstract void onResult(Wrapper wrapper);

    /**
     * No envelope: a network failure or unreadable reply (code -1) or an HTTP error (its status).
     * Shows the message.
     */
    public void onError(int code, String msg) {
        KToast.show(msg);
    }
}
