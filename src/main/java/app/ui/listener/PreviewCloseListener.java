/*
 * Click handler that closes the file preview screen by finishing its activity.
 */
package app.ui.listener;

import android.view.View;

import com.my.mp3tools.ui.main.PreViewFilesActivity;

public final class PreviewCloseListener implements View.OnClickListener {
    public final PreViewFilesActivity activity;

    public PreviewCloseListener(PreViewFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
