/*
 * View click listener that dismisses the given dialog first and only then calls onPositive, so the
 * callback runs with the dialog already closed.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

// 关闭对话框并回调 onPositive()
public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DialogCallback callback;

    public DismissClickListener(AlertDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onPositive();
    }
}
