/*
 * Handler for the export-location dialog's dismiss button; it ignores the ShareHelper and does
 * nothing beyond the dialog closing itself.
 */
package app.ui.listener;

import android.content.DialogInterface;

public class ExportDialogCancelListener implements DialogInterface.OnClickListener {
    public ExportDialogCancelListener(ShareHelper helper) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
