// Stand-in for the key-value storage library's converter (mangled d.n.a.k_2): values as JSON through the parser.
package d.n.a;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class k_2 implements l {

    public final m a;

    public k_2(m parser) {
        this.a = parser;
    }

    @Override
    public byte[] b(Object value) {
        return a.a.h(value).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Object a(byte[] bytes, e_2 info) throws Exception {
        String json = new String(bytes, StandardCharsets.UTF_8);
        Class<?> first = info.c != null ? info.c : Object.class;
        Class<?> second = info.d != null ? info.d : Object.class;
        Type type;
        switch (info.a) {
            case LIST:
                type = TypeToken.getParameterized(List.class, first).getType();
                break;
            case SET:
                type = TypeToken.getParameterized(Set.class, first).getType();
                break;
            case MAP:
                type = TypeToken.getParameterized(Map.class, first, second).getType();
                break;
            default:
                type = first;
                break;
        }
        return a.a.a(json, type);
    }
}
