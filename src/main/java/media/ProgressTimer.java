/*
 * A Handler that, while running is true, reposts message 0 every 20 ms and reports to the listener
 * the milliseconds elapsed since startTime. stop() clears the flag and any pending tick.
 */
package media;

import android.os.Handler;
import android.os.Message;

public class ProgressTimer extends Handler {
    public TickListener listener;
    public boolean running = false;
    public long startTime;

    public interface TickListener {
        void onTick(long time);
    }

    public ProgressTimer(TickListener listener) {
        this.listener = listener;
    }

    public void stop() {
        this.running = false;
        removeMessages(0);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // Removing pending ticks before reposting keeps at most one queued, so ticks never
        // multiply.
        removeMessages(0);
        if (this.running) {
            sendMessageDelayed(obtainMessage(0), 20L);
            // With startTime 1000 ms and current time 1250 ms, the listener gets 250.
            long time = System.currentTimeMillis() - this.startTime;
            this.listener.onTick(time);
        }
    }
}
