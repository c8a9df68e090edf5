/*
 * On click, pastes the current clipboard text into the watermark screen's link field, replacing
 * whatever was there.
 */
package app.ui.listener;

import android.view.View;

import com.my.mp3tools.ui.main.RemoveWatermarkActivity;

import app.common.AppHelper;

public final class FillUrlClickListener implements View.OnClickListener {

    public final RemoveWatermarkActivity activity;

    public FillUrlClickListener(RemoveWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.actionText.setText(AppHelper.getClipboardText());
    }

}
