/*
 * Runnable that carries a Recorder and an error code; when run it only checks whether the recorder
 * has a listener and posts nothing.
 */
package app.recorder;

import java.util.Objects;

public class RecorderErrorTask implements Runnable {

    public final Recorder recorder;
    public final int errorCode;

    public RecorderErrorTask(final Recorder recorder, int errorCode) {
        this.recorder = recorder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (recorder.listener != null) {
            Objects.requireNonNull(recorder.listener);
        }
    }

}
