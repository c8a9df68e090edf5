/*
 * Draws a faint full ring with a rounded arc on top. The arc advances by elapsed time rather than
 * per frame, so it turns at about spinSpeed degrees per second whatever the frame rate. Each draw
 * schedules the next one while the view is visible.
 */
package com.my.mylib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的加载指示：一段圆弧绕中心旋转，可见时不停重绘
 */
public class ProgressWheel extends View {

    public int barWidth = 4;
    public int barColor = 0xFFFF6A3D;
    public int rimColor = 0x22000000;
    /** 每秒转过的角度 */
    public float spinSpeed = 230.0f;
    public float barLength = 90.0f;
    public float angle = 0.0f;
    public long lastTime = 0;
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        super(context);
        setupPaints();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaints();
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPaints();
    }

    /**
     * Copies barColor, barWidth and rimColor into the paints. A field written directly instead of
     * through the setters takes effect only when this runs again.
     */
    public void setupPaints() {
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(rimColor);
        rimPaint.setStrokeWidth(barWidth);
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        setupPaints();
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        setupPaints();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the bounds by half the stroke so the stroke stays inside the padding. For
        // example, barWidth 4 on a 100x100 view with no padding gives bounds from 2 to 98.
        float half = barWidth / 2.0f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(bounds, 360, 360, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        // A lastTime of 0 means there was no previous frame, so the first frame only records the
        // time. Example: 16 ms at 230 degrees per second adds 3.68 degrees, and the modulo keeps
        // the angle below 360.
        if (lastTime != 0) {
            angle = (angle + (now - lastTime) * spinSpeed / 1000.0f) % 360.0f;
        }
        lastTime = now;
        // Subtracting 90 starts the arc at twelve o'clock, because drawArc measures angle 0 from
        // three o'clock.
        canvas.drawArc(bounds, angle - 90, barLength, false, barPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Without this reset, all the time spent hidden would be added as one jump on the next
            // frame.
            lastTime = 0;
            invalidate();
        }
    }
}
