/*
 * Path-string helpers and filesystem operations: copy, rename, write, MD5 hashing, recursive
 * listing and several deletion routines. The deletion routines form separate chains.
 * deleteDirectory and clearDirectory recurse into each other. deleteAny dispatches to deleteFolder
 * or deleteFile, and deletePath wraps deleteRecursive. Errors are mostly caught and logged,
 * surfacing as false, empty strings or silent returns. The path-string helpers treat '/' as the
 * only separator.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FileUtils {
    public static final String TAG = "d";

    /**
     * Overwrites filePath2 if present; a missing source returns without creating anything.
     */
    public static void copyFile(String filePath1, String filePath2) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            File file1 = new File(filePath1);
            if (file1 == null || file1.exists() == false) return;

            inputStream = new FileInputStream(filePath1);
            outputStream = new FileOutputStream(filePath2);

            byte[] buffer = new byte[8192];

            int length;
            // read returns -1 only at end of stream, and only the bytes actually read are written.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Each stream is closed in its own try, so a failing close of one still lets the other
            // close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //删除文件夹下的所有内，不删除文件夹
    public static boolean clearDirectory(String dir) {
        boolean flag = false;
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出           
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        String[] files = dirFile.list();
        //删除文件夹下的所有文件(包括子目录)      
        for (int i = 0; i < files.length; i++) {
            //删除子文件           
            File subFile;
            if (dir.endsWith(File.separator)) {
                subFile = new File(dir + files[i]);
            } else {
                subFile = new File(dir + File.separator + files[i]);
            }
            if (subFile.isFile()) {
                // The delete acts on the renamed path, so it takes effect only when the rename
                // succeeded.
                File to = new File(subFile + "temp");
                subFile.renameTo(to);
                to.delete();
            }
            //删除子目录
            if (subFile.isDirectory()) {
                flag = true;
                // This clear is repeated inside deleteDirectory, so each subdirectory is cleared
                // twice before removal.
                clearDirectory(dir + "/" + files[i]);
                String dirs = dir + "/" + files[i];
                deleteDirectory(dirs);
            }
        }
        return flag;
    }

    public static boolean deleteIfExists(String fileName) {
        File file = new File(fileName);
        // Returns true whenever the file existed, even if delete then fails.
        if (!file.exists())
            return false;
        file.delete();
        return true;
    }

    public static void deleteDirectory(String sPath) {
        try {
            // File.delete removes only empty directories, so the contents must be cleared first.
            clearDirectory(sPath);
            File path = new File(sPath);
            path.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //删除文件夹及参数文件夹
    public static boolean deleteRecursive(File path) {
        // A regular file is left in place and gives false.
        if (!path.exists() || !path.isDirectory()) {
            return false;
        }
        if (path.listFiles() != null && path.listFiles().length > 0) {
            for (File sub : path.listFiles()) {
                if (sub.isDirectory()) {
                    // The recursion already removes sub, so the following delete is a no-op for
                    // directories.
                    deleteRecursive(sub);
                }
                sub.delete();
            }
        }
        // False if any child could not be removed, since a non-empty directory cannot be deleted.
        return path.delete();
    }

    //删除文件夹及参数文件夹
    public static boolean deletePath(String pathName) {
        if (pathName == null || pathName.length() <= 0) {
            return false;
        }
        File path = new File(pathName);
        return deleteRecursive(path);
    }

    /**
     * Stops at the first failed deletion and leaves the remaining entries; true only when every
     * entry and the directory itself are gone.
     */
    public static boolean deleteFolder(String sPath) {
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }

        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error.
        if (files == null) {
            return false;
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
            else {
                flag = deleteFolder(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        if (!flag) {
            return false;
        }

        if (dirFile.delete()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * File.delete is false for a missing path or a non-empty directory.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.delete();
    }

    /**
     * The boolean results of the delete helpers are discarded, so failures are not reported.
     */
    public static void deleteAny(String sourceFilePath) {
        if (sourceFilePath == null) {
            Log.d(TAG, "sourceFilePath is null");
            return;
        }

        try {
            File file = new File(sourceFilePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    deleteFolder(sourceFilePath);
                }
                else {
                    deleteFile(sourceFilePath);
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /* 
     *通过文件路径获取文件名
     *
     */
    public static String getFileName(String filePath) {
        // "a/b.txt" gives "b.txt"; a trailing slash gives ""; with no slash the input is returned
        // whole.
        int start = filePath.lastIndexOf("/");
        int end = filePath.length();
        if (start >= 0) {
            filePath = filePath.substring(start + 1, end);
        }
        return filePath;
    }

    /* 
     *通过文件路径获取文件后缀
     *例如： filepath=d;\file.txt
     * 返回 txt
     */
    public static String getFileExtension(String filePath) {
        // "dir/file.txt" gives "txt"; "file" and "file." come back unchanged; a dot only in a
        // directory name, as in "a.b/c", gives "b/c".
        if (filePath != null && filePath.length() > 0) {
            int lastPoint = filePath.lastIndexOf('.');
            if (lastPoint > -1 && lastPoint < filePath.length() - 1) {
                filePath = filePath.substring(lastPoint + 1);
            }
        }
        return filePath;
    }

    // 从路径（包括文件名称）获取扩展名（带“.”）
    public static String getExtensionWithDot(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            int lastPoint = filePath.lastIndexOf('.');
            // Keeps the dot: "file.txt" gives ".txt", with the same no-dot cases as
            // getFileExtension.
            if (lastPoint > -1 && lastPoint < filePath.length() - 1) {
                filePath = filePath.substring(lastPoint);
            }
        }
        return filePath;
    }

    public static String getLastModified(String fileName) {
        File file = new File(fileName);

        Calendar cal = Calendar.getInstance();
        // Returns 0 for a missing file, which is still formatted as time zero in the local zone.
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        cal.setTimeInMillis(time);

        return formatter.format(cal.getTime());
    }

    public static String getMd5(File file) {
        if (!file.exists() || !file.isFile()) {
            return "";
        }

        MessageDigest digest;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];

        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Hashes in 1024-byte chunks, so large files are not loaded whole.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            return "";
        }
        // Signum 1 keeps the BigInteger positive, and %032x pads leading zeros so the result is
        // always 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    public static String getFileNameWithoutExtension(String strName) {
        if (TextUtils.isEmpty(strName)) {
            return null;
        }

        String result = null;
        int start = strName.lastIndexOf("/");
        int end = strName.lastIndexOf(".");

        // "a/b.txt" gives "b" and "b.txt" gives "b"; "a.d/b", "b" and "a/b" all give null.
        if (start != -1 && end > start) {
            result = strName.substring(start + 1, end);
        } else if (start == -1 && !strName.contains("/") && end != -1) {
            result = strName.substring(0, end);
        }
        return result;
    }

    //    取得没有后缀名的文件路径/images.jsp --> /images
    public static String getPathWithoutExtension(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            int lastPoint = filePath.lastIndexOf('.');

            // The dot must follow the last slash: "/images.jsp" gives "/images", while "a.d/b" is
            // left unchanged.
            if (lastPoint > -1 && lastPoint > filePath.lastIndexOf('/') && lastPoint < filePath.length()) {
                filePath = filePath.substring(0, lastPoint);
            }
        }
        return filePath;
    }

    public static String getParentPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        int lastPoint = filePath.lastIndexOf('/');
        // Keeps the trailing slash: "a/b.txt" gives "a/"; "/b" and "b" come back unchanged.
        if (lastPoint > 0) {
            filePath = filePath.substring(0, lastPoint + 1);
        }
        return filePath;
    }

    /**
     * True only for an existing regular file, not a directory.
     */
    public static boolean isFile2(String filePath) {
        if (filePath == null) return false;

        File file = new File(filePath);
        if (file != null && file.exists() && file.isFile()) return true;

        return false;
    }

    /**
     * Flattens a directory tree into its non-directory files, in File.list order; a missing or
     * non-directory path gives an empty list.
     */
    public static List<File> listFiles(String pathName) throws FileNotFoundException, IOException {
        List<File> files = new ArrayList<File>();

        try {
            File f = new File(pathName);

            String[] listfile = null;
            if (f.isDirectory()) {
                listfile = f.list();

                for (int i = 0; i < listfile.length; i++) {
                    File l = new File(pathName + File.separator + listfile[i]);
                    if (!l.isDirectory()) {
                        files.add(l);
                    } else if (l.isDirectory()) {
                        files.addAll(listFiles(pathName + File.separator + listfile[i]));
                    }
                }
            }
        } catch (FileNotFoundException e) {
            System.out.println("readfile()   Exception:" + e.getMessage());
        }

        return files;
    }

    public static void renameFile(String filePath1, String filePath2) {
        File file1 = new File(filePath1);
        // Only an existing regular file is moved; an existing destination file is deleted first,
        // and renameTo's result is ignored.
        if (file1 == null || !file1.exists() || !file1.isFile()) return;

        File file2 = new File(filePath2);
        if (file2 != null && file2.exists() && file2.isFile()) {
            file2.delete();
        }

        file1.renameTo(file2);
    }

    public static void writeText(String filePath, String text, boolean isAppend) {
        try {
            // isAppend false truncates the file; text is written in the platform default charset.
            FileOutputStream outputStream = new FileOutputStream(filePath, isAppend);
            try {
                outputStream.write(text.getBytes());
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
