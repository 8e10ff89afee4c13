package com.cw.character.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Resend countdown on the SMS code button: the button is disabled and shows the seconds left,
 * then is enabled again with "重新获取".
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final Activity activity;
    private final TextView textView;
    private final boolean enableOnFinish;

    /**
     * enableOnFinish: whether the button is enabled again when the countdown ends.
     */
    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval, boolean enableOnFinish) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.enableOnFinish = enableOnFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setEnabled(enableOnFinish);
    }
}
