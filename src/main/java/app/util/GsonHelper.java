package app.util;

import android.util.Log;

import d.h.b.a0;
import d.h.b.b0;
import d.h.b.d0.o;
import d.h.b.d0.z.p;
import d.h.b.x;
import d.h.b.y;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class GsonHelper
{
    public static final String TAG = "e";
    public static d.h.b.k_2 gson;
    static
    {
        if (gson == null)
        {
            // Copies the settings of a default instance and rebuilds it with a fixed date format
            d.h.b.k_2 builder = new d.h.b.k_2();
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            o excluder = o.c;
            y longSerializationPolicy = y.DEFAULT;
            d.h.b.d_2 fieldNamingPolicy = d.h.b.d_2.IDENTITY;
            HashMap instanceCreators = new HashMap<>();
            ArrayList<b0> factories = new ArrayList<>();
            ArrayList<b0> hierarchyFactories = new ArrayList<>();
            o excluder2 = builder.f;
            d.h.b.e_2 fieldNamingPolicy2 = builder.g;
            instanceCreators.putAll(builder.h);
            boolean serializeNulls = builder.i;
            boolean complexMapKeySerialization = builder.j;
            boolean generateNonExecutableGson = builder.k;
            boolean htmlSafe = builder.l;
            boolean prettyPrinting = builder.m;
            boolean lenient = builder.n;
            boolean serializeSpecialFloatingPointValues = builder.o_2;
            y longSerializationPolicy2 = builder.s;
            int dateStyle = builder.q;
            int timeStyle = builder.r_2;
            factories.addAll(builder.t);
            hierarchyFactories.addAll(builder.u);
            int factoriesSize = factories.size();
            int j = hierarchyFactories.size();
            ArrayList<b0> factories4 = new ArrayList<>(factoriesSize + j + 3);
            factories4.addAll(factories);
            Collections.reverse(factories4);
            ArrayList<b0> hierarchyFactories3 = new ArrayList<>(hierarchyFactories);
            Collections.reverse(hierarchyFactories3);
            factories4.addAll(hierarchyFactories3);
            d.h.b.a dateAdapter = new d.h.b.a(Date.class, dateFormat);
            d.h.b.a timestampAdapter = new d.h.b.a(Timestamp.class, dateFormat);
            d.h.b.a sqlDateAdapter = new d.h.b.a(java.sql.Date.class, dateFormat);
            a0<Class> classAdapter = d.h.b.d0.z.o.a_4;
            factories4.add(new p(Date.class, dateAdapter));
            factories4.add(new p(Timestamp.class, timestampAdapter));
            factories4.add(new p(java.sql.Date.class, sqlDateAdapter));
            gson = new d.h.b.k_2(excluder2, fieldNamingPolicy2, instanceCreators, serializeNulls, complexMapKeySerialization, generateNonExecutableGson, htmlSafe, prettyPrinting, lenient, serializeSpecialFloatingPointValues, longSerializationPolicy2, dateFormat, dateStyle, timeStyle, factories, hierarchyFactories, factories4);
        }
    }

    public GsonHelper() {

    }

    public static String toJson(Object src) {
        String result = null;
        try {
            d.h.b.k_2 instance = GsonHelper.gson;
            if (instance != null) {
                result = instance.h(src);
            }
        }
        catch(x e) {
            Log.e(TAG, "Bean cast Json format exception:" + e);
        }
        return result;
    }
}
