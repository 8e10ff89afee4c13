/*
 * Builds a horizontal pair of NumberPicker wheels: the left one, two thirds of the width, shows
 * labels given by the caller, and the right one shows the hours. setWheel1Data resets the left
 * wheel's labels and range, and the getters return each wheel's current value.
 */
package com.cw.character.utils.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Two wheels: the first shows the given labels (e.g. days), the second the hours 00:00-23:00.
 * getWheel1() and getWheel2() are the picked indexes.
 */
public class WheelTimePicker extends LinearLayout {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<String> wheel1Data = new ArrayList<>();

    public WheelTimePicker(Context context) {
        this(context, null);
    }

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        wheel1 = WheelDatePicker.wheel(context, 0, 0, "");
        wheel2 = WheelDatePicker.wheel(context, 0, 23, "");
        // Pads single digits so every hour has two digits, e.g. 7 shows as "07:00" and 15 as
        // "15:00".
        wheel2.setFormatter(value -> (value < 10 ? "0" : "") + value + ":00");
        addView(wheel1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(wheel2, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public List<String> getWheel1Data() {
        return wheel1Data;
    }

    public void setWheel1Data(List<String> data) {
        wheel1Data = data == null ? new ArrayList<>() : data;
        // Old labels are cleared before the range changes, so a label array of the previous length
        // is never paired with the new range, e.g. when going from seven labels to three.
        wheel1.setDisplayedValues(null);
        wheel1.setMaxValue(Math.max(0, wheel1Data.size() - 1));
        if (!wheel1Data.isEmpty()) wheel1.setDisplayedValues(wheel1Data.toArray(new String[0]));
        wheel1.setValue(0);
    }

    public int getWheel1() {
        return wheel1.getValue();
    }

    public int getWheel2() {
        return wheel2.getValue();
    }
}
