package app.ui.base;

import android.view.View;

/**
 * 点击绑定的占位工具类。
 */
public final class ClickBinder {

    /**
     * 空实现，不做任何处理。
     */
    public static void bindClick(ViewClickListener listener, View target) {
    }
}
