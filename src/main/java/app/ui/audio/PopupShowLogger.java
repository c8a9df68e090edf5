/*
 * Stateless listener that logs a debug line under tag MergeAdapter2 each time a PopupWindowHelper
 * popup is shown; the shared INSTANCE can be reused for any number of popups.
 */
package app.ui.audio;

import android.util.Log;

import app.ui.popup.PopupWindowHelper;

/**
 * 弹窗显示时的日志记录监听器。
 * <p>该类实现了{@link PopupWindowHelper.PopupShowListener}接口，当弹窗显示时记录调试日志。</p>
 */
public final class PopupShowLogger implements PopupWindowHelper.PopupShowListener {

    /**
     * 共享实例
     */
    public static final PopupShowLogger INSTANCE = new PopupShowLogger();

    /**
     * 弹窗显示时的回调方法，记录调试日志
     *
     * @param popup 显示的弹窗辅助类实例
     */
    @Override
    public void onShow(PopupWindowHelper popup) {
        Log.d("MergeAdapter2","PopupWindow 显示了");
    }
}
