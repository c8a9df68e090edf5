/*
 * Draws its drawable clipped to a circle, a rounded rectangle or an oval, with a stroked border on
 * top. The constructor reads shape, border and corner radii from styled attributes; onMeasure
 * fixes the diameter and radius and forces a square for the circle, and onSizeChanged builds the
 * inset bounds used by the other two shapes. onDraw turns the drawable into a bitmap, scales and
 * centres it through a shader matrix, fills the outline with that shader and strokes the same
 * outline with the border paint.
 */
package com.my.mylib.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.res.ResourceIds;

public class RoundImageView extends ImageView {
    public BitmapShader shader;
    public Path path;
    public Matrix matrix;
    public Paint imagePaint, borderPaint;
    private final static int ROUND = 0;
    private final static int RECTANGLE = 1;
    public static final int OVAL = 2;//椭圆
    public int shape;
    public int borderColor;
    public float borderWidth;

    public float cornerRadius;
    public float topLeftRadius;
    public float bottomLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public RectF bounds;
    /**
     * 绘制的直径
     */
    public int diameter;
    /**
     * 画圆的半径
     */
    public float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index into ResourceIds.textIds, so that array's order must match the
        // indices used below; any shape value other than ROUND or RECTANGLE is drawn as an oval.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.textIds, defStyleAttr, 0);
        shape = array.getInt(7, OVAL);
        //设置默认值
        borderColor = array.getColor(0, 0xffffffff);
        borderWidth = array.getDimension(1, 0);
        // Default is 10dp in pixels, truncated to an int, e.g. 27 on a density of 2.75.
        cornerRadius = array.getDimension(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

        topLeftRadius = array.getDimension(4, 0);
        bottomLeftRadius = array.getDimension(3, 0);
        topRightRadius = array.getDimension(6, 0);
        bottomRightRadius = array.getDimension(5, 0);

        //这个typedArray是一个共享资源,用完需要回收
        array.recycle();
        path = new Path();
        matrix = new Matrix();
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //设置画笔颜色和画笔宽度
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // The paints are refreshed on every draw, so a new borderColor or borderWidth shows on the
        // next redraw; with no drawable nothing is drawn, not even the border.
        if (getDrawable() == null) {
            return;
        }
        Drawable mDrawable = getDrawable();
        if (mDrawable != null) {
            Bitmap bitmap;
            if (mDrawable instanceof BitmapDrawable) {
                //如果是bitmap纹理
                bitmap = ((BitmapDrawable) mDrawable).getBitmap();
            } else {
                //不是bitmap纹理，则获取这个drawable的宽高并绘制到bitmap上
                int w = mDrawable.getIntrinsicWidth();
                int h = mDrawable.getIntrinsicHeight();
                // A drawable with no intrinsic size falls back to the view size, and to at least 1
                // pixel so createBitmap never gets a zero dimension.
                if (w <= 0) {
                    w = Math.max(getWidth(), 1);
                }
                if (h <= 0) {
                    h = Math.max(getHeight(), 1);
                }

                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                Canvas canvas1 = new Canvas(bitmap);
                mDrawable.setBounds(0, 0, w, h);
                mDrawable.draw(canvas1);
            }
            // CLAMP repeats edge pixels, so any area outside the scaled bitmap takes its edge
            // colour instead of tiling.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = 1.0f;
            // Centre-crop for the circle: a 200x100 bitmap with diameter 50 gives scale 0.5, dx
            // (100-50)/2 = 25 and dy 0, so the middle 50x50 shows.
            if (shape == ROUND) {
                //获取图片中最小的边
                int minEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());
                //缩放至指定的直径
                scale = 1.0f * diameter / minEdge;
                //居中偏移
                float dx = (bitmap.getWidth() * scale - diameter) / 2;
                float dy = (bitmap.getHeight() * scale - diameter) / 2;
                // setTranslate replaces the whole matrix, so no reset is needed here; the later
                // preScale makes the scale apply before this shift.
                matrix.setTranslate(-dx, -dy);

            } else if (shape == RECTANGLE || shape == OVAL) {
                matrix.reset();
                if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                    float edge1 = getWidth() * 1.0f / bitmap.getWidth();
                    float edge2 = getHeight() * 1.0f / bitmap.getHeight();
                    // The larger ratio makes the bitmap cover the view, e.g. a 100x100 bitmap in a
                    // 200x100 view gives scale 2 and dy (200-100)/2 = 50, cropping top and bottom;
                    // a bitmap already matching the view keeps scale 1.
                    scale = Math.max(edge1, edge2);
                    float dx = (bitmap.getWidth() * scale - getWidth()) / 2;//算出偏移值
                    float dy = (bitmap.getHeight() * scale - getHeight()) / 2;
                    matrix.setTranslate(-dx, -dy);
                }
            }
            matrix.preScale(scale, scale);
            shader.setLocalMatrix(matrix);
            shader.setLocalMatrix(matrix);
            imagePaint.setShader(shader);
        }
        if (shape == RECTANGLE) {
            path.reset();
            // With all four per-corner radii at 0 the uniform cornerRadius is used; otherwise each
            // corner takes its own radius and corners left at 0 stay square.
            if (topLeftRadius == 0 && bottomLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0) {
                path.addRoundRect(bounds, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
            } else {
                //左上，右上，右下，左下
                path.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                        Path.Direction.CW);
            }
            // The fill is drawn first so the border stroke lies over the image edge; bounds must
            // already have been set by onSizeChanged.
            canvas.drawPath(path, imagePaint);
            canvas.drawPath(path, borderPaint);
        } else if (shape == ROUND) {
            //外边缘的圆形
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, imagePaint);
            // Same circle as the fill: with diameter 100 and border 4, radius is 48 and the centre
            // is 50, so the stroke's outer edge meets the view edge.
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, borderPaint);
        } else {
            //绘制椭圆
            canvas.drawOval(bounds, imagePaint);
            canvas.drawOval(bounds, borderPaint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only ROUND sets diameter and radius; diameter / 2 is integer division, so diameter 101
        // with border 4 gives radius 50 - 2 = 48, and the view becomes a square of side diameter.
        if (shape == ROUND) {
            //View的直径
            diameter = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
            //半径的长度
            radius = (diameter / 2) - (borderWidth / 2);
            //设置成正方形-内切圆
            setMeasuredDimension(diameter, diameter);
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shape == RECTANGLE || shape == OVAL) {
            // Inset by half the border width so the centred stroke stays inside the view, e.g.
            // 200x100 with border 4 gives (2, 2, 198, 98); ROUND does not build bounds.
            bounds = new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2);
        }
    }
}
