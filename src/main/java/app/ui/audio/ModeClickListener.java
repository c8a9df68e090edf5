/*
 * Click handler for one clip row that asks its ClipListAdapter to show a time picker for the row's
 * TrackState, passing the row's end-time view and mode 2.
 */
package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

public final class ModeClickListener implements View.OnClickListener {
    public final ClipListAdapter host;
    public final TrackState item;
    public final ClipListAdapter.ClipRowHolder holder;
    public final int position;

    public ModeClickListener(ClipListAdapter host, int position, TrackState item, ClipListAdapter.ClipRowHolder holder) {
        this.host = host;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }
    @Override
    public final void onClick(View v) {
        final int idx = position;
        final TrackState item = this.item;
        final ClipListAdapter.ClipRowHolder holder = this.holder;
        // All arguments are captured at construction, so a recycled holder needs a fresh listener.
        host.showTimePicker(idx, item, holder.endTimeView, 2);
    }
}
