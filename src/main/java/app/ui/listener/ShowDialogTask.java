/*
 * Shows the activity's loading dialog, creating it on the first run and reusing it afterwards.
 */
package app.ui.listener;

import app.dialog.LoadingDialog;
import com.my.mp3tools.ui.main.BaseActivity;

public class ShowDialogTask implements Runnable {
    public final BaseActivity activity;
    public final String message;

    public ShowDialogTask(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The message is applied only when the dialog is created; later tasks re-show the cached
        // dialog with its first message, whatever message they carry.
        if (this.activity.mLoadingDialog == null) {
            // The close listener is empty, so closing the dialog triggers nothing here.
            this.activity.mLoadingDialog = new LoadingDialog(this.activity, this.message, new LoadingDialog.OnCloseListener() {
                @Override
                public void onClose() {
                }
            });
        }
        this.activity.mLoadingDialog.show();
    }
}
