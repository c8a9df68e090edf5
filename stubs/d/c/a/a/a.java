// Stand-in for the mangled helper class d.c.a.a.a (compiler-outlined list/StringBuilder helpers): only the two members callers use.
package d.c.a.a;

import java.util.ArrayList;

public class a {

    /** 只含 item 一项的列表。 */
    public static ArrayList<String> H(String item) {
        ArrayList<String> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    /** 以 text 开头的 StringBuilder。 */
    public static StringBuilder B(String text) {
        return new StringBuilder(text);
    }
}
