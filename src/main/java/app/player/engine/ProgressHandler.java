/*
 * Drives a seek bar by re-posting message 0 every 20 ms while playing is true, each time setting
 * the bar to the position as a percentage of the duration. The listener must be a
 * MusicPlayerActivity, because it is cast to one.
 */
package app.player.engine;

import android.os.Handler;
import android.os.Message;

import com.my.mp3tools.ui.main.MusicPlayerActivity;

public class ProgressHandler extends Handler {
    public ProgressListener listener;
    public long lastTick;
    public boolean playing = false;

    public ProgressHandler(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Clearing pending ticks first keeps only one in flight; once playing is false the chain
        // stops.
        removeMessages(0);
        if (playing) {
            // 每20毫秒刷新一次进度
            sendMessageDelayed(obtainMessage(0), 20);
            System.currentTimeMillis();
            MusicPlayerActivity activity = (MusicPlayerActivity) listener;
            // For example, a position of 30000 with a duration of 120000 sets the progress to 25;
            // a duration of 0 skips the update.
            if (activity.duration > 0)
                activity.seekBar.setProgress(activity.player.getPosition() * 100 / activity.duration);
        }
    }

    public interface ProgressListener {
    }

}
