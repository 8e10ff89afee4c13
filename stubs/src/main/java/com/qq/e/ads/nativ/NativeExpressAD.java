// Stand-in for GDT's NativeExpressAD (library not served): no ad network is reachable here, so every load answers onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    private static final int ERROR_NO_AD = 5004;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onADClosed(NativeExpressADView adView);
    }

    private final NativeExpressADListener mListener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.mListener = listener;
    }

    /**
     * Answers onNoAD on the main thread, after this call returns.
     */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() ->
                mListener.onNoAD(new AdError(ERROR_NO_AD, "no ad to load")));
    }
}
