// Stand-in for the key-value storage library's SharedPreferences storage (mangled d.n.a.q).
package d.n.a;

import android.content.Context;
import android.content.SharedPreferences;

public class q implements n {

    public final SharedPreferences a;

    public q(Context context, String tag) {
        this.a = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    @Override
    public boolean a(String key, String value) {
        p.b(key, "Key");
        return a.edit().putString(key, value).commit();
    }

    @Override
    public String b(String key) {
        return a.getString(key, null);
    }

    @Override
    public boolean c(String key) {
        return a.contains(key);
    }

    @Override
    public boolean d(String key) {
        return a.edit().remove(key).commit();
    }
}
