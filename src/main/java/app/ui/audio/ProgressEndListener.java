/*
 * On a click, turns the row's startSeek progress, read as a percentage, into a position within the
 * track's duration and gives it to the row's wave view as the end point.
 */
package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

// 实现音轨启停、编辑操作的事件监听器——点击监听器、滑动(seek)监听器、触摸监听器等
public final class ProgressEndListener implements View.OnClickListener {
    public final ClipListAdapter.ClipRowHolder holder;
    public final TrackState track;

    public ProgressEndListener(ClipListAdapter.ClipRowHolder holder, TrackState track) {
        this.holder = holder;
        this.track = track;
    }

    @Override
    //假如音轨时长30s，SeekBar为0%时，此时endDur为0，SeekBar为100%，此时endDur为30s
    public final void onClick(View view) {
        ClipListAdapter.ClipRowHolder holder = this.holder;
        TrackState track = this.track;
        int proportion = holder.startSeek.getProgress();
        // Progress is taken as 0 to 100: a duration of 30000 with progress 25 gives 7500.
        int endDur = (int) (track.info.duration * proportion / 100);
        holder.waveView.setEndDur(endDur);
    }
}
