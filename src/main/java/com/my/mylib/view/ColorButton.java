/*
 * Builds a checkable color swatch from an inflated layout that holds a color image and a
 * check-mark image. Checked state has no field of its own: it is the visibility of the check mark.
 * A color of 0 means transparent; in that case a separate drawable is shown and both images are
 * tinted with replaceColor. setColor reads replaceColor when it is called, so a later
 * setReplaceColor only takes effect on the next setColor(0). onMeasure squares the color image to
 * its smaller side.
 */
package com.my.mylib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.mylib.R;

/*
note:颜色选择器
 */

public class ColorButton extends FrameLayout implements Checkable {

    public ImageView colorView;
    public ImageView checkView;

    /**
     * Only setColor assigns this; the constructor never calls it, so the images show the layout's
     * own look until then.
     */
    public int color;//颜色，0表示透明
    public int replaceColor;//颜色，0表示透明时替代颜色

    public ColorButton(@NonNull Context context) {
        this(context, null);
    }


    public ColorButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        LayoutInflater.from(context).inflate(R.layout.item_color_button, this, true);
        // Sets the default replacement color before any setColor call can use it.
        setReplaceColor(getResources().getColor(R.color.table_style_no_fill_color));

        colorView = this.findViewById(R.id.color_view);
        checkView = this.findViewById(R.id.check_view);

        // Starts unchecked.
        checkView.setVisibility(INVISIBLE);

    }

    /*
        note:获取显示色，0表示透明色
     */
    public int getColor() {
        return color;
    }


    /*
       note:获取替代显示色
    */
    public int getReplaceColor() {
        return replaceColor;
    }

    @Override
    public boolean isChecked() {
        // Reads the state from visibility, so any other change to checkView's visibility also
        // changes isChecked.
        return checkView.getVisibility() == VISIBLE;
    }


    /*
    note:重设大小尺寸为正方形
    */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After super has measured the children, a non-square color image is measured again as a
        // square of its smaller side, e.g. 80 by 60 becomes 60 by 60; the frame's own measured
        // size is left as super set it.
        int w = colorView.getMeasuredWidth();
        int h = colorView.getMeasuredHeight();
        if (w > 0 && h > 0 && w != h) { //需要修改
            if (w > h) w = h;
            int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            int hs = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);

            colorView.measure(ws, hs);
        }
    }


    @Override
    public void setChecked(boolean checked) {
        checkView.setVisibility(checked ? VISIBLE : INVISIBLE);
    }


    /*
     note:设置显示色，0表示透明色
    */
    public void setColor(int color) {
        this.color = color;
        // Zero selects the transparent look: the color image and the check mark are both tinted
        // with the replacement color.
        if (color == 0) {
            int replaceColor = getReplaceColor();
            colorView.setImageResource(R.drawable.bg_color_button_no);
            colorView.setImageTintList(ColorStateList.valueOf(replaceColor));
            checkView.setImageTintList(ColorStateList.valueOf(replaceColor));
        } else {
            colorView.setImageResource(R.drawable.bg_color_button);
            colorView.setImageTintList(ColorStateList.valueOf(color));
            // A null tint removes the earlier tint from the check mark, so it shows its own colors
            // over a real color.
            checkView.setImageTintList(null);
        }
    }

    /*
        note:设置透明时的替代色
    */
    public void setReplaceColor(int replaceColor) {
        // Does not repaint; the value is used on the next setColor(0).
        this.replaceColor = replaceColor;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

}
