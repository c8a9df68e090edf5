// Stand-in for the key-value storage library's facade (mangled d.n.a.i_2), kept in AppHelper.hawk:
// storage a, converter b, encryption c, log level d; put/get/contains/delete write the library's
// text format "class#class#typeV@cipher" (lists, sets, maps) or "class" + type + "1@cipher" (objects).
package d.n.a;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class i_2 {

    public final n a;
    public final l b;
    public final g_2 c;
    public final o d;

    public i_2(n storage, l converter, g_2 encryption, o logLevel) {
        this.a = storage;
        this.b = converter;
        this.c = encryption;
        this.d = logLevel;
    }

    /** Stores a value (null deletes the key). */
    public boolean put(String key, Object value) {
        p.b(key, "Key");
        if (value == null) {
            return a.d(key);
        }
        String cipherText = c.a(b.b(value));
        if (cipherText == null) {
            return false;
        }
        String first;
        String second = "";
        f_2 type;
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            first = list.isEmpty() ? "" : list.get(0).getClass().getName();
            type = f_2.LIST;
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<?, ?> entry = it.next();
                first = entry.getKey().getClass().getName();
                second = entry.getValue().getClass().getName();
            } else {
                first = "";
            }
            type = f_2.MAP;
        } else if (value instanceof Set) {
            Set<?> set = (Set<?>) value;
            first = set.isEmpty() ? "" : set.iterator().next().getClass().getName();
            type = f_2.SET;
        } else {
            // Single objects get the older layout here: class name, type char, then "1@". The
            // library's own serializer writes objects in the same
            // "keyClass#valueClass#typeV@cipher" form as lists, sets and maps. get() reads both
            // layouts.
            return a.a(key, value.getClass().getName() + f_2.OBJECT.getType() + "1@" + cipherText);
        }
        return a.a(key, first + "#" + second + "#" + type.getType() + "V@" + cipherText);
    }

    /** The stored value, or the default when absent or unreadable. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        p.b(key, "Key");
        String stored = a.b(key);
        if (TextUtils.isEmpty(stored)) {
            return defaultValue;
        }
        int at = stored.indexOf('@');
        if (at <= 0) {
            return defaultValue;
        }
        String typeInfo = stored.substring(0, at);
        String cipherText = stored.substring(at + 1);
        try {
            e_2 info;
            if (typeInfo.charAt(typeInfo.length() - 1) == 'V') {
                String[] parts = typeInfo.split("#", -1);
                f_2 type = d_2.a.get(parts[2].charAt(0));
                info = new e_2(type, cipherText, forName(parts[0]), forName(parts[1]));
            } else {
                f_2 type = d_2.a.get(typeInfo.charAt(typeInfo.length() - 2));
                info = new e_2(type, typeInfo.charAt(typeInfo.length() - 1) == '1', cipherText,
                        forName(typeInfo.substring(0, typeInfo.length() - 2)));
            }
            byte[] bytes = c.b(info.b);
            if (bytes == null) {
                return defaultValue;
            }
            Object value = b.a(bytes, info);
            return value == null ? defaultValue : (T) value;
        } catch (Exception e) {
            p.a(e.getMessage());
            return defaultValue;
        }
    }

    public <T> T get(String key) {
        return get(key, null);
    }

    public boolean contains(String key) {
        return a.c(key);
    }

    public boolean delete(String key) {
        return a.d(key);
    }

    private static Class<?> forName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            p.a(e.getMessage());
            return null;
        }
    }
}
