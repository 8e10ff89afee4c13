/*
 * Draws a column of index letters spread evenly over the view's height and maps a touch's vertical
 * position back to one letter. setmSourceDatas fills firstPositions with the adapter position of
 * each tag's first row, and a touch looks the chosen letter up there to scroll the
 * LinearLayoutManager. The hint TextView and the layout manager are optional and skipped when
 * unset. needRealIndex is read only inside setmSourceDatas, so it must be set before the data.
 */
package com.cw.character.weight.IndexWidget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.cw.character.weight.IndexWidget.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Side letter bar: touching a letter shows it in the pressed hint view and scrolls the list to
 * the first row with that index tag. With needRealIndex only the tags present in the source
 * rows are listed, otherwise A-Z and #.
 */
public class IndexBar extends View {
    private static final String[] ALL = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts with the full A-Z and # list, so letters are drawn even before any data is given.
     */
    private final List<String> indexes = new ArrayList<>(Arrays.asList(ALL));
    private final HashMap<String, Integer> firstPositions = new HashMap<>();
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private boolean needRealIndex;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#747474"));
        paint.setTextSize(SizeUtils.sp2px(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * Records the first row of each tag (rows keep their order) and, with needRealIndex, lists
     * only those tags.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        firstPositions.clear();
        List<String> real = new ArrayList<>();
        for (int i = 0; datas != null && i < datas.size(); i++) {
            String tag = datas.get(i).getBaseIndexTag();
            // Rows without a tag are skipped, and only the first row of a repeated tag counts, so
            // rows tagged A, A, B give A→0 and B→2.
            if (tag == null || firstPositions.containsKey(tag)) continue;
            firstPositions.put(tag, i);
            real.add(tag);
        }
        indexes.clear();
        indexes.addAll(needRealIndex ? real : Arrays.asList(ALL));
        invalidate();
        return this;
    }

    private float rowHeight() {
        // Splits the height inside the padding evenly, e.g. 540px with no padding over 27 letters
        // gives 20px rows; an empty list gives 0 instead of dividing by zero.
        return indexes.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexes.size(); i++) {
            float centerY = getPaddingTop() + row * i + row / 2;
            // Ascent is negative and descent positive, so subtracting their mean shifts the
            // baseline to center the glyph on centerY.
            canvas.drawText(indexes.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The 1px floor avoids dividing by zero before layout; with 20px rows a touch at
                // y=45 gives 2, the letter C in the full list.
                int i = (int) ((event.getY() - getPaddingTop()) / Math.max(1f, rowHeight()));
                // Clamping maps a finger sliding above the bar to the first letter and below it to
                // the last.
                String letter = indexes.get(Math.max(0, Math.min(indexes.size() - 1, i)));
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                Integer position = firstPositions.get(letter);
                // A letter with no row, possible in the full A-Z list, still shows in the hint but
                // does not scroll.
                if (position != null && mLayoutManager != null) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                // Returning true for the press keeps the following move and release events coming
                // to this view.
                return true;
            default:
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(GONE);
                return true;
        }
    }
}
