/*
 * Adapts any dialog button click to DialogCallback.onNegative and ignores the dialog and
 * which-button arguments.
 */
package app.dialog;

import android.content.DialogInterface;

// 点击时转调 DialogCallback.onNegative()
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final DialogCallback callback;

    public CancelClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onNegative();
    }
}
