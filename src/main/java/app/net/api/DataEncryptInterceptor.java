/*
 * Encrypts each outgoing request body and decrypts each successful reply with DesCrypto, using the
 * request's c query value as the key. intercept finds that value, passes the request through
 * encryptPostParam, sends it on, then hands the reply to decryptPostResponse. When no c value is
 * found, both steps leave the request and reply unchanged.
 */
package app.net.api;

import android.util.Log;

import app.util.DesCrypto;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

public class DataEncryptInterceptor implements Interceptor {
    public String cmdName = null;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = null;
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        String cmdName = null;

        // Takes the first query segment containing "c=" and drops its first two characters; for
        // c=1009&v=3.0&a=mp3tools&t=... the key is "1009".
        String[] parts = request.url().encodedQuery().split("&");
        Log.e("DataEncryptInterceptor", "Url path: " + request.url().encodedQuery());
        for (String p : parts) {
            if (p.contains("c=")) {
                cmdName = p.substring(2);
                break;
            }
        }

        // Order matters: the body must be encrypted before proceed sends it, and the reply
        // decrypted before Retrofit's converter parses it as JSON.
        request = encryptPostParam(request, cmdName);
        response = realChain.proceed(request);
        response = decryptPostResponse(response, cmdName);
        ResponseBody body = response.body();
        Log.e("DataEncryptInterceptor", "response: " + response.message());
        return response;
    }

    private Request encryptPostParam(Request request, String cmdName) throws IOException {
        if (cmdName != null) {
            if (request.body() != null) {
                RequestBody body = request.body();
                okio.Buffer buffer = new okio.Buffer();

                // Copies the whole body into memory so it can be read as a string; the charset
                // comes from the content type, with UTF-8 when none is named.
                body.writeTo(buffer);

                Charset charset = Charset.forName("UTF-8");

                MediaType contentType = body.contentType();

                if (contentType != null) {
                    charset = contentType.charset(charset);
                }

                String postData = buffer.readString(charset);
                postData = DesCrypto.encrypt(postData, cmdName);
                //用加密过的数据生成request body
                RequestBody newRequestBody = RequestBody.create(contentType, postData);
                Request.Builder builder = request.newBuilder();
                // The rebuilt request is sent as POST with the encrypted text and the original
                // content type.
                builder.method("POST", newRequestBody);
                Request newRequest = builder.build();
                return newRequest;
            }
            // a request without a body is passed on as null
            return null;
        }
        return request;
    }

    private Response decryptPostResponse(Response response, String cmdName) throws IOException {
        if (cmdName != null) {
            Log.e("DataEncryptInterceptor", "Url response: " + response);
            // Non-2xx replies are passed on undecrypted.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                okio.BufferedSource source = body.source();
                // Buffers the entire reply and reads a clone of the buffer, so the source is not
                // consumed; when decryption yields null, the untouched response is returned and
                // can still be read.
                source.request(Long.MAX_VALUE);
                okio.Buffer buffer = source.buffer();

                Charset charset = Charset.defaultCharset();
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }

                String bodyContent = buffer.clone().readString(charset);

                if (cmdName != null) {
                    bodyContent = DesCrypto.decrypt(bodyContent, cmdName);
                }

                Log.e("DataEncryptInterceptor", "Url  cmd==" + cmdName + "  decrypted");

                if (bodyContent != null) {
                    ResponseBody newResponseBody = ResponseBody.create(contentType, bodyContent);

                    Response.Builder builder = response.newBuilder();
                    builder.body(newResponseBody);
                    Response newResponse = builder.build();
                    return newResponse;
                }
            }

        }
        return response;
    }
}
