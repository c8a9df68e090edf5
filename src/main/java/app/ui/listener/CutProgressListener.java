/*
 * Action-sheet handler for the cut screen's output format: it labels the format button with the
 * chosen title plus ">" and stores the matching formats entry.
 */
package app.ui.listener;

import app.dialog.ActionSheetFragment;
import com.my.mp3tools.ui.main.AudioCutActivity2;

public final class CutProgressListener implements ActionSheetFragment.ItemChosenListener {
    public final AudioCutActivity2 activity;

    public CutProgressListener(AudioCutActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChosen(int index, String title) {
        this.activity.formatButton.setText(title + ">");
        // index must be a valid position in formats, so the sheet items must follow the array's
        // order.
        this.activity.format = this.activity.formats[index];
    }
}
