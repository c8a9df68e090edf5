/*
 * Runnable that hands one block of recorded samples to subscribers: when the recorder has a
 * listener, it wraps the samples and their count in a ShortBuffer and posts that on the event bus.
 */
package app.recorder;

import com.my.biz.service.RecordService;

import java.util.Objects;

import com.hwangjr.rxbus.RxBus;
import app.model.ShortBuffer;

public class RecordDataTask implements Runnable {

    public final Recorder recorder;
    public final short[] data;

    public RecordDataTask(final Recorder recorder, short[] data) {
        this.recorder = recorder;
        this.data = data;
    }

    @Override
    public void run() {
        if (recorder.listener != null) {
            // A null sample array is posted with length 0 instead of failing here.
            int length = data == null ? 0 : data.length;
            // The cast throws ClassCastException when the listener is of another type, so nothing
            // is posted.
            Objects.requireNonNull((RecordService.RecorderListener) recorder.listener);
            // Publish the recorded samples under the "record" tag
            RxBus.get().post("record", new ShortBuffer(data, length));
        }
    }
}
