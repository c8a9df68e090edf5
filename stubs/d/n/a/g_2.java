// Stand-in for the key-value storage library's encryption interface (mangled d.n.a.g_2).
package d.n.a;

public interface g_2 {

    /** Encrypts the bytes to a text; null on failure. */
    String a(byte[] value);

    /** Decrypts the text to bytes; null on failure. */
    byte[] b(String value);
}
