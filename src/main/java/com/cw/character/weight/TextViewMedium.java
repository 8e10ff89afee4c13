package com.cw.character.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in a medium weight (fake bold stroke), for titles.
 */
public class TextViewMedium extends AppCompatTextView {

    public TextViewMedium(Context context) {
        this(context, null);
    }

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
