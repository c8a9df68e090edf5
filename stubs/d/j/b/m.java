// Stand-in for the toast helper library's entry (Toaster-like, mangled d.j.b.m): the application,
// the strategy, the style, the interceptor and the debug switch that MyApplication sets up; show() shows a toast.
package d.j.b;

import android.app.Application;

public final class m {

    public static Application a;
    public static l_2 b;
    public static d.j.b.p.d_2 c;
    public static k_2 d;
    public static Boolean e;

    private m() {
    }

    /** Shows a text as a toast through the strategy (after the interceptor has seen it). */
    public static void f(CharSequence text) {
        if (b == null || text == null || text.length() == 0) {
            return;
        }
        if (d != null && d.a(text)) {
            return;
        }
        b.a(text);
    }
}
