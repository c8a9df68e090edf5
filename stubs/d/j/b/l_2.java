// Stand-in for the toast helper library's toast strategy (mangled d.j.b.l_2): shows toasts on the main
// thread with the set style, on the foreground activity when there is one.
package d.j.b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class l_2 {

    public Application a;
    public b_2 b;
    public d.j.b.p.d_2 d;
    public final Handler c = new Handler(Looper.getMainLooper());

    public void a(final CharSequence text) {
        c.post(new Runnable() {
            @Override
            public void run() {
                Activity top = b != null ? b.a : null;
                Context context = top != null ? top : a;
                if (context == null) {
                    return;
                }
                Toast toast = Toast.makeText(context, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                if (d != null) {
                    toast.setGravity(d.a(), d.b(), d.c());
                }
                toast.show();
            }
        });
    }
}
