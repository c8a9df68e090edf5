/*
 * Passes value changes from one clip row's add/subtract control to that row's wave view as its
 * start duration.
 */
package app.ui.audio;

import com.my.mp3tools.ui.view.AddSubtractionView;

public final class DurationChangeListener implements AddSubtractionView.ValueChangeListener {
    public final ClipListAdapter.ClipRowHolder holder;
    public DurationChangeListener(ClipListAdapter.ClipRowHolder holder) {
        this.holder = holder;
    }
    @Override
    public final void onValueChanged(long v) {
        final ClipListAdapter.ClipRowHolder holder = this.holder;
        // The long value is narrowed to int, so values outside int range wrap.
        holder.waveView.setStartDur((int) v);
    }
}
