/*
 * Shows three NumberPickers built by the shared wheel factory, which WheelAreaPicker also uses.
 * Each user change first runs updateDays, so the day range matches the year and month, and then
 * reports getCurrentDate to the listener. The year and month setters also run updateDays. Colours
 * go through applyColors, and onDraw adds the indicator lines.
 */
package com.cw.character.utils.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Year / month / day wheels (NumberPickers). The day wheel follows the month's length; the
 * wheel text is drawn in the selected item colour, and two indicator lines mark the middle row.
 */
public class WheelDatePicker extends LinearLayout {
    /**
     * The wheels hold the selected values themselves; this class keeps no copy of the date.
     */
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final Paint indicatorPaint = new Paint();
    private int indicatorColor = Color.parseColor("#2FC18C");
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Without this, a LinearLayout with no background skips onDraw, and the indicator lines
        // would not appear.
        setWillNotDraw(false);
        Calendar now = Calendar.getInstance();
        // The years run from ten before to ten after the current year Y, i.e. Y-10..Y+10.
        yearPicker = wheel(context, now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10, "年");
        monthPicker = wheel(context, 1, 12, "月");
        dayPicker = wheel(context, 1, 31, "日");
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // One listener serves all three wheels. Because updateDays runs first, a day past the new
        // month's end has already been lowered by the NumberPicker before the date is read, e.g.
        // 31 becomes 29 on moving to February of a leap year.
        NumberPicker.OnValueChangeListener change = (picker, oldVal, newVal) -> {
            updateDays();
            if (listener != null) listener.onDateSelected(this, getCurrentDate());
        };
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);
        dayPicker.setOnValueChangedListener(change);
        // Year and month are set before the day so the day's range is correct first. Setting
        // values in code does not fire the change listener.
        setSelectedYear(now.get(Calendar.YEAR));
        setSelectedMonth(now.get(Calendar.MONTH) + 1);
        setSelectedDay(now.get(Calendar.DAY_OF_MONTH));
        applyColors();
    }

    /**
     * A non-wrapping wheel of min..max whose values are shown with the given unit.
     */
    static NumberPicker wheel(Context context, int min, int max, String unit) {
        NumberPicker picker = new NumberPicker(context);
        // Months and days below 10 get a leading zero and years do not, e.g. 3 shows as "03月" and
        // 9 as "09日".
        picker.setFormatter(value -> (value < 10 && !"年".equals(unit) ? "0" : "") + value + unit);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Without wrapping, December cannot roll over to January.
        picker.setWrapSelectorWheel(false);
        // Stops the picker's inner text field from taking focus, so a tap does not open the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time and date, so getActualMaximum depends only on the year
        // and month set here, e.g. February of a leap year gives 29.
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void applyColors() {
        indicatorPaint.setColor(indicatorColor);
        // setTextColor and setSelectionDividerHeight exist only from API 29; on older systems the
        // default text colour and built-in divider stay.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker p : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
                p.setTextColor(selectedItemTextColor);
                // Hides the built-in divider so that only this view's indicator lines mark the
                // middle row.
                p.setSelectionDividerHeight(0);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A NumberPicker shows three rows; the lines frame the middle one.
        float top = getHeight() / 3f, bottom = getHeight() * 2 / 3f;
        // Each line is a bar two pixels high, centred on its row boundary.
        canvas.drawRect(0, top - 1, getWidth(), top + 1, indicatorPaint);
        canvas.drawRect(0, bottom - 1, getWidth(), bottom + 1, indicatorPaint);
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        applyColors();
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    /**
     * Kept for the API; a NumberPicker draws all its rows in one colour, the selected one.
     */
    public void setItemTextColor(int itemTextColor) {
        // Only stores the value; applyColors is not called, and nothing reads it for drawing.
        this.itemTextColor = itemTextColor;
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        this.selectedItemTextColor = selectedItemTextColor;
        applyColors();
    }

    public int getYearStart() {
        return yearPicker.getMinValue();
    }

    public void setYearStart(int yearStart) {
        // The picker moves a current year that falls outside the new range back inside it;
        // updateDays then fits the day range to that year.
        yearPicker.setMinValue(yearStart);
        updateDays();
    }

    public int getYearEnd() {
        return yearPicker.getMaxValue();
    }

    public void setYearEnd(int yearEnd) {
        yearPicker.setMaxValue(yearEnd);
        updateDays();
    }

    public int getYear() {
        return getSelectedYear();
    }

    public void setYear(int year) {
        setSelectedYear(year);
    }

    public int getSelectedYear() {
        return yearPicker.getValue();
    }

    public void setSelectedYear(int year) {
        yearPicker.setValue(year);
        updateDays();
    }

    public int getSelectedMonth() {
        return monthPicker.getValue();
    }

    public void setSelectedMonth(int month) {
        monthPicker.setValue(month);
        updateDays();
    }

    public int getSelectedDay() {
        return dayPicker.getValue();
    }

    public void setSelectedDay(int day) {
        // No updateDays call here; a day above the current maximum is clamped by the picker, e.g.
        // 31 in a 30-day month gives 30.
        dayPicker.setValue(day);
    }

    /**
     * The picked day at 00:00 local time.
     */
    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Clearing drops the time fields, which gives midnight local time on the picked day.
        c.clear();
        c.set(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay());
        return c.getTime();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }
}
