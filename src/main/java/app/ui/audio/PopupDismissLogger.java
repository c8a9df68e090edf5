/*
 * Listener that writes a debug log line under the tag MergeAdapter2 whenever a PopupWindowHelper
 * popup is dismissed; it holds no state, so the single INSTANCE can be reused across popups.
 */
package app.ui.audio;

import android.util.Log;

import app.ui.popup.PopupWindowHelper;

/**
 * PopupWindow关闭时的日志记录监听器。
 * <p>该类实现了{@link PopupWindowHelper.PopupDismissListener}接口，当弹窗被销毁时记录调试日志。</p>
 *
 * @see PopupWindowHelper
 */
public final class PopupDismissLogger implements PopupWindowHelper.PopupDismissListener {

    /**
     * 共享实例
     */
    public static final PopupDismissLogger INSTANCE = new PopupDismissLogger();

    /**
     * 弹窗消失时的回调方法，记录调试日志
     *
     * @param popup 关闭的弹窗辅助类实例
     */
    @Override
    public void onDismiss(PopupWindowHelper popup) {
        Log.d("MergeAdapter2","PopupWindow 销毁了");
    }
}
