// Stand-in for the JSON engine inside the key-value storage library (mangled d.n.a.h_2): Gson underneath.
package d.n.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class h_2 {

    public final Gson a = new Gson();

    /** Object to JSON. */
    public String h(Object value) {
        return a.toJson(value);
    }

    /** JSON to an object of the type. */
    public <T> T a(String json, Type type) {
        return a.fromJson(json, type);
    }
}
