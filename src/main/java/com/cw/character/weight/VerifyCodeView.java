/*
 * Turns an EditText into a centered, single-line code field whose length limit comes from setMax.
 * After every text change it reports through InputCompleteListener whether that limit has been
 * reached.
 */
package com.cw.character.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Code entry (school code, class code): an edit field holding at most max characters. Each
 * change reports inputComplete once max characters are in, otherwise invalidContent.
 */
public class VerifyCodeView extends AppCompatEditText {
    private int max;
    private InputCompleteListener listener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        // Class codes have 6 digits; the school code screen sets its own length.
        setMax(6);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                // Fires on every change, clean() included: with max 6, typing "12345" reports
                // invalidContent, and the sixth digit reports inputComplete("123456"). Nothing is
                // reported while no listener is set.
                if (s.length() >= max) listener.inputComplete(s.toString());
                else listener.invalidContent();
            }
        });
    }

    public void setMax(int max) {
        this.max = max;
        // Replaces every existing input filter with this single length filter, so any filters set
        // earlier are dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public String getEditContent() {
        // Returns an empty string rather than null when the field has no text.
        return getText() == null ? "" : getText().toString();
    }

    public void clean() {
        setText("");
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public interface InputCompleteListener {
        void inputComplete(String code);

        void invalidContent();
    }
}
