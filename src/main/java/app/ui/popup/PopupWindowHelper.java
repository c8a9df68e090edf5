/*
 * Extends PopupWindow so that show listeners fire after showAsDropDown(anchor, x, y, gravity) or
 * showAtLocation, with optional dimming of the host Activity's window while the popup shows. On
 * dismissal it resets the window alpha to 1.0 and fires the dismiss listeners. ActivityWatcher
 * dismisses a showing popup when its Activity is destroyed.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 带显示/关闭监听、背景变暗和随界面销毁自动关闭的 PopupWindow。
 */
public class PopupWindowHelper extends PopupWindow {
    public final Context context;
    public List<PopupShowListener> showListeners = new ArrayList<>();
    public List<PopupDismissListener> dismissListeners = new ArrayList<>();
    public Dimmer dimmer;

    public interface PopupShowListener {
        void onShow(PopupWindowHelper popup);
    }

    public interface PopupDismissListener {
        void onDismiss(PopupWindowHelper popup);
    }

    // 弹窗显示时把所在窗口调暗到 alpha
    public static class Dimmer {
        /**
         * 1.0 means no dimming. fireShow only dims for values below 1.0; for example, 0.5 sets the
         * window alpha to half.
         */
        public float alpha = 1.0f;
    }

    public PopupWindowHelper(Context context) {
        super(context);
        this.context = context;
        this.dimmer = new Dimmer();
        // Installed through super. A later setOnDismissListener call on this popup would replace
        // this handler and stop both the alpha reset and the listener calls.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
                // Iterates over a copy, so a listener can add or remove listeners during its
                // callback without a ConcurrentModificationException.
                for (PopupDismissListener l : new ArrayList<>(dismissListeners)) {
                    l.onDismiss(PopupWindowHelper.this);
                }
            }
        });
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it affect this popup.
     * A null argument installs a new empty list.
     */
    public static void setDismissListeners(PopupWindowHelper popup, List<PopupDismissListener> listeners) {
        popup.dismissListeners = listeners == null ? new ArrayList<PopupDismissListener>() : listeners;
    }

    public static void setShowListeners(PopupWindowHelper popup, List<PopupShowListener> listeners) {
        popup.showListeners = listeners == null ? new ArrayList<PopupShowListener>() : listeners;
    }

    /**
     * Does nothing unless the context is an Activity that has a window. The alpha is written into
     * the window's layout attributes, where 1.0 is fully opaque.
     */
    public void setBackgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = alpha;
                window.setAttributes(lp);
            }
        }
    }

    public void fireShow() {
        if (dimmer != null && dimmer.alpha < 1.0f) {
            setBackgroundAlpha(dimmer.alpha);
        }
        for (PopupShowListener l : new ArrayList<>(showListeners)) {
            l.onShow(this);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // super runs first, so dimming and the show listeners happen only after the popup has been
        // placed.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        fireShow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        fireShow();
    }

    // 所在界面销毁时关掉弹窗
    public static class ActivityWatcher extends DestroyWatcher {
        public final PopupWindowHelper popup;

        public ActivityWatcher(Activity activity, PopupWindowHelper popup) {
            super(activity);
            this.popup = popup;
        }

        @Override
        protected void close() {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
