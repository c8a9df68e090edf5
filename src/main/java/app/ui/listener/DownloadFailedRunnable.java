/*
 * Hides the watermark screen's loading indicator and shows a short download-failed toast. It
 * reaches the activity through the parse result holder's outer callback.
 */
package app.ui.listener;

import android.widget.Toast;

public final class DownloadFailedRunnable implements Runnable {

    public final ParseCallback.ParseResultHolder outer;

    public DownloadFailedRunnable(ParseCallback.ParseResultHolder outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.outer.activity.hideLoading();
        Toast.makeText(outer.outer.activity, "下载失败", 0).show();
    }

}
