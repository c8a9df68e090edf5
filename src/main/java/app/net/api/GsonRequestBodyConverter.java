package app.net.api;

import d.h.b.a0;
import d.h.b.k_2;

import h.u;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter {
    public static final u JSON_MEDIA_TYPE =
            u.c("application/json; charset=UTF-8");
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public final k_2 gson;
    public final a0<T> adapter;

    public GsonRequestBodyConverter(k_2 gson, a0<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        i.f_2 buffer = new i.f_2();
        Writer writer = new OutputStreamWriter(new i.e_2(buffer), UTF8_CHARSET);
        d.h.b.f0.c_2 jsonWriter = this.gson.g(writer);
        this.adapter.b(jsonWriter, (T) value);
        jsonWriter.close();
        return h.a0.create(JSON_MEDIA_TYPE, buffer.m());
    }
}
