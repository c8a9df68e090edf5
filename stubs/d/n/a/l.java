// Stand-in for the key-value storage library's converter interface (mangled d.n.a.l).
package d.n.a;

public interface l {

    /** The value as bytes to store. */
    byte[] b(Object value);

    /** The stored bytes back to a value as described. */
    Object a(byte[] bytes, e_2 info) throws Exception;
}
