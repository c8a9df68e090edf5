/*
 * Supplies a Context and resolves color resource ids to packed ARGB color ints.
 */
package app.ui.base;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

/**
 * 提供颜色资源获取接口。
 */
public interface ColorContext {
    Context getContext();

    @ColorInt
    int getColorRes(@ColorRes int resId);

}
