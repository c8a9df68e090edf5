/*
 * Click handler that flips a clip row's selected flag, based on whether its control layout is
 * currently visible, then lets the ClipListAdapter redraw that row's selected state.
 */
package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

public final class VisibilityToggleListener implements View.OnClickListener {
    public final ClipListAdapter panel;
    public final TrackState item;
    public final ClipListAdapter.ClipRowHolder holder;
    public VisibilityToggleListener(ClipListAdapter panel, TrackState item, ClipListAdapter.ClipRowHolder holder) {
        this.panel = panel;
        this.item = item;
        this.holder = holder;
    }
    @Override
    public final void onClick(View v) {
        final ClipListAdapter panel = this.panel;
        final TrackState item = this.item;
        final ClipListAdapter.ClipRowHolder holder = this.holder;

        boolean visible = holder.controlLayout.getVisibility() == View.VISIBLE;
        // The flag comes from the view, not from item.selected, so a visible layout always yields
        // false.
        item.selected = !visible;
        panel.updateSelectedState(item, holder);
    }
}
