// Stand-in for CZXing's BarCodeUtil (library not served).
package me.devilsen.czxing.util;

import android.content.Context;

public final class BarCodeUtil {
    private BarCodeUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
