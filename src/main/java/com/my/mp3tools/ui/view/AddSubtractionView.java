/*
 * Builds a horizontal row of three text views (minus, value and plus) in init and attaches click
 * listeners built from this view to the minus and plus views. value is clamped only in setValue;
 * the setters for the bounds, step, validator and change listener just store their fields.
 */
package com.my.mp3tools.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.stepper.DecreaseClickListener;
import app.ui.stepper.IncreaseClickListener;

/**
 * 加减步进器：“-” 数值 “+”，数值限在 [minValue, maxValue]，可加校验器与变化监听。
 */
public class AddSubtractionView extends LinearLayout {
    /**
     * Field initializers run before the constructors call init, so the value view starts out
     * showing 0.
     */
    public int value = 0;
    public int minValue = 0;
    public int maxValue = Integer.MAX_VALUE;
    public int step = 1;
    public ValueValidator validator;
    public ValueChangeListener changeListener;
    public TextView minusView, valueView, plusView;

    public interface ValueChangeListener {
        void onValueChanged(long value);
    }

    public interface ValueValidator {
        boolean isAtLeastMin(long value);

        boolean isAtMostMax(long value);
    }

    public AddSubtractionView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AddSubtractionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddSubtractionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor after super, so each way of creating the view builds the same
     * three children.
     */
    public void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = makeText(context, "-");
        valueView = makeText(context, String.valueOf(value));
        plusView = makeText(context, "+");
        addView(minusView);
        addView(valueView);
        addView(plusView);
        minusView.setOnClickListener(new DecreaseClickListener(this));
        plusView.setOnClickListener(new IncreaseClickListener(this));
    }

    public TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Vertical padding is 6dp and horizontal padding twice that, e.g. 18 px and 36 px at
        // density 3.0.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        return tv;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int v) {
        // Clamps to the range, e.g. with bounds 1 and 5, 9 becomes 5 and -2 becomes 1; if minValue
        // exceeds maxValue, the max wins.
        if (v < minValue) v = minValue;
        if (v > maxValue) v = maxValue;
        value = v;
        // This guards calls made before init has created the view; changeListener is not called
        // here.
        if (valueView != null) {
            valueView.setText(String.valueOf(v));
        }
    }

    public void setMinValue(int minValue) {
        // The current value is not re-clamped to the new bound.
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setOnChangeListener(ValueChangeListener listener) {
        this.changeListener = listener;
    }

    // 校验器：加减后的总值越界时撤回
    public void setOnTouchChangeListener(ValueValidator validator) {
        this.validator = validator;
    }
}
