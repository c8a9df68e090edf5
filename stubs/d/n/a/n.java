// Stand-in for the key-value storage library's storage interface (mangled d.n.a.n).
package d.n.a;

public interface n {

    /** Stores a text under the key. */
    boolean a(String key, String value);

    /** The stored text, or null. */
    String b(String key);

    /** Whether the key is stored. */
    boolean c(String key);

    /** Removes the key. */
    boolean d(String key);
}
