/*
 * Dialog button handler that reports choice 2 to the permission callback whichever button was
 * pressed; SettingsClickListener reports 1 for its settings path.
 */
package app.common;

import android.content.DialogInterface;

public class RefuseDialogListener implements DialogInterface.OnClickListener {

    public final PermissionResultCallback listener;

    public RefuseDialogListener(PermissionResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onDialogChoice(2);
    }
}
