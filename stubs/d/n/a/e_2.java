// Stand-in for the key-value storage library's stored-value description (DataInfo, mangled d.n.a.e_2).
package d.n.a;

public class e_2 {

    public final f_2 a;
    /** The cipher text. */
    public final String b;
    /** Element / key class (list, set, map key) or the object's class. */
    public final Class<?> c;
    /** Map value class. */
    public final Class<?> d;
    public final boolean e;

    /** For lists, sets and maps. */
    public e_2(f_2 dataType, String cipherText, Class<?> keyClass, Class<?> valueClass) {
        this.a = dataType;
        this.b = cipherText;
        this.c = keyClass;
        this.d = valueClass;
        this.e = true;
    }

    /** For single objects. */
    public e_2(f_2 dataType, boolean serializable, String cipherText, Class<?> valueClass) {
        this.a = dataType;
        this.e = serializable;
        this.b = cipherText;
        this.c = valueClass;
        this.d = null;
    }
}
