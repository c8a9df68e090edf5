/*
 * Action-sheet handler that labels the cut screen's select button with the chosen title plus ">"
 * and records the choice as the crop mode.
 */
package app.ui.listener;

import app.dialog.ActionSheetFragment;
import com.my.mp3tools.ui.main.AudioCutActivity2;

public final class CutTimeListener implements ActionSheetFragment.ItemChosenListener {
    public final AudioCutActivity2 activity;

    public CutTimeListener(AudioCutActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChosen(int index, String title) {
        this.activity.selectButton.setText(title + ">");
        // The raw sheet position becomes cropMode, so reordering the sheet items changes which
        // mode each one selects.
        this.activity.cropMode = index;
    }
}
