/*
 * Draws pulsing text in place of the parent's arc. The text is centred, its size is half the view
 * height, and its alpha follows the parent's currentAngle. The view keeps redrawing itself while
 * shown.
 */
package com.my.mylib.view.zloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.ColorFilter;
import android.util.AttributeSet;

// 文字随动画闪烁的加载视图
public class ZLoadingTextView extends ZLoadingView {
    public String text = "";
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZLoadingTextView(Context context) {
        this(context, null);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        // Colours the text with arcColor, the same colour as the parent's arc, and then applies
        // the filter on top.
        textPaint.setColor(arcColor);
        textPaint.setColorFilter(cf);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so neither the image nor the parent's arc is drawn. Only the
        // text appears.
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        textPaint.setTextSize(h / 2f);
        // Maps the sine of the angle to an alpha of 1..255: 0 degrees gives 128, 90 gives 255 and
        // 270 gives 1.
        int alpha = (int) (128 + 127 * Math.sin(Math.toRadians(currentAngle())));
        textPaint.setAlpha(alpha);
        // Ascent is negative, so shifting the baseline by half of descent+ascent centres the
        // glyphs vertically.
        canvas.drawText(text, w / 2f, h / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
