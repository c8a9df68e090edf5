// Stand-in for the countdown view (cn.iwgang.countdownview.CountdownView): shows the time left as text
// ("1天02:03:04"), ticks on the main thread, and tells its end listener when it reaches zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {

    /** End listener. */
    public interface b_2 {
        default void a(CountdownView view) {
        }
    }

    public c.b.a.b_2 a = new c.b.a.b_2();
    /** Time left, ms. */
    public long e;
    public long endAt;
    public b_2 listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                b(0);
                if (listener != null) {
                    listener.a(CountdownView.this);
                }
                return;
            }
            b(left);
            handler.postDelayed(this, a.j ? 10 : Math.min(1000, left));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b(0);
    }

    /** Starts counting down from the given time (ms). */
    public void c(long millisecond) {
        handler.removeCallbacks(tick);
        if (millisecond <= 0) {
            b(0);
            return;
        }
        endAt = SystemClock.elapsedRealtime() + millisecond;
        b(millisecond);
        handler.postDelayed(tick, a.j ? 10 : Math.min(1000, millisecond));
    }

    /** Shows the given time left (ms). */
    public void b(long millisecond) {
        e = Math.max(0, millisecond);
        setText(a.a(e));
    }

    public long getRemainTime() {
        return e;
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(b_2 endListener) {
        this.listener = endListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
