/*
 * Turns an EditText into a field that shows a clear icon at its right edge whenever it holds text,
 * and empties the field when a touch is released over that icon. Every constructor loads the icon
 * and registers a text watcher, which re-checks the icon after each edit. onMeasure stores the
 * measured height in the height field. updateClearIcon sizes the icon from that value, and
 * onTouchEvent hit-tests against those icon bounds.
 */
package com.my.mylib.view;

import com.my.mp3tools.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Used as the left and top of the icon bounds.
     */
    public static final int ZERO = 0;

    // 清除图标
    public Drawable drawable;

    /**
     * Last height chosen in onMeasure; it stays 0 until the first measure pass, and the icon is
     * drawn as a square of half this value.
     */
    public int height;

    public ClearEditText(Context context) {
        super(context);
        setupClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClearIcon(context);

    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClearIcon(context);

    }

    /**
     * Final, so calls from the constructors can never reach a subclass override; the icon stays
     * hidden until the watcher first sees text.
     */
    public final void setupClearIcon(Context context) {

        // 清除图标资源
        drawable = context.getResources().getDrawable(R.mipmap.account_edit_clear);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only this callback does work, so every edit, including the setText("") done by a
                // touch on the icon, re-runs the show or hide check.
                updateClearIcon();
            }
        });


    }

    /**
     * 根据输入框输入值的长度来判断是否显示清除小图标
     */
    public final void updateClearIcon() {
        //设置清除图标的显示与隐藏
        if (length() < 1) {
            // With no text, all four compound drawables are removed, which hides the icon.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // Gives the icon a square half the measured height, e.g. height 100 gives a 50 by 50
            // icon; setCompoundDrawables keeps these bounds instead of the intrinsic ones.
            drawable.setBounds(ZERO, ZERO, height / 2, height / 2);
            setCompoundDrawables(null, null, drawable, null);
        }

    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The local height shadows the field. Each axis takes the spec size when EXACTLY, at most
        // 100 px when AT_MOST (spec 300 gives 100) and 100 px when UNSPECIFIED.
        int width, height;
        if (wSpecMode == MeasureSpec.EXACTLY) {
            width = wSpecSize;
        } else if (wSpecMode == MeasureSpec.AT_MOST) {
            width = Math.min(100, wSpecSize);
        } else {
            width = 100;
        }
        if (hSpecMode == MeasureSpec.EXACTLY) {
            height = hSpecSize;
        } else if (hSpecMode == MeasureSpec.AT_MOST) {
            height = Math.min(100, hSpecSize);
        } else {
            height = 100;
        }
        // Stored before updateClearIcon so the icon is sized from this pass, not the previous one.
        this.height = height;

        // Right padding is a quarter of the height, e.g. 25 px for 100, leaving room beside the
        // text for the half-height icon.
        setPadding(10, 0, height / 4, 10);
        updateClearIcon();
        setMeasuredDimension(width, height);
    }

    /*
     * 监听用户点击小图片清除内容
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a release to the right of width minus right padding minus the icon's drawn
            // width clears the text. The event still goes to super, so normal editing handling
            // runs.
            if (event.getX() > getWidth() - getPaddingRight() - drawable.getBounds().width()) {
                setText("");
            }
        }
        // The result of super is returned for every action, including a release that cleared the
        // text.
        return super.onTouchEvent(event);
    }
}
