package com.cw.character.utils;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

/**
 * Native express ad listener for the screens that show ads: a missing ad is ignored unless a
 * screen overrides onNoAD, and getAdInfo describes an ad for the log.
 */
public interface SimpleAdListener extends NativeExpressAD.NativeExpressADListener {

    @Override
    default void onNoAD(AdError error) {
    }

    default String getAdInfo(NativeExpressADView ad) {
        if (ad == null || ad.getBoundData() == null) return "no ad data";
        return "eCPMLevel = " + ad.getBoundData().getECPMLevel() + ", videoDuration = " + ad.getBoundData().getVideoDuration();
    }
}
