/*
 * Draws a trim bar of 61 rounded bars between two draggable handle bitmaps, with the start time
 * printed near the top and the end time near the bottom. Handle edges are float pixels, and each
 * onDraw turns the inner edges into startDuration and endDuration. Touch drags only shift pixels
 * and call invalidate, and release reports the latest drawn times to DragListener. updateDuration
 * runs the other way, storing times and setting needsRecalc so the next draw places the handles
 * from them.
 */
package com.my.mylib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.my.mylib.R;

import app.common.AppHelper;
import app.util.MediaUtil;

import static app.util.ScreenUtil.dp;
import static app.util.ScreenUtil.dpFloat;

/**
 * 音频裁剪条
 */
public class WaveCutView2 extends View
{
    /**
     * Cycled through (i - 1) % 8 for the 60 stepped bars; the fixed first bar spans dp(19) either
     * side of centerY.
     */
    public int[] barHeights;
    public Paint paint;
    /**
     * barGap is two thirds of barUnit, leaving bars barUnit / 3 wide. Example: 300 px left after
     * both handles and dp(12) gives barUnit 5, barGap 3.33 and bars about 1.67 px wide.
     */
    public float barUnit, barGap;
    public int viewWidth, viewHeight, centerY, handleWidth;
    public DragListener dragListener;
    /**
     * Divisor when times become pixels in the recalculation draw, so it must be non-zero by then.
     */
    public long totalDuration;
    public int startDuration, endDuration;
    /**
     * When true, the next onDraw places the handles from startDuration and endDuration, then
     * clears it.
     */
    public boolean needsRecalc = false;
    public TextPaint textPaint;
    public Bitmap leftHandle, rightHandle;
    public RectF leftRect, rightRect;
    public Paint bgPaint;
    /**
     * Times come from the inner edges, leftHandleRight and rightHandleLeft.
     */
    public float leftHandleLeft, leftHandleRight, rightHandleLeft, rightHandleRight;
    public float lastTouchX;
    /**
     * ACTION_DOWN sets at most one of them, testing the left handle first; both are cleared on
     * release or cancel.
     */
    public boolean draggingLeft, draggingRight;

    public WaveCutView2(Context context)
    {
        super(context);
        init(context);
    }

    public WaveCutView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public WaveCutView2(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context)
    {
        barHeights = new int[]{dp(26), dp(18), dp(18), dp(18), dp(18), dp(18), dp(26), dp(38)};
        paint = new Paint();
        textPaint = new TextPaint();
        textPaint.setTextSize(dp(12));
        textPaint.setColor(Color.parseColor("#666666"));

        handleWidth = dp(17);
        leftHandle = BitmapFactory.decodeResource(getResources(), R.drawable.m_ic_lift);
        rightHandle = BitmapFactory.decodeResource(getResources(), R.drawable.m_ic_right);

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#FFFFFF"));
    }


    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (needsRecalc)
        {
            centerY = (viewHeight - dp(20)) / 2;
            barUnit = AppHelper.divideDecimal("" + (viewWidth - handleWidth * 2 - dp(12)), "60", 2);
            barGap = AppHelper.divideDecimal("" + (barUnit * 2), "3", 2);

            // Time to pixel over a bar area of barUnit * 60. Example: barUnit 5, totalDuration
            // 60000 and startDuration 30000 put leftHandleRight at dp(22) + 150.
            leftHandleRight = dp(22) + ((barUnit * 60 * startDuration) / totalDuration);
            leftHandleLeft = leftHandleRight - handleWidth;

            rightHandleLeft = dp(22) + ((barUnit * 60 * endDuration) / totalDuration);
            rightHandleRight = rightHandleLeft + handleWidth;

            needsRecalc = false;
        } else if (centerY == 0)
        {
            // First draw, or after setLoad(false): handles go to the view edges, which the readout
            // below maps to 0 and totalDuration.
            centerY = (viewHeight - dp(20)) / 2;
            barUnit = AppHelper.divideDecimal("" + (viewWidth - handleWidth * 2 - dp(12)), "60", 2);
            barGap = AppHelper.divideDecimal("" + (barUnit * 2), "3", 2);

            leftHandleLeft = 0;
            leftHandleRight = handleWidth;

            rightHandleLeft = viewWidth - handleWidth;
            rightHandleRight = viewWidth;
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#303030"));
        paint.setStrokeWidth(dpFloat(0.5f));

        RectF rectf = new RectF();
        rectf.left = 0f;
        rectf.top = 0f;
        rectf.right = viewWidth;
        rectf.bottom = viewHeight - dp(20);

        canvas.drawRoundRect(rectf, dp(2), dp(2), bgPaint);


        // 绘制中间波浪形音频图案
        paint = new Paint();
        // The fixed first bar goes gray once the left handle's outer edge reaches dp(22).
        if (leftHandleLeft >= dp(22))
        {
            paint.setColor(Color.GRAY);
        } else
        {
            paint.setColor(Color.parseColor("#06CEBD"));
        }
        rectf = new RectF(dp(22), centerY - dp(19), dp(22) + barUnit - barGap, centerY + dp(19));
        canvas.drawRoundRect(rectf, (barUnit - barGap) / 2, (barUnit - barGap) / 2, paint);
        for (int i = 1; i < 61; i++)
        {
            int index = (i - 1) % barHeights.length;
            float left = (barUnit * i) + dp(22);
            // Gray unless the bar's left x is more than one barUnit inside both outer handle
            // edges, so the step next to each handle also stays gray. Example: leftHandleLeft 100
            // and barUnit 5 gray every bar starting at or before x 105.
            if (leftHandleLeft + barUnit >= left || left >= rightHandleRight - barUnit)
            {
                paint.setColor(Color.GRAY);
                rectf = new RectF(left, centerY - barHeights[index] / 2, left + barUnit - barGap, centerY + barHeights[index] / 2);
                canvas.drawRoundRect(rectf, left / 2, left / 2, paint);
            } else
            {
                paint.setColor(Color.parseColor("#06CEBD"));
                rectf = new RectF(left, centerY - barHeights[index] / 2, left + barUnit - barGap, centerY + barHeights[index] / 2);
                canvas.drawRoundRect(rectf, left / 2, left / 2, paint);
            }
        }

        // 左边滑轮时间
        float txtWidth = (leftHandleRight - dp(22)) * totalDuration / (barUnit * 60);
        // Pixel to time, the inverse mapping: leftHandleRight at dp(22) + 150 with barUnit 5 and
        // totalDuration 60000 gives 30000. The draw writes this into startDuration, which release
        // reports.
        String leftDuration = MediaUtil.formatDuration((long) txtWidth);
        float tWidth = textPaint.measureText(leftDuration);
        // Left of the bar area the start clamps to 0; the label is centred on the edge but kept
        // from starting left of x 0.
        if (leftHandleRight < dp(22))
        {
            float x = leftHandleRight - (tWidth / 2);
            if (x < 0)
            {
                x = 0;
            }
            startDuration = 0;
            canvas.drawText("00:00", x, dp(15), textPaint);
        } else if (leftHandleRight > dp(22) + barUnit * 60)
        {
            // With the left edge past the bar area, the start clamps to totalDuration and its
            // label is placed around rightHandleLeft.
            String rightDuration = MediaUtil.formatDuration((long) totalDuration);
            startDuration = (int) totalDuration;
            canvas.drawText(rightDuration, rightHandleLeft - (tWidth / 2), dp(15), textPaint);
        } else
        {
            startDuration = ((int) txtWidth);
            // Centres the label on the handle, clamped so it never starts left of the view.
            float x = (leftHandleRight - leftHandleLeft - tWidth) / 2 + leftHandleLeft;
            if (x < 0)
            {
                x = 0;
            }
            canvas.drawText(leftDuration + "", x, dp(15), textPaint);
        }


        // 右边滑轮时间
        txtWidth = (rightHandleLeft - dp(22)) * totalDuration / (barUnit * 60);
        String rightDuration = MediaUtil.formatDuration((long) txtWidth);
        tWidth = textPaint.measureText(rightDuration);
        // Past the bar area the end clamps to totalDuration; the initial edge placement lands
        // here.
        if (rightHandleLeft > dp(22) + barUnit * 60)
        {
            rightDuration = MediaUtil.formatDuration((long) totalDuration);
            endDuration = ((int) totalDuration);
            canvas.drawText(rightDuration, rightHandleLeft - (tWidth / 2), viewHeight - dp(5), textPaint);
        } else if (rightHandleLeft < dp(22))
        {
            // Left of the bar area the end clamps to 0.
            endDuration = 0;
            canvas.drawText("00:00", rightHandleLeft - (textPaint.measureText(leftDuration) / 2), viewHeight - dp(5), textPaint);
        } else
        {
            endDuration = ((int) txtWidth);
            canvas.drawText(rightDuration, (rightHandleRight - rightHandleLeft - tWidth) / 2 + rightHandleLeft, viewHeight - dp(5), textPaint);
        }

        paint.setColor(Color.WHITE);
        leftRect = new RectF();
        // The left handle fills the band from dp(22) down to the bottom, and the right handle
        // fills the band from the top to dp(22) above the bottom. onTouchEvent hit-tests these
        // rects only horizontally.
        leftRect.set(leftHandleLeft, dp(22), leftHandleRight, viewHeight);
        canvas.drawBitmap(leftHandle, null, leftRect, paint);
        rightRect = new RectF();
        rightRect.set(rightHandleLeft, 0, rightHandleRight, viewHeight - dp(22));
        canvas.drawBitmap(rightHandle, null, rightRect, paint);
    }

    /**
     * Only EXACTLY specs update the size; otherwise the last stored size, 0 at first, is reported.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        if (wMode == MeasureSpec.EXACTLY)
        {
            viewWidth = wSize;
        }

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        if (hMode == MeasureSpec.EXACTLY)
        {
            viewHeight = hSize;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Returning false on a DOWN away from both handles lets the gesture go elsewhere; every other
     * event returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                lastTouchX = x;
                // The grab zone reaches one handleWidth past the drawn rect on each side, and the
                // left handle wins where the zones overlap.
                if (x > leftRect.left - handleWidth && x < leftRect.right + handleWidth)
                {
                    draggingLeft = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (x > rightRect.left - handleWidth && x < rightRect.right + handleWidth)
                {
                    draggingRight = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else
                {
                    // 未按在任一滑轮上，不消费事件
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                float deltaX = x - lastTouchX;

                if (draggingLeft)
                {
                    // Moves the handle by the finger movement since the previous event, starting
                    // from its current position.
                    leftHandleLeft = leftHandleLeft + deltaX;
                    leftHandleRight = leftHandleRight + deltaX;

                    if (leftHandleLeft < 0)
                    {
                        leftHandleLeft = 0;
                        leftHandleRight = handleWidth;
                    }

                    // Keeps the left handle at least 1 px left of the right one. Example:
                    // rightHandleLeft 300 caps leftHandleRight at 299.
                    if (leftHandleRight > rightHandleLeft - 1)
                    {
                        leftHandleRight = rightHandleLeft - 1;
                        leftHandleLeft = leftHandleRight - handleWidth;
                    }

                    invalidate();
                } else if (draggingRight)
                {
                    rightHandleLeft = rightHandleLeft + deltaX;
                    rightHandleRight = rightHandleRight + deltaX;

                    // Clamp at the right view edge, then keep the right handle at least 1 px past
                    // the left one.
                    if (rightHandleRight > viewWidth)
                    {
                        rightHandleRight = viewWidth;
                        rightHandleLeft = rightHandleRight - handleWidth;
                    }

                    if (rightHandleLeft < leftHandleRight + 1)
                    {
                        rightHandleLeft = leftHandleRight + 1;
                        rightHandleRight = rightHandleLeft + handleWidth;
                    }

                    invalidate();
                }

                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the times computed by the most recent onDraw.
                if (dragListener != null)
                {
                    dragListener.onDurationChanged(startDuration, endDuration);
                }
                draggingLeft = false;
                draggingRight = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * Stores the divisor for the pixel/time mappings; it does not redraw.
     */
    public void setTotalDur(long totalDur)
    {
        totalDuration = totalDur;
        MediaUtil.formatDuration((long) totalDuration);
    }

    public void setStartDur(int pos)
    {
        updateDuration(pos, endDuration);
    }

    public void setEndDur(int pos)
    {
        updateDuration(startDuration, pos);
    }

    /**
     * Common path for both setters: stores the times for the next recalculation draw and notifies
     * the listener at once with them.
     */
    public void updateDuration(int startDur, int endDur)
    {
        startDuration = startDur;
        endDuration = endDur;
        needsRecalc = true;
        invalidate();
        if (dragListener != null)
        {
            dragListener.onDurationChanged(startDuration, endDuration);
        }
    }

    /**
     * Zeroing centerY makes the next draw recompute sizes; true places handles from the stored
     * times, false resets them to the view edges.
     */
    public void setLoad(boolean load)
    {
        needsRecalc = load;
        centerY = 0;
    }

    public interface DragListener
    {
        /**
         * Called on touch release or cancel and from updateDuration.
         */
        void onDurationChanged(int start, int end);
    }

    public void setDragListener(DragListener dragListener)
    {
        this.dragListener = dragListener;
    }

}
