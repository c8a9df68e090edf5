/*
 * Feeds the wave view from PCM data on the UI thread, reading one 16-bit sample every 120 bytes.
 */
package app.ui.listener;

import media.PcmPlayer;
import com.my.mp3tools.ui.main.RecordActivity3;

public class RecordActivity3PcmCallback implements PcmPlayer.DataListener {

    private final RecordActivity3 activity;

    public RecordActivity3PcmCallback(RecordActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onData(final byte[] data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < data.length - 1; i += 120) {
                    byte b1 = data[i];
                    byte b2 = data[i + 1];
                    // Two bytes form a little-endian signed 16-bit value, so bytes 0x34 then 0x12
                    // give 0x1234. The loop bound stops before a lone final byte.
                    short val = (short) (((b2 << 8) & 0xFF00) | (b1 & 0xFF));
                    activity.waveView.addSample(val);
                }
            }
        });
    }
}
