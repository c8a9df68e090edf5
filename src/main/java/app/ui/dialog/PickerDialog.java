/*
 * A Dialog whose show, dismiss and cancel callbacks each fan out to a list of listeners, plus an
 * optional hook that can consume the back key. The constructor installs the three dispatchers, so
 * callers should add to the lists instead of calling setOnShowListener and its siblings, which
 * would replace the dispatchers. ActivityWatcher ties a dialog to an activity and dismisses it in
 * close.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.ui.popup.DestroyWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器对话框：显示/关闭/取消监听各为一组，返回键可交给 backListener，随界面销毁关闭。
 */
public class PickerDialog extends Dialog {
    public List<DialogInterface.OnShowListener> showListeners = new ArrayList<>();
    public List<DialogInterface.OnDismissListener> dismissListeners = new ArrayList<>();
    public List<DialogInterface.OnCancelListener> cancelListeners = new ArrayList<>();
    public BackListener backListener;

    public interface BackListener {
        // 返回 true 表示已处理
        boolean onBack(PickerDialog dialog);
    }

    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Iterates over a copy, so a listener can add or remove listeners during dispatch
                // without causing a ConcurrentModificationException.
                for (OnShowListener l : new ArrayList<>(showListeners)) l.onShow(d);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                for (OnDismissListener l : new ArrayList<>(dismissListeners)) l.onDismiss(d);
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                for (OnCancelListener l : new ArrayList<>(cancelListeners)) l.onCancel(d);
            }
        });
    }

    /**
     * A null argument becomes an empty list, so dispatch never meets null; a non-null list is
     * stored as it is, so later edits to it take effect.
     */
    public static void setShowListeners(PickerDialog dialog, List<DialogInterface.OnShowListener> listeners) {
        dialog.showListeners = listeners == null ? new ArrayList<DialogInterface.OnShowListener>() : listeners;
    }

    public static void setDismissListeners(PickerDialog dialog, List<DialogInterface.OnDismissListener> listeners) {
        dialog.dismissListeners = listeners == null ? new ArrayList<DialogInterface.OnDismissListener>() : listeners;
    }

    public static void setCancelListeners(PickerDialog dialog, List<DialogInterface.OnCancelListener> listeners) {
        dialog.cancelListeners = listeners == null ? new ArrayList<DialogInterface.OnCancelListener>() : listeners;
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the listener returns true; otherwise the key goes to
        // the default Dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener != null && backListener.onBack(this)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 所在界面销毁时关掉对话框
    public static class ActivityWatcher extends DestroyWatcher {
        public final Dialog dialog;

        public ActivityWatcher(Activity activity, Dialog dialog) {
            super(activity);
            this.dialog = dialog;
        }

        @Override
        protected void close() {
            // Dismisses the dialog only if it is showing.
            if (dialog.isShowing()) dialog.dismiss();
        }
    }
}
