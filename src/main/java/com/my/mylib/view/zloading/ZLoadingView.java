/*
 * Draws a 270-degree arc over whatever image the base class shows, and keeps redrawing it while
 * the view is shown. The arc's start angle comes from the time since startTime, scaled by
 * loadingParams.speed. setLoadingBuilder restarts that clock, and setColorFilter passes its filter
 * on to the arc paint.
 */
package com.my.mylib.view.zloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.widget.loading.LoadingParams;
import app.res.widget.loading.LoadingStyle;

// 旋转的圆弧加载动画；颜色取 setColorFilter 的颜色，转速取 loadingParams.speed
public class ZLoadingView extends AppCompatImageView {
    public LoadingParams loadingParams = new LoadingParams();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int arcColor = Color.WHITE;
    /**
     * Time origin for currentAngle. It is set when the view is built and reset by
     * setLoadingBuilder.
     */
    public long startTime = SystemClock.uptimeMillis();

    public ZLoadingView(Context context) {
        this(context, null);
    }

    public ZLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLoadingBuilder(LoadingStyle style) {
        loadingParams.style = style;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    // setColorFilter(color, mode) 给的颜色经由 ColorFilter 作用到圆弧画笔上
    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        paint.setColorFilter(cf);
        invalidate();
    }

    public float currentAngle() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // speed is the number of turns per second: speed 1 after 250 ms gives 90 degrees. The
        // modulo keeps the result in [0, 360).
        return (float) ((elapsed * 360.0 / 1000.0 * loadingParams.speed) % 360.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        // The stroke is a twelfth of the shorter side but at least 2 px. The bounds are inset by
        // the whole stroke, so 120x120 gives stroke 10 and bounds from 10 to 110.
        float stroke = Math.max(2f, Math.min(w, h) / 12f);
        paint.setStrokeWidth(stroke);
        paint.setColor(arcColor);
        bounds.set(stroke, stroke, w - stroke, h - stroke);
        canvas.drawArc(bounds, currentAngle(), 270f, false, paint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
