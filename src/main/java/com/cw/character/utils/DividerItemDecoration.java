/*
 * getItemOffsets reserves the gap and onDraw paints bars into it, but only for linear lists; a
 * grid gets its gaps with nothing drawn. Both methods skip the last adapter position, counted from
 * the RecyclerView state, and both take the direction from orientationOf.
 */
package com.cw.character.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of size px in one colour. Grids get the gap between columns and between rows; linear
 * lists get it after every item but the last, along the list's own direction (orientation is
 * used only for other layout managers). The padding insets the drawn line at both ends.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();
    /**
     * Defaults to 0, so bars run the full inner width or height of the list until setPadding is
     * called.
     */
    private int padding;

    public DividerItemDecoration(int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    private int orientationOf(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).getOrientation() : orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Views being removed have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int spans = ((GridLayoutManager) lm).getSpanCount();
            // Example with size 12 and 3 spans: column 0 gets left 0 and right 8, column 1 gets 4
            // and 4, column 2 gets 8 and 0. Each cell loses 8 in total, and each gap between cells
            // adds up to 12.
            int column = position % spans;
            // Spreads the gap so every cell keeps the same width.
            outRect.left = column * size / spans;
            outRect.right = size - (column + 1) * size / spans;
            // Positions 0 to spans-1 form the first row, so they get no top gap.
            if (position >= spans) outRect.top = size;
            return;
        }
        // The last item, and any position at or past the state's item count, gets no trailing gap.
        if (position >= count - 1) return;
        if (orientationOf(parent) == RecyclerView.VERTICAL) outRect.bottom = size;
        else outRect.right = size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Skips drawing when the paint is fully transparent, the size is not positive, or the list
        // is a grid.
        if (paint.getAlpha() == 0 || size <= 0 || parent.getLayoutManager() instanceof GridLayoutManager) return;
        boolean vertical = orientationOf(parent) == RecyclerView.VERTICAL;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) continue;
            if (vertical) {
                // Starts the bar at the child's bottom edge, inside the bottom offset that
                // getItemOffsets reserved.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + padding, top,
                        parent.getWidth() - parent.getPaddingRight() - padding, top + size, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + padding, left + size,
                        parent.getHeight() - parent.getPaddingBottom() - padding, paint);
            }
        }
    }
}
