// Stand-in for the key-value storage library's no-encryption mode (mangled): Base64 only.
package d.n.a;

import android.util.Base64;

public class b_3 implements g_2 {

    @Override
    public String a(byte[] value) {
        return value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP);
    }

    @Override
    public byte[] b(String value) {
        try {
            return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            p.a(e.getMessage());
            return null;
        }
    }
}
