/*
 * Draws a full grey ring, then a coloured arc from the top that sweeps progress/max of 360
 * degrees, with an optional icon inset inside the ring. Each setter stores its value and calls
 * invalidate() so onDraw repaints.
 */
package com.velsatia.zgxy.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按进度（0-max，默认 100）画出彩色圆弧，环中可放一个图标
 */
public class RingProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private int mProgressColor = 0xFFEE524D;
    private int mMax = 100;
    private Drawable mRingDrawable;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Clamps to 0..max, so 150 with max 100 is stored as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setMax(int max) {
        // Max is at least 1, which keeps the division in onDraw from dividing by zero.
        mMax = Math.max(1, max);
        invalidate();
    }

    /** The icon drawn inside the ring (paused, continue, completed). */
    public void setRingDrawable(int drawableRes) {
        mRingDrawable = getResources().getDrawable(drawableRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width. The oval is inset by half a stroke so the ring
        // stays inside the view, so a width of 120 gives a stroke of 10 and an oval from 5 to 115.
        float stroke = getWidth() / 12f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // -90 degrees starts the arc at twelve o'clock, so progress 25 of 100 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        if (mRingDrawable != null) {
            // The icon is inset two strokes from each edge, which leaves one stroke of space
            // inside the ring's inner edge.
            int inset = (int) (stroke * 2);
            mRingDrawable.setBounds(inset, inset, getWidth() - inset, getHeight() - inset);
            mRingDrawable.draw(canvas);
        }
    }
}
