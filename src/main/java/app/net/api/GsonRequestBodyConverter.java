/*
 * Serializes a value to a UTF-8 JSON request body with the type adapter it was built with.
 */
package app.net.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter {
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        // Writes through a UTF-8 writer straight into an okio buffer; closing the JsonWriter
        // flushes the writer, so the buffer holds the full JSON before its bytes are taken.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, (T) value);
        jsonWriter.close();
        // The body is always typed "application/json; charset=UTF-8", matching the bytes written.
        return okhttp3.RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
