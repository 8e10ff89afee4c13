// Stand-in for XPopup (library not served): the Builder of confirm popups and of attach lists under a view.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private XPopupCallback callback;
        private boolean shadowBg = true;
        private View atView;
        private boolean centerHorizontal;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Accepted for the library's API; popups show without animation.
         */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder hasShadowBg(boolean shadowBg) {
            this.shadowBg = shadowBg;
            return this;
        }

        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        public Builder isCenterHorizontal(boolean centerHorizontal) {
            this.centerHorizontal = centerHorizontal;
            return this;
        }

        /**
         * A non-zero bindLayoutId is inflated and its views tv_title, tv_content, tv_cancel and
         * tv_confirm are filled in (absent ones are skipped); 0 uses a plain built-in layout. An
         * empty title is hidden, and the cancel view too when isHideCancel. Either button calls
         * its listener, if any, then closes the popup.
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                       CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            String[] names = {"tv_title", "tv_content", "tv_cancel", "tv_confirm"};
            CharSequence[] texts = {title, content, cancelBtnText, confirmBtnText};
            TextView[] views = new TextView[4];
            View root;
            if (bindLayoutId != 0) {
                root = LayoutInflater.from(context).inflate(bindLayoutId, null);
                for (int i = 0; i < 4; i++) {
                    int id = context.getResources().getIdentifier(names[i], "id", context.getPackageName());
                    views[i] = id == 0 ? null : root.findViewById(id);
                }
            } else {
                LinearLayout box = column();
                LinearLayout buttons = new LinearLayout(context);
                buttons.setGravity(Gravity.END);
                for (int i = 0; i < 4; i++) {
                    views[i] = text(i == 0 ? 18 : 15);
                    (i < 2 ? box : buttons).addView(views[i]);
                }
                views[0].setTypeface(Typeface.DEFAULT_BOLD);
                box.addView(buttons);
                root = box;
            }
            BasePopupView popup = popup(root);
            for (int i = 0; i < 4; i++) {
                if (views[i] != null) {
                    views[i].setText(texts[i]);
                }
            }
            if (views[0] != null && TextUtils.isEmpty(title)) {
                views[0].setVisibility(View.GONE);
            }
            if (views[2] != null) {
                views[2].setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
                views[2].setOnClickListener(v -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    popup.dismiss();
                });
            }
            if (views[3] != null) {
                views[3].setOnClickListener(v -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    // The popup always closes here, while XPopup closes after a confirm only when
                    // the builder's autoDismiss is on, as it is by default; this stub has no
                    // autoDismiss setting.
                    popup.dismiss();
                });
            }
            // Typed as BasePopupView in this stub, where XPopup's asConfirm returns a
            // ConfirmPopupView, so callers here can't reach that subclass's own methods.
            return popup;
        }

        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asAttachList(data, iconIds, listener, 0, 0, Gravity.CENTER_VERTICAL);
        }

        /**
         * A list of the texts (with the icons, when given) shown under atView; choosing one calls
         * the listener with its position and text, then closes the list. The two layout ids are
         * accepted for the library's API and not used.
         */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener,
                                          int bindLayoutId, int bindItemLayoutId, int contentGravity) {
            LinearLayout box = column();
            BasePopupView popup = popup(box);
            for (int i = 0; i < data.length; i++) {
                TextView item = text(15);
                item.setText(data[i]);
                item.setGravity(contentGravity | Gravity.CENTER_VERTICAL);
                if (iconIds != null && i < iconIds.length) {
                    item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                    item.setCompoundDrawablePadding(dp(8));
                }
                int position = i;
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                    // The list always closes after a choice here, while XPopup closes it only when
                    // autoDismiss is on, as it is by default.
                    popup.dismiss();
                });
                box.addView(item);
            }
            // Typed as BasePopupView in this stub, where XPopup's asAttachList returns an
            // AttachListPopupView.
            return popup;
        }

        private BasePopupView popup(View content) {
            return new BasePopupView(context, content, atView, centerHorizontal, shadowBg, callback);
        }

        private LinearLayout column() {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            box.setPadding(dp(8), dp(8), dp(8), dp(8));
            return box;
        }

        private TextView text(int sp) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(Color.BLACK);
            view.setPadding(dp(12), dp(10), dp(12), dp(10));
            return view;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }
    }
}
