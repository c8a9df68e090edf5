/*
 * Turns a reply into the requested type only when its status field means success; otherwise it
 * throws ApiException with the reply's status and descinfo. The body is read once as a string,
 * checked as an ApiResult, then parsed again by the adapter from that same string.
 */
package app.net.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object input) throws IOException {
        ResponseBody value = (ResponseBody) input;
        // string() consumes the body, which is why the second parse reads from returnString rather
        // than from value.
        String returnString = value.string();
        ApiResult result = gson.fromJson(returnString, ApiResult.class);
        if (result.isOK()) {
            MediaType contentType = value.contentType();
            // Encodes and decodes with the same charset, UTF-8 when the content type names none,
            // so the adapter reads the same text.
            Charset charset = contentType != null ? contentType.charset(UTF8_CHARSET) : UTF8_CHARSET;
            ByteArrayInputStream bais = new ByteArrayInputStream(returnString.getBytes(charset));
            InputStreamReader reader = new InputStreamReader(bais, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        } else {
            value.close();
            throw new ApiException(result.getStatus(), result.getDescinfo());
        }
    }
}
