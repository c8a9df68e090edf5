/*
 * Adapts any dialog button click to DialogCallback.onPositive and ignores the dialog and
 * which-button arguments.
 */
package app.dialog;

import android.content.DialogInterface;

// 点击时转调 DialogCallback.onPositive()
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DialogCallback callback;

    public ConfirmClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onPositive();
    }
}
