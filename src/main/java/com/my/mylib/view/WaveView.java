/*
 * Keeps up to maxCount samples and draws each one as a vertical bar centred on a midline, with the
 * newest at the right edge. addSample and reset lock the list and use postInvalidate, so they can
 * be called off the UI thread. onDraw takes the same lock while it reads the list.
 */
package com.my.mylib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音实时波形：addSample 加入一个采样（16 位 PCM），从右向左滚动绘制
 */
public class WaveView extends View {
    /**
     * 已加入的采样，最多保留 maxCount 个
     */
    public List<Short> dataList = new ArrayList<Short>();
    /**
     * This is only the starting value. onSizeChanged replaces it with the number of bars that fit
     * the width.
     */
    public int maxCount = 600;
    public float lineWidth = 2f;
    public Paint wavePaint;
    public Paint centerPaint;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(Color.parseColor("#FF5A5F"));
        wavePaint.setStrokeWidth(lineWidth);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.parseColor("#33000000"));
        centerPaint.setStrokeWidth(1f);
    }

    /**
     * 加入一个采样并刷新
     */
    public void addSample(short sample) {
        synchronized (dataList) {
            dataList.add(sample);
            // Removes the oldest samples first. It loops instead of removing once because a resize
            // may have lowered maxCount by more than one.
            while (dataList.size() > maxCount) {
                dataList.remove(0);
            }
        }
        postInvalidate();
    }

    /**
     * 清空波形
     */
    public void reset() {
        synchronized (dataList) {
            dataList.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            // Allows one bar per lineWidth*2 pixels: a 600 px view with lineWidth 2 fits 150 bars.
            // Samples beyond the new count are trimmed only by the next addSample.
            maxCount = Math.max(1, (int) (w / (lineWidth * 2)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerY = height / 2f;
        canvas.drawLine(0, centerY, width, centerY, centerPaint);
        synchronized (dataList) {
            int count = dataList.size();
            float step = lineWidth * 2;
            // Starting at width minus step*count puts the last sample at the right edge. While
            // fewer samples than fit have arrived, the left side stays empty.
            float x = width - step * count;
            for (int i = 0; i < count; i++, x += step) {
                // Scales |sample| from 0..32767 to 0..centerY. Anything under 1 px is raised to 1,
                // so silence still draws a minimal bar.
                float amp = Math.abs((float) dataList.get(i)) / Short.MAX_VALUE * centerY;
                if (amp < 1f) amp = 1f;
                canvas.drawLine(x, centerY - amp, x, centerY + amp, wavePaint);
            }
        }
    }
}
