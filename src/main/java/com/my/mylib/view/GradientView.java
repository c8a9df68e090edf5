/*
 * Draws a button by hand: a background filled with a horizontal gradient, or a 1dp outline when a
 * stroke color is set, shaped by one corner radius or by four separate ones, plus an optional left
 * icon and either left-aligned or centered text. The constructor reads all styling from attributes
 * and measures the text once. onMeasure sizes the view from those text bounds and the icon, and
 * stores viewWidth and viewHeight for onDraw. With pressAnimated, touch events swap in the pressed
 * colors and keep the previous ones in the saved fields. They are put back on release or cancel,
 * or by restoreTask 300 ms after the last move.
 */
package com.my.mylib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.res.ResourceIds;
import app.util.ScreenUtil;

public class GradientView extends View {
    /**
     * Kept so onDraw can convert the 1dp stroke width to pixels.
     */
    public Context context;
    /**
     * One paint serves the background, outline, icon and text; onDraw resets shader, style and
     * color before each use.
     */
    public Paint paint;
    /**
     * Bounds of the current text at textSize; the constructor and setText refresh them, and
     * onMeasure sizes the view from them.
     */
    public Rect textBounds;

    public int startColor;//渐变起点色
    /**
     * The saved fields hold the colors in use at ACTION_DOWN, so a release, cancel or restoreTask
     * can put them back.
     */
    public int savedStartColor;//灰度颜色原始值
    public int endColor;//渐变终点色
    public int savedEndColor;//灰度颜色原始值
    public int strokeColor;//边框颜色
    public int savedStrokeColor;//灰度颜色原始值
    public int contentColor;//文字颜色
    public int savedContentColor;//灰度颜色原始值
    public int pressedStartColor;//灰度颜色起点色
    public int pressedEndColor;//灰度颜色终点色
    public int pressedContentColor;//灰度颜色文字色
    /**
     * Set only in onMeasure; the background, icon and left-aligned text are laid out from these
     * values.
     */
    public int viewWidth, viewHeight;
    public int textSize;//文字大小
    public int textAlign;//文字对齐位置,0居左,其他居中
    //
    public int contentMarginLeft;//显示的内容距离左边边距width(padding不包含)

    /**
     * Used only when all four per-corner radii are 0.
     */
    public int cornerRadius;//圆角角度，若四角角度值一致,使用cornerRadius
    public int radiusTopLeft;//左上角
    public int radiusTopRight;//右上角
    public int radiusBottomRight;//右下角
    public int radiusBottomLeft;//左下角
    public Bitmap icon;//图标
    public int iconWidth, iconHeight;//图标
    public String text;//显示文字

    //
    public boolean pressAnimated = false;//是否按下变色
    //
    public Handler handler = new Handler();
    /**
     * Puts back the colors saved on ACTION_DOWN and redraws; posted 300 ms after a move and run
     * directly on cancel.
     */
    public Runnable restoreTask = new Runnable() {
        @Override
        public void run() {
            strokeColor = savedStrokeColor;
            startColor = savedStartColor;
            endColor = savedEndColor;
            contentColor = savedContentColor;
            //
            invalidate();
        }
    };

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"Recycle", "ResourceType"})
    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by position in ResourceIds.sizeIds. Colors default to 0, the corner
        // radius to 5dp, the text size to 16sp, and the other sizes to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.sizeIds);
        if (a != null) {
            strokeColor = a.getColor(20, 0x00000000);
            startColor = a.getColor(19, 0x00000000);
            a.getColor(0, 0x00000000);
            endColor = a.getColor(6, 0x00000000);
            pressAnimated = a.getBoolean(10, false);
            pressedContentColor = a.getColor(15, 0x00000000);
            pressedStartColor = a.getColor(14, 0x00000000);
            pressedEndColor = a.getColor(13, 0x00000000);
            textAlign = a.getInteger(4, 0);
            icon = BitmapFactory.decodeResource(getResources(), a.getResourceId(7, 0));
            iconWidth = a.getDimensionPixelSize(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            iconHeight = a.getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            text = a.getString(5);
            cornerRadius = a.getDimensionPixelSize(16, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            //
            radiusTopLeft = a.getDimensionPixelSize(12, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));//左上角
            radiusTopRight = a.getDimensionPixelSize(18, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));//右上角
            radiusBottomRight = a.getDimensionPixelSize(17, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));//右下角
            radiusBottomLeft = a.getDimensionPixelSize(11, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));//左下角
            //
            textSize = a.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            contentMarginLeft = a.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            contentColor = a.getColor(1, 0x00000000);
            a.recycle();
        }

        // Without a bitmap the icon size is forced to 0, so measuring and the text offset ignore
        // any icon size given in attributes.
        if (icon == null) iconWidth = 0;
        if (icon == null) iconHeight = 0;
        // The text attr's id can't be kept in the built resources, so a layout gives the text as
        // android:contentDescription; with neither, the view shows no text instead of failing.
        if (text == null) {
            text = getContentDescription() == null ? "" : getContentDescription().toString();
        }
        //
        paint = new Paint();
        textBounds = new Rect();
        paint.setTextSize(textSize);
        // Text size must be on the paint before the bounds are taken, because onMeasure depends on
        // them.
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    public String getText() {
        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);  // 设置画笔的锯齿效果
        //设置背景
        //设置线性渐变的Shader效果
        LinearGradient linearGradient = new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        //设置画笔
        if (strokeColor != 0) {
            paint.setStrokeJoin(Paint.Join.ROUND);// 设置笔刷转弯处为圆角
            paint.setStyle(Paint.Style.STROKE);// 设置画笔模式为空心
            paint.setShader(null);
            paint.setColor(strokeColor);// 设置画笔颜色
            paint.setStrokeWidth(ScreenUtil.dp2px(context, 1));// 设置画笔宽度
        }
        // With every per-corner radius 0, a uniform rounded rect inset 2.5 px uses cornerRadius.
        // Otherwise a path with quadratic corners uses each radius, where 0 gives a square corner.
        // The canvas is also clipped to that path, so the icon and text are clipped too.
        if (radiusBottomLeft == 0 && radiusTopLeft == 0 && radiusBottomRight == 0 && radiusTopRight == 0) { //四角一致，使用drawRoundRect绘制
            RectF rect = new RectF(2.5f, 2.5f, viewWidth - 2.5f, viewHeight - 2.5f);// 设置个新的长方形
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);//第二个参数是x半径，第三个参数是y半径
        } else { //各角不一致，使用Path绘制
            Path roundPath = new Path();
            roundPath.moveTo(radiusTopLeft, 0);//左上角
            roundPath.lineTo(viewWidth - radiusTopRight, 0);
            roundPath.quadTo(viewWidth, 0, viewWidth, radiusTopRight);//右上角
            roundPath.lineTo(viewWidth, viewHeight - radiusBottomRight);
            roundPath.quadTo(viewWidth, viewHeight, viewWidth - radiusBottomRight, viewHeight);//右下角
            roundPath.lineTo(radiusBottomLeft, viewHeight);
            roundPath.quadTo(0, viewHeight, 0, viewHeight - radiusBottomLeft);//左下角
            roundPath.lineTo(0, radiusTopLeft);
            roundPath.quadTo(0, 0, radiusTopLeft, 0);//左上角
            canvas.clipPath(roundPath);
            canvas.drawPath(roundPath, paint);
        }
        if (icon != null) {
            RectF rect = new RectF();
            // The icon sits at the left padding and is centered vertically, e.g. viewHeight 100
            // and iconHeight 40 give top 30 and bottom 70.
            rect.set(getPaddingLeft(), viewHeight / 2 - iconHeight / 2, getPaddingLeft() + iconWidth, viewHeight / 2 + iconHeight / 2);
            canvas.drawBitmap(icon, null, rect, paint);
        }
        //设置文字
        paint.setStyle(Paint.Style.FILL);// 设置画笔模式为实心
        paint.setShader(null);  // 去除shader效果
        paint.setColor(contentColor);// 设置画笔颜色
        paint.setTextSize(textSize);
        paint.setFakeBoldText(false);
        if (textAlign == 0) {//居左
            paint.setTextAlign(Paint.Align.LEFT);
            // 计算绘制文字时的偏移量，使其能够垂直居中显示, 文字基准线在view中间
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();// 获取字体基线，用来对齐
            // Centers the text's top-to-bottom box in the view, e.g. top -30, bottom 8 and
            // viewHeight 100 give (100 - 8 - 30) / 2 + 30 = 61; x starts after the left padding,
            // the icon and contentMarginLeft.
            int baseline = (viewHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(text, iconWidth + contentMarginLeft + getPaddingLeft(), baseline, paint);
        } else {//居中
            // 居中绘制文字
            paint.setTextAlign(Paint.Align.CENTER);
            // Centered text uses the canvas size, not viewWidth and viewHeight; shifting by half
            // of ascent plus descent puts the glyphs' middle at mid-height.
            int baseX = canvas.getWidth() / 2;
            float baseY = canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, baseX, (int) baseY, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first, then the measured size is replaced with the values below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {//如果是明确的值或者MATCH_PARENT,直接用传进来的值
            viewWidth = specSize;
        } else {
            int iconWidth2 = iconWidth;
            int textWidth2 = textBounds.width();
            //如果是wrap_content的话
            // For wrap_content or UNSPECIFIED the width is padding, icon, margin and text, not
            // capped by the spec.
            viewWidth = getPaddingLeft() + iconWidth2 + textWidth2 + getPaddingRight() + contentMarginLeft;
        }
        specMode = MeasureSpec.getMode(heightMeasureSpec);
        specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            viewHeight = specSize;
        } else {
            // Height is the icon plus vertical padding plus the text height, e.g. 10 + 24 + 10 +
            // 20 = 64; AT_MOST caps this at the spec size, and UNSPECIFIED takes it as is.
            int iconHeight2 = getPaddingTop() + iconHeight + getPaddingBottom();
            int textHeight2 = textBounds.height();
            if (specMode == MeasureSpec.AT_MOST) {//如果是wrap_content的话
                viewHeight = Math.min(iconHeight2 + textHeight2, specSize);
            } else {
                viewHeight = iconHeight2 + textHeight2;
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When animated, every event is consumed so later events of the gesture arrive here.
        // Otherwise each delivered event calls performClick and returns false; by View dispatch,
        // false on ACTION_DOWN means the rest of that gesture is not delivered here.
        if (pressAnimated) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (pressAnimated) {
                        // The current colors are saved before the pressed ones replace them;
                        // clearing the stroke makes the pressed state draw a gradient fill instead
                        // of an outline.
                        savedStrokeColor = strokeColor;
                        savedStartColor = startColor;
                        savedEndColor = endColor;
                        savedContentColor = contentColor;
                        //
                        strokeColor = 0x00000000;
                        startColor = pressedStartColor;
                        endColor = pressedEndColor;
                        contentColor = pressedContentColor;

                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The click fires on release; then any pending restore is cancelled and the
                    // saved colors are put back at once.
                    performClick();
                    if (pressAnimated) {
                        handler.removeCallbacks(restoreTask);
                        strokeColor = savedStrokeColor;
                        startColor = savedStartColor;
                        endColor = savedEndColor;
                        contentColor = savedContentColor;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pressAnimated) {
                        // Each move pushes the restore 300 ms further out, so the pressed colors
                        // stay while the finger keeps moving and revert 300 ms after it stops.
                        handler.removeCallbacks(restoreTask);
                        handler.postDelayed(restoreTask, 300);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(restoreTask);
                    // Cancel restores at once instead of waiting for the delayed task.
                    restoreTask.run();
                    break;
            }
            return true;
        } else {
            performClick();
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 设置一个单色
     */
    public void setBgColor(@ColorInt int color) {
        // Gives a solid fill by making both gradient ends equal and clearing the outline.
        startColor = color;
        endColor = color;
        strokeColor = 0x00000000;
        //刷新
        invalidate();
    }

    /**
     * This setter, and those for endColor and contentColor, does not redraw; the value shows on
     * the next draw.
     */
    public void setStartColor(@ColorInt int color) {
        this.startColor = color;
    }

    public void setEndColor(@ColorInt int color) {
        this.endColor = color;
    }

    public void setContentColor(@ColorInt int color) {
        this.contentColor = color;
    }

    public void setStrokeColor(@ColorInt int color) {
        // The stroke color also becomes both gradient ends, so a later setStrokeColor(0) leaves a
        // solid fill in the old stroke color.
        this.strokeColor = color;
        startColor = strokeColor;
        endColor = strokeColor;
        //刷新
        invalidate();
    }

    public void setText(String text) {
        // Null or empty text is ignored and the old text stays. Otherwise the bounds are
        // re-measured and a layout is requested, because width and height depend on them.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            //
            requestLayout();
            invalidate();
        }
    }

    /**
     * No relayout or redraw; the new margin is used from the next measure and draw.
     */
    public void setContentMarginLeft(int contentMarginLeft) {
        this.contentMarginLeft = contentMarginLeft;
    }
}
