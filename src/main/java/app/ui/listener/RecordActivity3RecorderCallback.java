/*
 * Reacts to PCM player status. On stop it updates the status label on the UI thread and stops the
 * chronometer when not recording. On finish it sends message 1 to the activity's handler.
 */
package app.ui.listener;

import media.PcmPlayer;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.RecordActivity3;

public class RecordActivity3RecorderCallback implements PcmPlayer.StatusListener {
    private final RecordActivity3 activity;

    public RecordActivity3RecorderCallback(RecordActivity3 activity) {
        this.activity = activity;

    }

    @Override
    public void onStarted() {
        // No action needed
    }

    @Override
    public void onStopped() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.statusText.setText(R.string.stopped);
                // The chronometer keeps running if the activity is still recording.
                if (!activity.recording) {
                    activity.chronometer.stop();
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        // No action needed
    }

    @Override
    public void onFinished() {
        activity.handler.sendEmptyMessage(1);
    }
}
