/*
 * Runnable for the end of a recording: when the recorder has a listener, it calls toByteArray on
 * the recorder's buffer and checks the listener, posting nothing.
 */
package app.recorder;

import java.util.Objects;

public class RecorderFinishTask implements Runnable {

    public final Recorder recorder;

    public RecorderFinishTask(final Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.listener != null) {
            recorder.buffer.toByteArray();
            Objects.requireNonNull(recorder.listener);
            Objects.requireNonNull(recorder.listener);
        }
    }

}
