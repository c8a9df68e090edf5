/*
 * Relays the PCM player's status to the recording screen. A stop resets the status text and may
 * stop the timer, and a finish is handed to the activity's handler as message 1. Start and error
 * events are ignored.
 */
package app.ui.listener;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.RecordActivity2;

import media.PcmPlayer;

public class RecordCallbackAdapter implements PcmPlayer.StatusListener {
    public final RecordActivity2 activity;

    public RecordCallbackAdapter(RecordActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStopped() {
        // View updates are posted with runOnUiThread so they run on the UI thread, whatever thread
        // reports the stop.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.statusText.setText(R.string.record_desc2);
                // The chronometer keeps running while isRecording is true, so a playback stop does
                // not halt an active recording's timer.
                if (!activity.isRecording) {
                    activity.chronometer.stop();
                }
            }
        });
    }

    @Override
    public void onFinished() {
        // Sending message 1 through the handler means its work runs on the handler's thread after
        // this call returns.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(String s) {

    }
}
