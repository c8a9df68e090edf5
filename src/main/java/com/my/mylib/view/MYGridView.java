/*
 * Makes a GridView measure its height as AT_MOST a very large size, so GridView's own measuring
 * sizes it to fit all its rows instead of a fixed viewport.
 */
package com.my.mylib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MYGridView extends GridView {
    public MYGridView(Context context) {
        super(context);
    }

    public MYGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the
        // largest size that still fits.
        int extendedSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, extendedSpec);
    }
}
