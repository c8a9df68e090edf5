package app.net.api;

import d.h.b.a0;
import d.h.b.k_2;

import h.c0;
import h.u;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public final k_2 gson;
    public final a0<T> adapter;

    public GsonResponseBodyConverter(k_2 gson, a0<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object input) throws IOException {
        c0 value = (c0) input;
        String returnString = value.string();
        ApiResult result = gson.b(returnString, ApiResult.class);
        if (result.isOK()) {
            u contentType = value.contentType();
            Charset charset = contentType != null ? contentType.a(UTF8_CHARSET) : UTF8_CHARSET;
            ByteArrayInputStream bais = new ByteArrayInputStream(returnString.getBytes());
            InputStreamReader reader = new InputStreamReader(bais, charset);
            d.h.b.f0.a jsonReader = gson.f(reader);
            try {
                return adapter.a(jsonReader);
            } finally {
                value.close();
            }
        } else {
            value.close();
            throw new ApiException(result.getStatus(), result.getDescinfo());
        }
    }
}
