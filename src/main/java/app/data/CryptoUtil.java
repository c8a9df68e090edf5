package app.data;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS#5/PKCS#7 padding: the same for DES's 8-byte blocks) of the init.rc user-id file; AppInit
 * decrypts with the same cipher.
 */
public class CryptoUtil {
    public static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static Cipher cipher;

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            Cipher c = Cipher.getInstance(TRANSFORMATION);
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            cipher = c;
            return c.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher c = Cipher.getInstance(TRANSFORMATION);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            cipher = c;
            return c.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
