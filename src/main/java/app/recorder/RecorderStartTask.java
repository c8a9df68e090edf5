/*
 * Runnable for the start of a recording; it checks the recorder's listener when one is set and
 * always writes a debug log entry, with or without a listener.
 */
package app.recorder;

import android.util.Log;

import java.util.Objects;

public class RecorderStartTask implements Runnable {

    public final Recorder recorder;

    public RecorderStartTask(final Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.listener != null) {
            Objects.requireNonNull(recorder.listener);
        }
        Log.d("IdealRecorder", "onRecorderStart");
    }
}
