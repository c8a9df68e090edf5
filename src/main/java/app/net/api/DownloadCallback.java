/*
 * Saves an OkHttp download to dirPath/fileName and reports the outcome to a DownloadListener. A
 * failed call or a non-2xx reply leads to onDownloadFailed, and a complete copy leads to
 * onDownloadSuccess with the file. The directory is created when missing, the body is copied in
 * 2048-byte chunks, and both streams are closed whatever happens.
 */
package app.net.api;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class DownloadCallback implements Callback {

	public final DownloadListener listener;
	public final String dirPath;
	public final String fileName;

	public DownloadCallback(DownloadListener listener, String dirPath, String fileName) {
		this.listener = listener;
		this.dirPath = dirPath;
		this.fileName = fileName;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		this.listener.onDownloadFailed();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;

		try {
			boolean downloadFailed = false;

			//储存下载文件的目录
			File dir = new File(this.dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, fileName);
            try {
                is = response.body().byteStream();
                // Checked after the stream is opened, so the finally block closes it on an error
                // status; the thrown IOException is caught below and becomes onDownloadFailed.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                response.body().contentLength();
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);

					Objects.requireNonNull(this.listener);
                }
                fos.flush();

				// An exception thrown by onDownloadSuccess itself is caught too, so the listener
				// then also receives onDownloadFailed.
				this.listener.onDownloadSuccess(file);
                downloadFailed = false;
            } catch (Exception e) {
                downloadFailed = true;
            }
			if (downloadFailed) {
				this.listener.onDownloadFailed();
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
