/*
 * Dialog button handler that does nothing, so pressing the button only lets the dialog close; the
 * ShareHelper argument is ignored.
 */
package app.ui.listener;

import android.content.DialogInterface;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
    public EmptyDialogListener(ShareHelper helper) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
