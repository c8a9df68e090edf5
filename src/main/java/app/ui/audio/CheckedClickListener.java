/*
 * Click handler for a ClipListAdapter row that opens the adapter's popup menu for one TrackState.
 */
package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

public final class CheckedClickListener implements View.OnClickListener {
    public final ClipListAdapter host;
    public final ClipListAdapter.ClipRowHolder holder;
    public final TrackState popup;

    public CheckedClickListener(ClipListAdapter host, ClipListAdapter.ClipRowHolder holder, TrackState popup) {
        this.host = host;
        this.holder = holder;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The menu opens only while the row's enableSwitch is checked; otherwise the click does
        // nothing.
        if (holder.enableSwitch.isChecked())
            host.showPopupMenu(v, popup, 0);
    }
}
