// Stand-in for the Aliyun OSS Android SDK (mangled d.a.b.a.a; real one: com.aliyun.dpa:oss-android-sdk): the storage client. Nothing goes to the network: asyncPutObject copies the file on a background
// thread into the server stand-in's upload folder under <bucket>/<key>, reports progress, and answers success with
// the copy's MD5 as ETag and the URL the server stand-in serves it under; a cancel stops the copy and answers a client exception.
package d.a.b.a.a;

import android.content.Context;

import app.server.stub.ApiServerStub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import d.a.b.a.a.g.a;
import d.a.b.a.a.j.f_2;
import d.a.b.a.a.k.e_2;

public class d_2 implements c_2 {

    public final Context a;
    public final String b;
    public final d.a.b.a.a.h.f.f_2 c;
    public final d.a.b.a.a.a d;
    public final ExecutorService e;

    /**
     * The endpoint and credentials are kept but never used. Of the configuration only the
     * concurrency limit counts: timeouts and retries are ignored, unlike OSS.
     */
    public d_2(Context context, String endpoint, d.a.b.a.a.h.f.f_2 credentialProvider, d.a.b.a.a.a configuration) {
        this.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.b = endpoint;
        this.c = credentialProvider;
        this.d = configuration != null ? configuration : new d.a.b.a.a.a();
        this.e = Executors.newFixedThreadPool(Math.max(1, this.d.a));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public f_2<d.a.b.a.a.k.f_2> asyncPutObject(final e_2 request, final a<? super e_2, ? super d.a.b.a.a.k.f_2> callback) {
        final d.a.b.a.a.l.b_2 context = new d.a.b.a.a.l.b_2();
        Future<d.a.b.a.a.k.f_2> future = e.submit(new Callable<d.a.b.a.a.k.f_2>() {
            @Override
            public d.a.b.a.a.k.f_2 call() {
                try {
                    d.a.b.a.a.k.f_2 result = put(request, context);
                    if (callback != null) {
                        callback.b(request, result);
                    }
                    return result;
                } catch (d.a.b.a.a.b_2 ex) {
                    if (callback != null) {
                        // Only client exceptions occur here, and the service exception is always
                        // null, whereas OSS passes one when the server refuses.
                        callback.a(request, ex, null);
                    }
                    return null;
                }
            }
        });
        return new f_2<>(context, future);
    }

    public d.a.b.a.a.k.f_2 put(e_2 request, d.a.b.a.a.l.b_2 context) throws d.a.b.a.a.b_2 {
        if (request.a == null || request.b == null || request.c == null) {
            throw new d.a.b.a.a.b_2("bucket, object key and file must be given");
        }
        File source = new File(request.c);
        if (!source.isFile()) {
            throw new d.a.b.a.a.b_2("file not found: " + request.c);
        }
        File root = ApiServerStub.uploadDir();
        File target = new File(new File(root, request.a), request.b);
        try {
            if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                throw new d.a.b.a.a.b_2("invalid object key: " + request.b);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new d.a.b.a.a.b_2("cannot create " + parent);
            }
            long total = source.length();
            long done = 0;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (context.c.a) {
                        throw new d.a.b.a.a.b_2("upload cancelled");
                    }
                    out.write(buffer, 0, read);
                    md5.update(buffer, 0, read);
                    done += read;
                    if (request.e != null) {
                        request.e.a(request, done, total);
                    }
                }
            }
            if (context.c.a) {
                throw new d.a.b.a.a.b_2("upload cancelled");
            }
            StringBuilder hex = new StringBuilder();
            for (byte x : md5.digest()) {
                hex.append(String.format("%02X", x));
            }
            d.a.b.a.a.k.f_2 result = new d.a.b.a.a.k.f_2();
            // The request id is a fresh random UUID, not one issued by a server.
            result.c = UUID.randomUUID().toString();
            result.f = "\"" + hex + "\"";
            result.g = ApiServerStub.urlFor(target);
            return result;
        } catch (d.a.b.a.a.b_2 e) {
            target.delete();
            throw e;
        } catch (Exception e) {
            target.delete();
            throw new d.a.b.a.a.b_2(e.getMessage(), e);
        }
    }
}
