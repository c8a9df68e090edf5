/*
 * Completion callback for an OSS put request that turns the outcome into a message on the given
 * Handler: 0 after success and 1 after any failure. UploadHandler maps these codes to the result
 * listener, so both classes must keep the same codes.
 */
package app.upload;

import android.os.Handler;
import android.util.Log;

import d.a.b.a.a.f_2;

public class UploadCallback implements d.a.b.a.a.g.a<d.a.b.a.a.k.e_2, d.a.b.a.a.k.f_2> {
    
    public final Handler handler;

    public UploadCallback(OssManager manager, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void b(d.a.b.a.a.k.e_2 request, d.a.b.a.a.k.f_2 result) {
        Log.d("PutObject", "UploadSuccess");
        Log.d("ETag", result.f);
        Log.d("RequestId", result.c);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void a(d.a.b.a.a.k.e_2 request, d.a.b.a.a.b_2 clientExcepion,
                          f_2 serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
        // Client and service errors are checked separately because either, both or neither may be
        // present; the failure message is sent in every case.
        if (serviceException != null) {
            // 服务异常
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
        handler.sendEmptyMessage(1);
    }
}
