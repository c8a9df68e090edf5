/*
 * Seeks the music player when the user lets go of the seek bar, treating the progress value as a
 * percentage of the track duration.
 */
package app.ui.listener;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.my.mp3tools.ui.main.MusicPlayerActivity;

import media.AudioPlayer;

public class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicPlayerActivity activity;

    public PlayerSeekListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AudioPlayer player = activity.player;
        // For example, progress 25 with a duration of 200000 gives 50000, which seekTo takes as
        // milliseconds. Dragging does not seek; only the release does.
        int position = seekBar.getProgress() * activity.duration / 100;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // No seek happens while the player holds no MediaPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }
}
