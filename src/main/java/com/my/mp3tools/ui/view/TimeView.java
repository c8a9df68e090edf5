/*
 * Composite picker that shows a duration as three stepper children for minutes, seconds and
 * milliseconds, and treats them as one millisecond count. initView inflates the layout into this
 * view and registers this view as each child's value-change listener. onValueChanged recomputes
 * the total through getValue and passes it to the outer listener. setValue runs the other way,
 * splitting a total into the three children, and only if it lies within minValue and maxValue.
 */
package com.my.mp3tools.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.my.mp3tools.R;

import app.ui.stepper.MinuteLimitValidator;
import app.ui.stepper.SecondLimitValidator;
import app.ui.stepper.TimeLimitValidator;

public class TimeView extends LinearLayoutCompat implements AddSubtractionView.ValueChangeListener {

    /**
     * The three children stay null until initView runs. The two-argument constructor calls it; the
     * one-argument constructor does not.
     */
    public AddSubtractionView minuteView;
    public AddSubtractionView secondView;
    public AddSubtractionView millisecondView;
    /**
     * Only setValue checks these bounds. getValue and edits made through the children are not
     * clamped here.
     */
    public long maxValue = Integer.MAX_VALUE;
    public long minValue = 0;

    public AddSubtractionView.ValueChangeListener onChangeListener;
    @Override
    public void onValueChanged(long v) {
        if(onChangeListener != null){
            onChangeListener.onValueChanged(getValue());
        }
    }

    /**
     * Example: 2 minutes, 5 seconds and 300 ms give (2*60+5)*1000+300 = 125300.
     */
    public long getValue() {
        long v = minuteView.getValue();
        v = v * 60 + secondView.getValue();
        v = v * 1000 + millisecondView.getValue();
        return v;
    }

    public final void initView(Context context) {
        // Passing this view as the root attaches the inflated layout to it and returns it, so the
        // ids below are found among its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.mp3tools_time_picker_view,this);
        minuteView = view.findViewById(R.id.minute);
        secondView = view.findViewById(R.id.second);
        millisecondView = view.findViewById(R.id.millisecond);

        // The same handler serves all three children, so a change to any one of them reports the
        // combined total.
        minuteView.setOnChangeListener(this);
        secondView.setOnChangeListener(this);
        millisecondView.setOnChangeListener(this);

        // Each child also gets a separate touch-change listener built around this view, in
        // addition to the value-change listener set above.
        minuteView.setOnTouchChangeListener(new MinuteLimitValidator(this));
        secondView.setOnTouchChangeListener(new SecondLimitValidator(this));
        millisecondView.setOnTouchChangeListener(new TimeLimitValidator(this));
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setMillisecond(int v) {
        // Does nothing when the children were never inflated, as happens after the one-argument
        // constructor.
        if(millisecondView != null) {
            millisecondView.setValue(v);
        }
    }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    public void setMinute(int v) {
        if(minuteView != null) {
            minuteView.setValue(v);
        }
    }

    public void setOnChangeListener(AddSubtractionView.ValueChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setSecond(int v) {
        if(secondView != null) {
            secondView.setValue(v);
        }
    }

    public void setValue(long v){
        // An out-of-range value is dropped without touching the children or raising an error. Both
        // bounds are inclusive, so v equal to maxValue or minValue passes.
        if (maxValue < v){
            return;
        }else if(minValue > v){
            return;
        }
        // Example: 125300 gives m = 300, then v = 125 and s = 5, then v = 2 minutes. Minutes take
        // whatever remains, with no upper wrap.
        int m = (int) (v % 1000);
        v = v / 1000;
        int s = (int) (v % 60);
        v = v / 60;
        int i = (int) v;
        setMinute(i);
        setSecond(s);
        setMillisecond(m);
    }

    public TimeView(@NonNull Context context) {
        super(context);
    }

    public TimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }
}
