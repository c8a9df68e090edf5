/*
 * Handles the reply to the watermark-removal parse request. A failed, empty or URL-less reply
 * shows a toast and hides the loading view. Otherwise the returned video URL is downloaded with
 * OkHttp into the temp folder, keyed by a timestamp. Download results come back through
 * ParseResultHolder, which moves UI work onto the main thread: a failure posts
 * DownloadFailedRunnable, and a success builds a WorkData record and posts FreeTimesRunnable.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.data.StoragePaths;
import app.data.entity.WorkData;
import app.net.api.ApiRepository;
import app.net.api.DownloadCallback;
import app.net.api.DownloadListener;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import com.my.mp3tools.ui.main.RemoveWatermarkActivity;
import com.my.mylib.bizinterface.model.VideoParseInfo;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解析去水印视频链接，并下载视频文件
 */
public class ParseCallback implements Callback<VideoParseInfo> {

    public final RemoveWatermarkActivity activity;

    public ParseCallback(RemoveWatermarkActivity activity) {
        this.activity = activity;
    }

    /**
     * 下载监听，保留对外部解析回调的引用
     */
    public abstract class ParseResultHolder implements DownloadListener {
        /**
         * Exposes the enclosing callback so that code holding only the download listener, such as
         * RemoveWatermarkActionListener, can reach the activity.
         */
        public final ParseCallback outer = ParseCallback.this;

        @Override
        public void onDownloadFailed() {
            // OkHttp runs enqueue callbacks on a background thread, so UI updates must be posted
            // to the activity.
            outer.activity.runOnUiThread(new DownloadFailedRunnable(this));
        }
    }

    @Override
    public void onResponse(Call<VideoParseInfo> call, Response<VideoParseInfo> response) {
        if (response == null || !response.isSuccessful() || response.body() == null) {
            Toast.makeText(this.activity, "解析失败", Toast.LENGTH_SHORT).show();
            this.activity.hideLoading();
            return;
        }
        VideoParseInfo.DataDTO data = response.body().getData();
        if (data == null || TextUtils.isEmpty(data.getUrl())) {
            Log.e("removeWatermark", "data is null");
            Toast.makeText(this.activity, "解析失败", Toast.LENGTH_SHORT).show();
            this.activity.hideLoading();
            return;
        }
        // One timestamp is passed to DownloadCallback and reused on success as the record's name
        // and inside the path handed to renameFile.
        String timestamp = DateUtils.getTimestamp();
        String url = data.getUrl();
        String dirPath = StoragePaths.getTmpDirPath();
        DownloadListener downloadListener = new ParseResultHolder() {
            @Override
            public void onDownloadSuccess(File file) {
                WorkData fileInfo = new WorkData();
                fileInfo.setName(timestamp);
                fileInfo.setFormat(".mp4");
                // Action code 16 and the description mark this record as a watermark-removal
                // result.
                fileInfo.setAction(16);
                fileInfo.setPath(StoragePaths.getTmpDirPath());
                // The duration is read from the file the download reported, not from the rebuilt
                // path.
                fileInfo.setDuration(MediaUtil.getDuration(file.getPath()));
                fileInfo.setDescription("去水印");
                String path = StoragePaths.getTmpDirPath() + fileInfo.getName() + fileInfo.getFormat();
                FileUtils.renameFile(path, FileUtils.getPathWithoutExtension(path));
                FileUtils.getPathWithoutExtension(path);
                ParseCallback.this.activity.runOnUiThread(new FreeTimesRunnable(this, fileInfo));
            }
        };
        String tag = ApiRepository.LOG_TAG;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        okhttp3.Call downloadCall = new OkHttpClient().newCall(request);
        DownloadCallback downloadCallback = new DownloadCallback(downloadListener, dirPath, timestamp);
        downloadCall.enqueue(downloadCallback);
    }

    @Override
    public void onFailure(Call<VideoParseInfo> call, Throwable t) {
        // A throwable without a message falls back to the generic parse-failure text.
        String message = t.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = "解析失败";
        }
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        this.activity.hideLoading();
    }

}
