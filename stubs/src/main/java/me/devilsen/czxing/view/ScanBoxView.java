// Stand-in for CZXing's ScanBoxView (library not served): the dimmed screen around the square scan box, with its corners.
package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBox = new Rect();
    private int mTopOffset;
    private int mMaskColor = 0x99000000;
    private int mCornerColor = 0xFF00C853;

    public ScanBoxView(Context context) {
        super(context);
    }

    /**
     * Moves the box down (or up, when negative) from the centre, in pixels.
     */
    public void setBoxTopOffset(int offset) {
        mTopOffset = offset;
        invalidate();
    }

    public void setMaskColor(int color) {
        mMaskColor = color;
        invalidate();
    }

    public void setCornerColor(int color) {
        mCornerColor = color;
        invalidate();
    }

    /**
     * The stand-in draws no flash-light icon, so there is nothing to hide.
     */
    public void invisibleFlashLightIcon() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h) * 2 / 3;
        int left = (w - side) / 2;
        int top = Math.max(0, (h - side) / 2 + mTopOffset);
        mBox.set(left, top, left + side, top + side);
        mPaint.setColor(mMaskColor);
        canvas.drawRect(0, 0, w, mBox.top, mPaint);
        canvas.drawRect(0, mBox.bottom, w, h, mPaint);
        canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mPaint);
        canvas.drawRect(mBox.right, mBox.top, w, mBox.bottom, mPaint);
        mPaint.setColor(mCornerColor);
        int len = side / 8;
        int t = Math.max(4, side / 80);
        for (int x : new int[]{mBox.left, mBox.right - len}) {
            canvas.drawRect(x, mBox.top, x + len, mBox.top + t, mPaint);
            canvas.drawRect(x, mBox.bottom - t, x + len, mBox.bottom, mPaint);
        }
        for (int y : new int[]{mBox.top, mBox.bottom - len}) {
            canvas.drawRect(mBox.left, y, mBox.left + t, y + len, mPaint);
            canvas.drawRect(mBox.right - t, y, mBox.right, y + len, mPaint);
        }
    }
}
