// Stand-in for the key-value storage library's builder (Hawk-like, mangled d.n.a.j_2): encryption,
// storage on SharedPreferences and log level; b() builds the storage and puts it in AppHelper.hawk.
package d.n.a;

import android.content.Context;

import app.common.AppHelper;

public class j_2 {

    /** Encryption method. */
    public enum a {
        HIGHEST, MEDIUM, NO_ENCRYPTION
    }

    public final Context e;
    public j_2.a b = j_2.a.MEDIUM;
    public o c = o.NONE;
    public q d_4;

    public j_2(Context context) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Builds the storage and makes it the one the app uses. */
    public i_2 b() {
        if (d_4 == null) {
            d_4 = new q(e, "HAWK");
        }
        g_2 encryption = b == j_2.a.NO_ENCRYPTION ? new b_3() : new a_3(e);
        i_2 hawk = new i_2(d_4, new k_2(new m()), encryption, c);
        AppHelper.hawk = hawk;
        return hawk;
    }
}
