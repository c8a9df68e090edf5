/*
 * Routes taps and slider changes from the merge screen's clip list to the activity's single shared
 * player. Tapping a clip's play button makes that clip current (position2) and either releases the
 * player or loads the clip. The seek, volume and speed sliders act only when their row is the
 * current clip, so slider moves on other rows are ignored.
 */
package app.ui.listener;

import android.view.View;
import android.widget.SeekBar;

import app.player.track.TrackState;
import app.ui.audio.ClipListAdapter;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioMergeActivity2;

public final class MergeItemClickListener implements ClipListAdapter.OnSeekListener {
    public final AudioMergeActivity2 activity;

    public MergeItemClickListener(AudioMergeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(int position, View view) {
        AudioMergeActivity2 activity = this.activity;
        TrackState trackState = activity.adapter.clips.get(position);
        // A null entry at this position makes the event a no-op.
        if (trackState != null) {
            switch (view.getId()) {
                case R.id.m_iv_play: {
                    activity.position2 = position;
                    // lyricIndex 1 releases the player; any other value loads the clip's path and
                    // applies the values stored on its TrackState.
                    if (trackState.lyricIndex == 1) {
                        activity.player.release();
                    } else {
                        // isWaitingSave is cleared before a new source is loaded.
                        activity.isWaitingSave = false;
                        activity.player.setDataSource(trackState.info.path);
                        activity.player.setSpeed(trackState.volume);
                        activity.player.setVolume(trackState.speed);
                    }
                    break;
                }
                case R.id.m_sb: {
                    if (activity.position2 != position) {
                        break;
                    }
                    // Maps slider progress to a time inside the clip: progress 25 of max 100 on a
                    // duration of 240000 gives 60000, then cast to int for seekTo.
                    long seekPosition = ((SeekBar) view).getProgress() * trackState.info.duration / ((SeekBar) view).getMax();
                    activity.player.seekTo((int) seekPosition);
                    break;
                }
                case R.id.m_sb_volume: {
                    if (activity.position2 != position) {
                        break;
                    }
                    // Progress is read as a percentage: 80 gives volume 0.8.
                    activity.player.setVolume(((SeekBar) view).getProgress() / 100.0f);
                    break;
                }
                case R.id.m_sb_speed: {
                    if (activity.position2 != position) {
                        break;
                    }
                    // Same scale as volume: progress 150 gives speed 1.5.
                    float speed = ((SeekBar) view).getProgress() / 100.0f;
                    activity.player.setSpeed(speed);
                    break;
                }
            }
        }
    }
}
