/*
 * Runnable, posted with runOnUiThread, that shows the activity's loading dialog with a given
 * message, creating it on first use with the activity as its close listener.
 */
package com.my.mp3tools.ui.main;

import app.res.widget.loading.LoadingDialogBuilder;
import app.dialog.LoadingDialog;

public class MessageTask implements Runnable {
    private final AudioBaseActivity activity;
    private final String message;

    public MessageTask(AudioBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The dialog is created once per activity and reused, so later tasks only change its text.
        if (activity.progressDialog == null) {
            activity.progressDialog = new LoadingDialog(activity, message, activity);
        }

        LoadingDialog loading = activity.progressDialog;
        String message = this.message;
        LoadingDialogBuilder builder = loading.builder;
        // When the dialog has no builder, the text given when it was created stays unchanged.
        if (null != builder) {
            builder.text = message;
        }
        loading.show();
    }
}
