/*
 * Encrypts and decrypts strings with DES, carrying ciphertext as Base64 text. Both methods build
 * the key the same way from keyString, so only the keyString used by encrypt can recover its
 * output. Both encode text bytes with the platform default charset. Every failure is logged and
 * returns null rather than throwing.
 */
package app.util;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCrypto {

    public static final String TAG = "b";

    // Decrypt
    public static String decrypt(String string, String keyString) {

        String secretString = null;
        try {
            // The fixed parts supply ten bytes, so DESKeySpec's eight-byte minimum is met for any
            // keyString; only the first eight bytes of this string become the key.
            String key = "my" + keyString + "mp3tools";
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // DEFAULT decoding ignores line breaks; malformed Base64 throws
            // IllegalArgumentException, which ends in the catch as null.
            byte[] encryptByte = Base64.decode(string, Base64.DEFAULT);

            // A failed decryption throws here and also yields null.
            byte[] decryptedData = cipher.doFinal(encryptByte);

            secretString = new String(decryptedData);
        }
        catch(Exception e) {
            Log.e(TAG, "Decrypt error: " + e.getMessage());
            return null;
        }
        return secretString;
    }

    // Encrypt
    public static String encrypt(String string, String keyString) {

        String secretString = null;
        try {
            String key = "my" + keyString + "mp3tools";
            new IvParameterSpec("12345678".getBytes());
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            byte[] input = string.getBytes();
            byte[] encryptedData = cipher.doFinal(input);

            // NO_WRAP keeps the Base64 result on a single line.
            secretString = new String(Base64.encode(encryptedData, Base64.NO_WRAP));
        }
        catch(Exception e) {
            Log.e(TAG, "Encrypt error: " + e.getMessage());
            return null;
        }
        return secretString;
    }

}
