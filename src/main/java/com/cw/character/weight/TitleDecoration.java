/*
 * Draws section header bars in a RecyclerView from a list with one title per adapter position.
 * getItemOffsets reserves height pixels above each row that starts a section, and onDraw paints
 * the bar and its title into that gap beneath the rows. Both use isFirstOfSection, so the reserved
 * space and the drawn bars match. The titles list is kept by reference, so it must stay aligned
 * with the adapter positions.
 */
package com.cw.character.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;

/**
 * Section headers for a list: titles holds one title per row, and a header bar with the title is
 * drawn above every row whose title differs from the row before it.
 */
public class TitleDecoration extends RecyclerView.ItemDecoration {
    private final ArrayList<String> titles;
    private final int height;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TitleDecoration(Context context, ArrayList<String> titles) {
        this(context, titles, "#333333");
    }

    public TitleDecoration(Context context, ArrayList<String> titles, String textColor) {
        this.titles = titles == null ? new ArrayList<>() : titles;
        height = SizeUtils.dp2px(30);
        bgPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor(textColor));
        textPaint.setTextSize(SizeUtils.sp2px(13));
    }

    private boolean isFirstOfSection(int position) {
        if (position < 0 || position >= titles.size()) return false;
        // Out-of-range positions, including RecyclerView's -1 for a view being removed, get no
        // header, and String.valueOf lets null titles compare equal to each other. With titles A,
        // A, B, headers go above rows 0 and 2.
        return position == 0 || !String.valueOf(titles.get(position)).equals(String.valueOf(titles.get(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFirstOfSection(parent.getChildAdapterPosition(view))) outRect.top = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isFirstOfSection(position)) continue;
            // Subtracting the top margin from the row's top puts the bar directly above that
            // margin, inside the gap getItemOffsets made.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            c.drawRect(left, bottom - height, right, bottom, bgPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = bottom - height / 2f - (fm.ascent + fm.descent) / 2f;
            c.drawText(String.valueOf(titles.get(position)), left + SizeUtils.dp2px(16), baseline, textPaint);
        }
    }
}
