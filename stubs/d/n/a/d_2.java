// Stand-in for the key-value storage library's type table (mangled d.n.a.d_2): type char -> data type.
package d.n.a;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {

    public static final Map<Character, f_2> a = new HashMap<>();

    static {
        for (f_2 type : f_2.values()) {
            a.put(type.getType(), type);
        }
    }

    private d_2() {
    }
}
