/*
 * Builds and holds one OSS client for uploads on the first getInstance call, using a fixed
 * credential provider and a configuration with two 15 * 1000 values and the counts 5 and 2.
 */
package app.upload;

import android.content.Context;

import d.a.b.a.a.j.f_2;

public class OssManager {

    public Context context;
    public d.a.b.a.a.c_2 ossClient;
    public f_2<?> task; //上传任务

    public static OssManager instance;

    public OssManager(Context context) {
        this.context = context;
        d.a.b.a.a.h.f.f_2 credentialProvider;
        credentialProvider = new d.a.b.a.a.h.f.f_2("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

        d.a.b.a.a.a configuration = new d.a.b.a.a.a();

        configuration.c = 15 * 1000;
        configuration.b = 15 * 1000;
        configuration.a = 5;
        configuration.d = 2;
        ossClient = new d.a.b.a.a.d_2(context, "oss-cn-shanghai.aliyuncs.com", credentialProvider, configuration);
    }

    public static synchronized OssManager getInstance(Context context) {
        // Synchronized so two threads cannot each build a client. Later calls only swap the
        // context, while the client keeps the context from the first call.
        if (instance == null) {
           instance = new OssManager(context);
        } else {
           instance.context = context;  //更新context
        }
        return instance;
    }

}
