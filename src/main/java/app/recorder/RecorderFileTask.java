/*
 * Runnable that carries a Recorder and a file path; when run it only checks whether the recorder
 * has a listener and sends nothing on.
 */
package app.recorder;

import java.util.Objects;

public class RecorderFileTask implements Runnable {

    public final Recorder recorder;
    public final String filePath;

    public RecorderFileTask(final Recorder recorder, String filePath) {
        this.recorder = recorder;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (recorder.listener != null) {
            Objects.requireNonNull(recorder.listener);
        }
    }

}
