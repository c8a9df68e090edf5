// Stand-in for the key-value storage library's checks and log (mangled d.n.a.p).
package d.n.a;

import android.util.Log;

import app.common.AppHelper;

public final class p {

    private p() {
    }

    /** Makes sure the storage was built before it is used. */
    public static void e() {
        if (AppHelper.hawk == null) {
            throw new IllegalStateException("Hawk is not built. Please call build() and wait the initialisation finishes.");
        }
    }

    /** Logs an error of the storage. */
    public static void a(String message) {
        if (AppHelper.hawk == null || AppHelper.hawk.d == o.FULL || message != null) {
            Log.e("Hawk", String.valueOf(message));
        }
    }

    /** Null check with a message. */
    public static void b(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " should not be null");
        }
    }
}
