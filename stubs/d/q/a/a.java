// Stand-in for the app's obfuscated log helper (KLog-like, mangled d.q.a.a): switches and a debug print.
package d.q.a;

import android.util.Log;

public final class a {

    /** Whether logs are printed. */
    public static boolean d_4 = true;
    /** The log tag. */
    public static String b = "KLog";
    /** Whether the tag is empty (then the default tag is used). */
    public static boolean c = false;

    private a() {
    }

    /** Prints one debug message when logging is on. */
    public static void a(String message) {
        if (!d_4) {
            return;
        }
        String tag = c ? "KLog" : b;
        Log.d(tag, message == null ? "null" : message);
    }
}
