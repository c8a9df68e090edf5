/*
 * Reports upload progress by turning byte counts into a fraction and posting a ProgressUpdater to
 * the UI thread of the listener's Activity.
 */
package app.upload;

import android.app.Activity;
import android.util.Log;

import app.coins.ProgressUpdater;
import app.coins.UploadResultHandler;

public class UploadProgressListener implements d.a.b.a.a.g.b_2<d.a.b.a.a.k.e_2> {

    public final UploadResultListener callback; //回调监听器

    public UploadProgressListener(OssManager manager, UploadResultListener listener) {
        this.callback = listener;
    }

    @Override
    public void a(d.a.b.a.a.k.e_2 request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        UploadResultHandler r = (UploadResultHandler) callback;
        // For example, 512 of 2048 bytes gives 0.25; when totalSize is 0, float division yields
        // NaN or Infinity rather than throwing. The listener must be an UploadResultHandler whose
        // context is an Activity.
        float progress = (float) currentSize / (float) totalSize;
        ((Activity) (r.context)).runOnUiThread(new ProgressUpdater(r, progress)); //更新进度条
    }
}
