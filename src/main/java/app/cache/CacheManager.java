/*
 * Stores and loads a list of CacheItem under a key as a single SharedPreferences string of the
 * form header@cipherText, using the store held by AppHelper.hawk. writeList turns the list into
 * bytes through hawk.b's converter, passes them to hawk.c.a and prefixes a header naming the
 * element class and a type code. readList parses that header into an e_2 and hands the text after
 * the @ to hawk.c.b and the converter. Both call init first, which builds AppHelper.hawk only
 * while it is null, using the static context the constructor sets.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.my.biz.MyApplication;

import app.common.AppHelper;
import app.db.CacheItem;

import d.n.a.d_2;
import d.n.a.e_2;
import d.n.a.f_2;
import d.n.a.j_2;
import d.n.a.k_2;
import d.n.a.o;
import d.n.a.p;
import d.n.a.q;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CacheManager {
    public static CacheManager instance;
    public static Context context;

    public CacheManager() {
        context = MyApplication.getInstance();
    }

    /**
     * The second null test inside the lock stops two racing threads from each constructing an
     * instance.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null)
                    instance = new CacheManager();
            }
        }
        return instance;
    }

    /**
     * Returns an empty list when the key is absent, but null when the key is present yet hawk.c.b
     * yields no bytes or the converter throws, so callers must handle both.
     */
    public List<CacheItem> readList(String name) {
        this.init();
        p.e();
        if (((q) AppHelper.hawk.a).a.contains(name)) {
            Objects.requireNonNull(name, "Key cannot be null");
            p.e();
            SharedPreferences preferences = ((q) AppHelper.hawk.a).a;
            Object value = null;
            String stored = preferences.getString(name, null);
            if (stored != null) {
                if (TextUtils.isEmpty(stored)) {
                    throw new NullPointerException("Text should not be null or empty");
                }
                // The first @ ends the header, so the cipher text may itself contain @ while the
                // header must not.
                int delimiterIndex = stored.indexOf("@");
                if (delimiterIndex == -1) {
                    throw new IllegalArgumentException("Text should contain delimiter");
                }
                String typeInfo = stored.substring(0, delimiterIndex);
                boolean markerFlag = true;
                String cipherText = stored.substring(delimiterIndex + 1);
                if (TextUtils.isEmpty(typeInfo) || TextUtils.isEmpty(cipherText)) {
                    throw new IllegalArgumentException("Invalid stored text");
                }
                e_2 dataInfo;
                // Type info ending in 'V' has the form "firstClass#secondClass#typeV"
                if (typeInfo.charAt(typeInfo.length() - 1) == 'V') {
                    // For an empty list writeList leaves both class parts empty; split keeps
                    // leading empty strings, so parts still has three entries and parts[2] starts
                    // with the type code.
                    String[] parts = typeInfo.split("#");
                    char typeChar = parts[2].charAt(0);
                    f_2 dataType = d_2.a.get(typeChar);
                    Class<?> keyClass;
                    // An empty class part stays null, and a class that fails to load also becomes
                    // null after p.a receives the message, so parsing continues.
                    if (!TextUtils.isEmpty(parts[0])) {
                        try {
                            keyClass = Class.forName(parts[0]);
                        } catch (ClassNotFoundException e) {
                            p.a(e.getMessage());
                            keyClass = null;
                        }
                    } else {
                        keyClass = null;
                    }
                    Class<?> valueClass;
                    if (!TextUtils.isEmpty(parts[1])) {
                        try {
                            valueClass = Class.forName(parts[1]);
                        } catch (ClassNotFoundException e) {
                            p.a(e.getMessage());
                            valueClass = null;
                        }
                    } else {
                        valueClass = null;
                    }
                    dataInfo = new e_2(dataType, cipherText, keyClass, valueClass);
                } else {
                    // Other headers read as class name, then type code, then a flag character;
                    // only a final 1 keeps markerFlag true.
                    if (typeInfo.charAt(typeInfo.length() - 1) != '1') {
                        markerFlag = false;
                    }
                    char typeChar = typeInfo.charAt(typeInfo.length() - 2);
                    f_2 dataType = d_2.a.get(typeChar);
                    String className = typeInfo.substring(0, typeInfo.length() - 2);
                    Class<?> valueClass;
                    try {
                        valueClass = Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        p.a(e.getMessage());
                        valueClass = null;
                    }
                    dataInfo = new e_2(dataType, markerFlag, cipherText, valueClass);
                }
                // Only non-null bytes reach the converter; a converter exception goes to p.a and
                // is swallowed, leaving value null.
                byte[] bytes = AppHelper.hawk.c.b(dataInfo.b);
                if (bytes != null) {
                    try {
                        value = ((k_2) AppHelper.hawk.b).a(bytes, dataInfo);
                    } catch (Exception e) {
                        p.a(e.getMessage());
                    }
                }
            }
            return (List<CacheItem>) value;
        }
        return new ArrayList<>();
    }

    /**
     * readList and writeList call this first because both dereference hawk's fields right after.
     */
    public void init() {
        if (AppHelper.hawk == null) {
            Context ctx = CacheManager.context;
            Objects.requireNonNull(ctx, "Context should not be null");
            AppHelper.hawk = null;
            j_2 builder = new j_2(ctx);
            builder.b = j_2.a.MEDIUM;
            builder.d_4 = new q(CacheManager.context, "HAWK");
            builder.c = o.NONE;
            builder.b();
        }
    }

    public void writeList(String name, List<CacheItem> list) {
        this.init();
        p.e();
        k_2 converter = (k_2) AppHelper.hawk.b;
        // getBytes() without a charset uses the platform default encoding.
        byte[] bytes = converter.a.a.h(list).getBytes();
        String cipherText = AppHelper.hawk.c.a(bytes);
        String stored;
        // A null result stores nothing and leaves any earlier value under name in place; an empty
        // result throws instead.
        if (cipherText == null) {
            stored = null;
        } else {
            if (TextUtils.isEmpty(cipherText)) {
                throw new NullPointerException("Cipher text should not be null or empty");
            }
            String secondClass = "";
            String firstClass;
            f_2 dataType;
            if (List.class.isAssignableFrom(list.getClass())) {
                // Only element 0 is inspected, so a list is described by its first element's
                // class, and an empty list by an empty name.
                firstClass = !list.isEmpty() ? list.get(0).getClass().getName() : "";
                dataType = f_2.LIST;
            } else if (Map.class.isAssignableFrom(list.getClass())) {
                dataType = f_2.MAP;
                Map<?, ?> map = (Map<?, ?>) list;
                Iterator<?> iterator;
                String valueName;
                if (!map.isEmpty() && (iterator = map.entrySet().iterator()).hasNext()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
                    secondClass = entry.getKey().getClass().getName();
                    valueName = entry.getValue().getClass().getName();
                } else {
                    valueName = "";
                }
                // The key class ends up first and the value class second, the order in which
                // readList fills keyClass and valueClass.
                firstClass = secondClass;
                secondClass = valueName;
            } else if (Set.class.isAssignableFrom(list.getClass())) {
                Set<?> set = (Set<?>) list;
                Iterator<?> iterator;
                if (!set.isEmpty() && (iterator = set.iterator()).hasNext()) {
                    firstClass = iterator.next().getClass().getName();
                } else {
                    firstClass = "";
                }
                dataType = f_2.SET;
            } else {
                dataType = f_2.OBJECT;
                firstClass = list.getClass().getName();
            }
            // For a non-empty CacheItem list this gives app.db.CacheItem, an empty second part,
            // getType's code and V, then @ and the cipher text, which readList parses in its V
            // branch.
            stored = firstClass + "#" + secondClass + "#" + dataType.getType() + "V@" + cipherText;
        }
        if (stored != null) {
            ((q) AppHelper.hawk.a).a(name, stored);
        }
    }


}
