/*
 * Holds the context and progress dialog of an upload, which ProgressUpdater and
 * UploadResultHandler read, plus callback interfaces that declare no methods.
 */
package app.coins;

import android.content.Context;

import app.dialog.CustomAlertDialog;

public class UploadHost {
    public Context context;
    public CustomAlertDialog uploader;

    public static UploadHost instance;

    public UploadHost(Context context) {
        this.context = context;
    }


    public interface UploadCallback {
    }


    public interface Listener {
    }

    /**
     * 上传结果最终交给的对象（如反馈页的 PicUploadCallback）
     */
    public interface Callback2 {
    }
}
