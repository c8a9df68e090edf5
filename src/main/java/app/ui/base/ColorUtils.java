/*
 * Resolves a color resource through the provider's Context with ContextCompat. An unknown id
 * throws Resources.NotFoundException.
 */
package app.ui.base;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

/**
 * 颜色资源获取工具类。
 */
public final class ColorUtils {

    /**
     * 从给定的 ColorContext 获取指定颜色资源。
     */
    @ColorInt
    public static int resolveColor(ColorContext provider, int resId) {
        return ContextCompat.getColor(provider.getContext(), resId);
    }
}
