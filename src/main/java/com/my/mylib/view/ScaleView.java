/*
 * Draws a horizontal slider: a track with labeled ticks and a round thumb that the user drags to
 * pick a progress from 0 to 100. onMeasure derives all geometry (track ends, tick x positions,
 * vertical center and thumb position) into shared int fields, and onDraw only reads them, so a
 * measure pass must run before the first draw. Touch moves the thumb along the track, converts its
 * x to progress and reports it to the listener during the drag and on release, while setProgress
 * maps the other way. Changing the labels requests a new layout so the ticks are recomputed.
 */
package com.my.mylib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.ScreenUtil;

import com.my.mylib.R;

import java.util.ArrayList;

public class ScaleView extends View {


    /**
     * Pixel geometry shared by measure, draw and touch; thumbX holds 50 only until the first
     * measure.
     */
    public int centerY =0,measuredWidth =0,trackStart =0,trackEnd =0,thumbX = 50;
    public boolean dragging;
    public ArrayList<Integer> tickPositions;

    public int getProgress() {
        return progress;
    }

    /**
     * -1 marks that no progress has been set or dragged yet, and onMeasure then centers the thumb.
     */
    public int progress = -1;
    public Paint tickPaint, textPaint, thumbPaint;
    public Context mContext;

    /**
     * One tick is drawn per label, spread evenly from the left to the right end of the track.
     */
    public String [] scaleStr = new String[]{
            "0X","0.5X","1.0X","10X","20X"
    };

    public ScaleView(Context context) {
        super(context);
        mContext = context;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaints();
    }



    /**
     * Called from every constructor so the paints exist before any draw; colors come from the app
     * resources.
     */
    public final void initPaints() {
        tickPaint = new Paint();
        tickPaint.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(ScreenUtil.dpToPx(getContext(), 14));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStrokeWidth(4);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        //绘制横线
        canvas.drawLine(trackStart, centerY, trackEnd, centerY, tickPaint);
        textPaint.setTextSize(ScreenUtil.dpToPx(getContext(), 14));
        //绘制刻度+字体
        int tmpTextCount;
        for (int i = 0; i < scaleStr.length; i++) {
            // Relies on tickPositions having one entry per label, which onMeasure builds from the
            // same array.
            int xPos = tickPositions.get(i);
            canvas.drawLine(xPos, centerY, xPos, centerY - 20, tickPaint);
            tmpTextCount = (int)textPaint.measureText(scaleStr[i]);//文本宽度
            // Subtracting half the measured text width centers the label under its tick; the
            // baseline sits 28dp below the track.
            canvas.drawText(scaleStr[i], xPos - tmpTextCount / 2, centerY + ScreenUtil.dpToPx(getContext(), 28), textPaint);
        }

        // 绘制可拖动的滑块
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setColor(mContext.getResources().getColor(R.color.bg_white_dark));
        // The larger circle is drawn first so the smaller primary-colored one sits on it, leaving
        // a 10-pixel ring.
        canvas.drawCircle(thumbX, centerY, 30, thumbPaint);
        thumbPaint.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        canvas.drawCircle(thumbX, centerY, 20, thumbPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = Integer.MAX_VALUE;
        switch (widthSpecMode) {
            case MeasureSpec.EXACTLY:
                width = widthSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(width, widthSpecSize);
                break;
        }
        measuredWidth = width;
        // The thumb starts centred while progress is -1, before a drag or setProgress; after
        // that it stands at the progress.
        thumbX = width / 2;
        //横线起止位置
        trackStart = 60;
        trackEnd = width - trackStart;
        // With width 1000 the track runs from 60 to 940, so progress 25 places the thumb at 25 *
        // 880 / 100 + 60 = 280.
        if (progress >= 0) thumbX = progress * (trackEnd - trackStart) / 100 + trackStart;

        // 计算刻度位置
        tickPositions = new ArrayList<>();
        for (int i = 0; i < scaleStr.length; i++) {
            // The span is divided with integers: for 5 labels and span 880 each step is 220,
            // giving 60, 280, 500, 720, 940; if the span does not divide evenly, the last tick
            // falls short of trackEnd.
            tickPositions.add(i,trackStart + (trackEnd - trackStart) / (scaleStr.length - 1) * i);
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = Integer.MAX_VALUE;
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, heightSpecSize);
                break;
        }


        // The track, ticks and thumb are all drawn on this horizontal center line.
        centerY = height / 2;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event keeps the rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                thumbX = (int) event.getX();
                // Clamping keeps the thumb on the track, so the derived progress stays within 0 to
                // 100.
                if (thumbX >= trackEnd) {
                    thumbX = trackEnd;
                } else if (thumbX <= trackStart) {
                    thumbX = trackStart;
                }


                if (progressListener != null) {
                    // Progress is recomputed only when a listener is attached; a touch at x 500 on
                    // a 60 to 940 track gives 440 * 100 / 880 = 50.
                    progress = (thumbX - trackStart) * 100 / (trackEnd - trackStart);
                    progressListener.onProgressChanged(progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(progressListener != null){
                    // The release reports the current thumb position, as left by the last move
                    // event.
                    progress = (thumbX - trackStart) * 100 / (trackEnd - trackStart);
                    progressListener.onProgressEnd(progress);
                }

                break;
        }
        return true;
    }

    //设置当前进度
    public void setProgress(float pro) {
        // Fractional input is truncated for the stored progress but used as-is for the thumb
        // position.
        progress = (int) pro;
        // This is the inverse of the touch mapping: 50 gives 50 * 880 / 100 + 60 = 500. Before the
        // first measure, both track ends are 0, so the thumb goes to 0 until the measure places it.
        thumbX = (int) (pro*(trackEnd - trackStart)/100+trackStart);
        invalidate();
    }

    public interface ProgressListener {
        void onProgressChanged(float progress);
        void onProgressEnd(float progress);
    }

    /**
     * Null until set; touch handling checks for null before each callback.
     */
    public ScaleView.ProgressListener progressListener;

    public void setProgressListener(ScaleView.ProgressListener listener) {
        progressListener = listener;
    }

    //外部设置刻度
    public void setScaleStr(String[] str){
        scaleStr = str;
        // The new layout reruns onMeasure, which rebuilds tickPositions for the new label count.
        requestLayout();
    }
}
