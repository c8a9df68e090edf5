// Stand-in for the toast helper library's log interceptor (mangled d.j.b.k_2): logs each toast text.
package d.j.b;

import android.util.Log;

public class k_2 {

    /** Logs the text; returns true to stop the toast (never). */
    public boolean a(CharSequence text) {
        Log.i("Toaster", String.valueOf(text));
        return false;
    }
}
