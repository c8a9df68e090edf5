// Stand-in for the key-value storage library's encryption (mangled): AES/CBC with a random key kept in the
// app's own preferences and a random IV in front of each cipher text, Base64 encoded.
package d.n.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a_3 implements g_2 {

    public final SecretKeySpec a;
    public final SecureRandom b = new SecureRandom();

    public a_3(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HAWK_KEY", Context.MODE_PRIVATE);
        String stored = prefs.getString("key", null);
        byte[] key;
        if (stored == null) {
            key = new byte[16];
            b.nextBytes(key);
            prefs.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        this.a = new SecretKeySpec(key, "AES");
    }

    /**
     * Unlike the library's Encryption, whose encrypt(key, value) and decrypt(key, value) also
     * receive the entry key, work on text and may throw, this stub takes only the bytes and turns
     * any failure into null.
     */
    @Override
    public String a(byte[] value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            b.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, a, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(value);
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            p.a(e.getMessage());
            return null;
        }
    }

    @Override
    public byte[] b(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            if (in.length < 17) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, a, new IvParameterSpec(in, 0, 16));
            return cipher.doFinal(in, 16, in.length - 16);
        } catch (Exception e) {
            p.a(e.getMessage());
            return null;
        }
    }
}
