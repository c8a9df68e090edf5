/*
 * A dialog click handler that does nothing; the activity passed to the constructor is not kept.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.my.mp3tools.ui.main.RecordActivity3;

public class EmptyDialogListener2 implements DialogInterface.OnClickListener {

    public EmptyDialogListener2(RecordActivity3 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
