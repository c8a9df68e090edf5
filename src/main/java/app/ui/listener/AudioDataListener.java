/*
 * Turns each PCM buffer the player delivers into waveform samples by taking a thinned-out set of
 * values and pushing them into the activity's wave view on the UI thread.
 */
package app.ui.listener;

import com.my.mp3tools.ui.main.RecordActivity2;

import media.PcmPlayer;

public class AudioDataListener implements PcmPlayer.DataListener {
    public final RecordActivity2 activity;

    public AudioDataListener(RecordActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onData(final byte[] data) {
        // runOnUiThread makes sure waveView is touched on the UI thread, whatever thread onData is
        // called on. The loop stops at length minus one so data[i + 1] stays in bounds.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // every 120th byte pair as a little-endian 16-bit PCM sample
                for (int i = 0; i < data.length - 1; i += 120) {
                    // The low byte is masked to 0..255 and the shifted high byte is added to it.
                    // Bytes 0x34, 0x12 give 0x1234 = 4660, and bytes 0x00, 0xFF give 0xFF00, which
                    // the short cast turns into -256.
                    short volume = (short) (((data[i + 1] << 8) & 0xff00) + (data[i] & 0xff));

                    activity.waveView.addSample(volume);
                }
            }
        });
    }
}
