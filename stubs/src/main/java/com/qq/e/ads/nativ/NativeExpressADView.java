// Stand-in for GDT's NativeExpressADView (library not served): the view of a loaded ad; the stand-in loads none, so makes none.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;

public abstract class NativeExpressADView extends FrameLayout {
    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void destroy();

    public abstract AdData getBoundData();

    public abstract void setNegativeFeedbackListener(NegativeFeedbackListener listener);
}
