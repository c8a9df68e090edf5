package app.ui.listener;

import android.widget.Toast;

public final class DownloadFailedRunnable implements Runnable {

    public final ParseResultCallback.ParseResultHolder outer;

    public DownloadFailedRunnable(ParseResultCallback.ParseResultHolder outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        Toast.makeText(outer.callback.activity, "下载失败", 0).show();
    }

}
