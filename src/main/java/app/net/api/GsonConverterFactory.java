package app.net.api;

import d.h.b.k_2;

import h.a0;
import h.c0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    public final k_2 gson;

    public GsonConverterFactory(k_2 gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, a0> requestBodyConverter(
            Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRequestBodyConverter<>(this.gson, this.gson.d(new d.h.b.e0.a<>(type)));
    }

    @Override
    public Converter<c0, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(this.gson, this.gson.d(new d.h.b.e0.a<>(type)));
    }
}
