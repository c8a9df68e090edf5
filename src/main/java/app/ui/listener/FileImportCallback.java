/*
 * Imports a shared audio Uri into the app's output folder once the permission request answers,
 * then makes it the preview screen's only selected audio. On the granted path, b copies the stream
 * into a named file, checks that the file lies inside the output folder and exists, and builds an
 * Mp3Info from it. On the denied path, a shows a toast and closes the screen. A failure at any
 * step in b shows a toast and leaves audioInfos unchanged.
 */
package app.ui.listener;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.main.PreViewFilesActivity;
import com.my.mylib.player.bean.Mp3Info;

import app.data.StoragePaths;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FileImportCallback implements d.j.a.f_2 {

    public final PreViewFilesActivity activity;
    public final Uri uri;

    public FileImportCallback(PreViewFilesActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void b(List<String> permissions, boolean all) {
        // The output directories must exist before FileOutputStream can create a file inside them.
        HomeActivity.createAppDirs();
        // copy the shared audio into the app's own folder
        String savePath;
        try {
            ContentResolver contentResolver = activity.getContentResolver();
            // Lowercasing here also lowercases the extension appended below, so a path ending in
            // .MP3 produces a file ending in .mp3.
            String uriPath = uri.getPath().toLowerCase();
            String fileName = activity.makeUniqueFileName(uriPath, FileUtils.getFileNameWithoutExtension(uriPath));
            if (StringUtils.isEmptyString(fileName)) {
                // When there is no usable name, the current millisecond count plus .mp3 becomes
                // the file name.
                savePath = StoragePaths.getOutputDir() + System.currentTimeMillis() + ".mp3";
            } else {
                savePath = StoragePaths.getOutputDir() + fileName + FileUtils.getExtensionWithDot(uriPath);
            }
            // A name containing ../ would resolve outside the output folder. The IOException lands
            // in the catch below and is reported like any copy failure.
            if (!isInsideDir(StoragePaths.getOutputDir(), savePath)) {
                throw new java.io.IOException("invalid file name: " + fileName);
            }
            // try-with-resources closes both streams even when a read or write throws.
            try (InputStream input = contentResolver.openInputStream(uri);
                 OutputStream output = new FileOutputStream(savePath)) {
                // Copies in 1 KB chunks and writes only the count actually read, so the last
                // partial chunk carries no stale bytes.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            }
            // savePath is cleared to empty here and set to null in the catch, and the isEmpty
            // check below treats both as failure.
            if (!FileUtils.isFile2(savePath)) {
                activity.showToast("获取文件失败");
                savePath = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("获取文件失败");
            savePath = null;
        }
        if (!TextUtils.isEmpty(savePath)) {
            File file = new File(savePath);
            Mp3Info info = new Mp3Info();
            info.name = file.getName();
            info.path = file.getPath();
            info.title = file.getName();
            info.size = file.length();
            info.duration = MediaUtil.getDuration(info.path);
            // The list is cleared first so the imported file becomes the only selected audio.
            activity.audioInfos.clear();
            activity.audioInfos.add(info);
        }
    }

    /**
     * Both paths are made canonical, which resolves .. and symbolic links, before the prefix test.
     * The separator is appended so a sibling such as /out2/a.mp3 does not pass for the base /out.
     */
    private static boolean isInsideDir(String dir, String path) throws java.io.IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    @Override
    public void a(List<String> permissions, boolean never) {
        Toast.makeText(activity, "没有权限", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
