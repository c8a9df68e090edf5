/*
 * Draws an audio trim bar of rounded bars between two draggable handle bitmaps, with a time label
 * under each handle. Handle positions are float pixel fields. Each onDraw converts the inner
 * handle edges into startDuration and endDuration, so dragging only moves pixels and calls
 * invalidate, and on release the listener gets the times from the latest draw. setStartDur and
 * setEndDur go the other way: they store times and set needsRecalc, and the next onDraw turns them
 * into pixels.
 */
package com.my.mylib.view;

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
import com.my.mp3tools.ui.main.AudioCutActivity;

import app.common.AppHelper;
import app.util.MediaUtil;

import static app.util.ScreenUtil.dp;
import static app.util.ScreenUtil.dpFloat;

/**
 * 已废弃
 */
@Deprecated
public class WaveCutView extends View
{
    /**
     * Cycled through (i - 1) % 8 for the 40 stepped bars; the fixed first bar at dp(22) spans
     * dp(19) above and below centerY instead.
     */
    public int[] barHeights;
    public Paint paint;
    /**
     * barGap is two thirds of barUnit, so each bar is barUnit / 3 wide. Example: 400 px left after
     * both handles and dp(12) gives barUnit 10, barGap 6.67 and bars about 3.33 px wide.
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
     * Times are read from the inner edges, leftHandleRight and rightHandleLeft; bar colouring uses
     * the outer edges.
     */
    public float leftHandleLeft, leftHandleRight, rightHandleLeft, rightHandleRight;
    public float lastTouchX;
    /**
     * If a touch lands near both handles both are set, and MOVE then shifts only the left one.
     */
    public boolean draggingLeft, draggingRight;

    public interface DragListener
    {
        void setCutRange(int cutStartMs, int cutEndMs);
    }

    public WaveCutView(Context context)
    {
        super(context);
        init(context);
    }

    public WaveCutView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public WaveCutView(Context context, AttributeSet attrs, int defStyleAttr)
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
        leftHandle = BitmapFactory.decodeResource(getResources(), R.drawable.m_ic_audio_lefter);
        rightHandle = BitmapFactory.decodeResource(getResources(), R.drawable.m_ic_audio_righter);

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#303030"));
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Time to pixel: x = dp(22) + barUnit * 40 * time / totalDuration. Example: barUnit 10,
        // totalDuration 60000 and startDuration 15000 put leftHandleRight at dp(22) + 100, with
        // the handle body to its left.
        if (needsRecalc)
        {
            // The bottom dp(20) holds the time labels, so bars are centred in the space above.
            centerY = (viewHeight - dp(20)) / 2;
            barUnit = AppHelper.divideDecimal("" + (viewWidth - handleWidth * 2 - dp(12)), "40", 2);
            barGap = AppHelper.divideDecimal("" + (barUnit * 2), "3", 2);

            leftHandleRight = dp(22) + ((barUnit * 40 * startDuration) / totalDuration);
            leftHandleLeft = leftHandleRight - handleWidth;

            rightHandleLeft = dp(22) + ((barUnit * 40 * (float) endDuration) / (float) totalDuration);
            rightHandleRight = rightHandleLeft + handleWidth;

            needsRecalc = false;
        } else if (centerY == 0)
        {
            // First draw, or after setLoad(false): handles go to the view edges, which the readout
            // below maps to 0 and totalDuration.
            centerY = (viewHeight - dp(20)) / 2;
            barUnit = AppHelper.divideDecimal("" + (viewWidth - handleWidth * 2 - dp(12)), "40", 2);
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
        for (int i = 1; i < 41; i++)
        {
            int index = (i - 1) % barHeights.length;
            float left = (barUnit * i) + dp(22);
            // A bar is accent-coloured only while its left x lies strictly between the handles'
            // outer edges.
            if (leftHandleLeft >= left || left >= rightHandleRight)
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
        float txtWidth = (leftHandleRight - dp(22)) * totalDuration / (barUnit * 40);
        // Pixel to time, the inverse mapping: leftHandleRight at dp(22) + 100 with barUnit 10 and
        // totalDuration 60000 gives 15000. The draw itself writes startDuration, so release
        // reports the last frame's value.
        String leftDuration = MediaUtil.formatDuration((long) txtWidth);
        float tWidth = textPaint.measureText(leftDuration);
        // Left of the bar area the time would be negative, so the start clamps to 0 and 00:00 is
        // centred on the edge; the initial edge placement lands here.
        if (leftHandleRight < dp(22))
        {
            startDuration = 0;
            canvas.drawText("00:00", leftHandleRight - (tWidth / 2), viewHeight - dp(5), textPaint);
        } else
        {
            startDuration = ((int) txtWidth);
            canvas.drawText(leftDuration + "", (leftHandleRight - leftHandleLeft - tWidth) / 2 + leftHandleLeft, viewHeight - dp(5), textPaint);
        }


        // 右边滑轮时间
        txtWidth = (rightHandleLeft - dp(22)) * totalDuration / (barUnit * 40);
        String rightDuration = MediaUtil.formatDuration((long) txtWidth);
        tWidth = textPaint.measureText(rightDuration);
        // Past the end of the bar area the end clamps to totalDuration; the initial edge placement
        // lands here too.
        if (rightHandleLeft > dp(22) + barUnit * 40)
        {
            rightDuration = MediaUtil.formatDuration((long) totalDuration);
            endDuration = ((int) totalDuration);
            canvas.drawText(rightDuration, rightHandleLeft - (tWidth / 2), viewHeight - dp(5), textPaint);
        } else
        {
            endDuration = ((int) txtWidth);
            canvas.drawText(rightDuration, (rightHandleRight - rightHandleLeft - tWidth) / 2 + rightHandleLeft, viewHeight - dp(5), textPaint);
        }

        paint.setColor(Color.WHITE);
        // onTouchEvent hit-tests these rects, so it relies on at least one draw having run.
        leftRect = new RectF();
        leftRect.set(leftHandleLeft, 0, leftHandleRight, viewHeight - dp(20));
        canvas.drawBitmap(leftHandle, null, leftRect, paint);
        rightRect = new RectF();
        rightRect.set(rightHandleLeft, 0, rightHandleRight, viewHeight - dp(20));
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
     * Returning true for every event keeps the whole gesture coming to this view.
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
                // The grab zone reaches one handleWidth beyond the drawn rect on each side.
                if (x > leftRect.left - handleWidth && x < leftRect.right + handleWidth)
                {
                    draggingLeft = true;
                }
                if (x > rightRect.left - handleWidth && x < rightRect.right + handleWidth)
                {
                    draggingRight = true;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                float deltaX = x - lastTouchX;

                if (draggingLeft)
                {
                    // The position is the handle's current position plus the finger movement since
                    // the previous event, because lastTouchX is advanced on every MOVE.
                    leftHandleLeft = leftHandleLeft + deltaX;
                    leftHandleRight = leftHandleRight + deltaX;

                    if (leftHandleLeft < 0)
                    {
                        leftHandleLeft = 0;
                        leftHandleRight = handleWidth;
                    }

                    // Once the gap to the right handle falls below 2 * barGap, the handle snaps
                    // back to 3 * barGap. Example: barGap 6.67 and rightHandleLeft 300 trigger
                    // above 286.67 and set leftHandleRight to 280.
                    if (leftHandleRight > rightHandleLeft - 2 * barGap)
                    {
                        leftHandleRight = rightHandleLeft - 3 * barGap;
                        leftHandleLeft = leftHandleRight - handleWidth;
                    }

                    invalidate();
                } else if (draggingRight)
                {
                    rightHandleLeft = rightHandleLeft + deltaX;
                    rightHandleRight = rightHandleRight + deltaX;

                    // Clamp at the right view edge, then apply the same gap rule against the left
                    // handle.
                    if (rightHandleRight > viewWidth)
                    {
                        rightHandleRight = viewWidth;
                        rightHandleLeft = rightHandleRight - handleWidth;
                    }

                    if (rightHandleLeft < leftHandleRight + 2 * barGap)
                    {
                        rightHandleLeft = leftHandleRight + 3 * barGap;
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
                    int start = startDuration;
                    int end = endDuration;
                    dragListener.setCutRange(start, end);
                }
                draggingLeft = false;
                draggingRight = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    public void setTotalDur(long totalDur)
    {
        totalDuration = totalDur;

        MediaUtil.formatDuration((long) totalDuration);
    }

    /**
     * Notifies the listener at once with pos and the current end; invalidate only schedules the
     * draw, so endDuration is unchanged when written back.
     */
    public void setStartDur(int pos)
    {
        int end = endDuration;

        startDuration = pos;

        needsRecalc = true;
        invalidate();

        endDuration = end;

        if (dragListener != null)
        {
            dragListener.setCutRange(pos, end);
        }
    }

    /**
     * Mirror of setStartDur for the end time.
     */
    public void setEndDur(int pos)
    {
        int start = startDuration;
        endDuration = pos;

        needsRecalc = true;
        invalidate();

        startDuration = start;

        if (dragListener != null)
        {
            dragListener.setCutRange(startDuration, endDuration);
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

    public void setDragListener(DragListener dragListener)
    {
        this.dragListener = dragListener;
    }

}
