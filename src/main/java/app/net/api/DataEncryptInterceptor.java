package app.net.api;

import android.util.Log;

import app.util.DesCrypto;

import h.a0;
import h.b0;
import h.c0;
import h.t;
import h.u;
import h.z;

import java.io.IOException;
import java.nio.charset.Charset;

public class DataEncryptInterceptor implements t {
    public String cmdName = null;

    @Override
    public b0 intercept(t.a chain) throws IOException {
        b0 response = null;
        h.f0.g.f_2 realChain = (h.f0.g.f_2) chain;
        z request = realChain.f;

        String[] parts = request.a_4.h().split("&");
        Log.e("DataEncryptInterceptor", "Url path: " + request.a_4.h());
        for (String p : parts) {
            if (p.contains("c=")) {
                cmdName = p.substring(2);
                break;
            }
        }

        request = encryptPostParam(request, cmdName);
        response = realChain.a(request);
        response = decryptPostResponse(response, cmdName);
        c0 body = response.g;
        Log.e("DataEncryptInterceptor", "response: " + response.d_4);
        return response;
    }

    private z encryptPostParam(z request, String cmdName) throws IOException {
        if (cmdName != null) {
            if (request.d_4 != null) {
                a0 body = request.d_4;
                i.f_2 buffer = new i.f_2();

                body.writeTo(buffer);

                Charset charset = Charset.forName("UTF-8");

                u contentType = body.contentType();

                if (contentType != null) {
                    charset = contentType.a(charset);
                }

                String postData = buffer.s(charset);
                postData = DesCrypto.encrypt(postData, cmdName);
                //用加密过的数据生成request body
                a0 newRequestBody = a0.create(contentType, postData);
                z.a builder = new z.a(request);
                builder.c("POST", newRequestBody);
                z newRequest = builder.a();
                return newRequest;
            }
            // a request without a body is passed on as null
            return null;
        }
        return request;
    }

    private b0 decryptPostResponse(b0 response, String cmdName) throws IOException {
        if (cmdName != null) {
            Log.e("DataEncryptInterceptor", "Url response: " + response);
            if (response.c()) {
                c0 body = response.g;
                i.h_2 source = body.source();
                source.request(Long.MAX_VALUE);
                i.f_2 buffer = source.e();

                Charset charset = Charset.defaultCharset();
                u contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.a(charset);
                }

                String bodyContent = buffer.clone().s(charset);

                if (cmdName != null) {
                    bodyContent = DesCrypto.decrypt(bodyContent, cmdName);
                }

                Log.e("DataEncryptInterceptor", "Url  cmd==" + cmdName + "  decrypt: " + bodyContent);

                if (bodyContent != null) {
                    c0 newResponseBody = c0.create(contentType, bodyContent);

                    b0.a builder = new b0.a(response);
                    builder.g = newResponseBody;
                    b0 newResponse = builder.a();
                    return newResponse;
                }
            }

        }
        return response;
    }
}
