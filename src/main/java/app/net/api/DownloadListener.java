/*
 * Receives the outcome of a download driven by DownloadCallback.
 */
package app.net.api;

//下载接口类（下载的回调）
public interface DownloadListener {
    void onDownloadSuccess(java.io.File file);

    void onDownloadFailed();
}
