/*
 * Dialog button listener whose click handler does nothing; the constructor takes a RecordActivity2
 * but stores nothing.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.my.mp3tools.ui.main.RecordActivity2;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(RecordActivity2 activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
