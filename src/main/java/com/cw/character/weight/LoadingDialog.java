/*
 * Assembles a loading dialog in code: Builder collects the message and the two cancel flags, and
 * create() builds a vertical panel with a ProgressBar and an optional white caption and sets it as
 * the content of a new LoadingDialog. Each create() call makes a new dialog from the builder's
 * current values.
 */
package com.cw.character.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Loading spinner with a message on a dark rounded panel; built in code, no layout file.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Both cancel flags default to true, so a dialog built without these setters can be
         * dismissed with back and by touching outside it.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            // Padding and corner radius are given in dp and converted to pixels, so the panel
            // keeps its size across screen densities.
            int pad = SizeUtils.dp2px(16);
            panel.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#CC000000"));
            bg.setCornerRadius(SizeUtils.dp2px(8));
            panel.setBackground(bg);
            panel.addView(new ProgressBar(context));
            // A null message, the default, leaves only the spinner in the panel.
            if (message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setTextColor(Color.WHITE);
                text.setTextSize(14);
                text.setPadding(0, SizeUtils.dp2px(8), 0, 0);
                panel.addView(text);
            }
            dialog.setContentView(panel);
            if (dialog.getWindow() != null) {
                // A transparent window background lets only the rounded panel show instead of the
                // dialog's default window frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
