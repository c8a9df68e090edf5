/*
 * Moves the waveform's start handle to the start slider's percentage of the track length; for
 * example, 25 percent of 120000 ms gives 30000.
 */
package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

public final class StartTimeClickListener implements View.OnClickListener {
    public final ClipListAdapter.ClipRowHolder holder;
    public final TrackState clip;

    @Override
    public final void onClick(View view) {
        ClipListAdapter.ClipRowHolder holder = this.holder;
        TrackState clip = this.clip;
        int progress = holder.startSeek.getProgress();
        // Widening to long before multiplying keeps the product in long arithmetic.
        int start = (int) (((long) progress) * clip.info.duration / 100L);
        holder.waveView.setStartDur(start);
    }

    public StartTimeClickListener(ClipListAdapter.ClipRowHolder holder, TrackState clip) {
        this.holder = holder;
        this.clip = clip;
    }

}
