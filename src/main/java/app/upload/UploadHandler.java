/*
 * Turns the 0 and 1 messages from UploadCallback into onUploaded calls on the result listener. It
 * adds the object key and, on failure, the localized upload_failed text from the manager's
 * context.
 */
package app.upload;

import android.os.Handler;
import android.os.Message;

import com.my.biz.R;

import app.coins.UploadResultHandler;

public class UploadHandler extends Handler {

    public final OssManager manager;
    public final UploadResultListener callback; //回调监听器
    public final String objectKey;

    public UploadHandler(OssManager manager, UploadResultListener listener, String filename) {
        this.manager = manager;
        this.callback = listener;
        this.objectKey = filename;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored. The listener must be an UploadResultHandler, or the
        // cast throws.
        switch (msg.what) {
            case 0:
                ((UploadResultHandler) callback).onUploaded(true, "success", objectKey);
                break;
            case 1:
                ((UploadResultHandler) callback).onUploaded(false, manager.context.getString(R.string.upload_failed), objectKey);
                break;
        }
    }
}
