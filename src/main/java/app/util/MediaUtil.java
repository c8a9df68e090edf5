/*
 * Loads audio metadata and artwork from the Android media store. Album art is decoded in two
 * passes: first only the image bounds are read, then the image is decoded with a sample size from
 * calculateInSampleSize. loadAlbumArt falls back to decodeAlbumArt and then to the bundled default
 * icon when art is missing. Durations come from preparing a MediaPlayer on a path and are shown as
 * mm:ss by formatDuration, while getLocalMp3List scans the external audio table and keeps mp3 and
 * wav files.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaUtil {
    /**
     * Base content URI for album artwork; an album id is appended to reach one album's image.
     */
    public static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Picks the downsampling factor for a target edge of reqSize pixels, which must be positive,
     * from bounds already read into options. It takes the larger per-axis ratio, then lowers it by
     * one for each side that would drop below reqSize. Example: 1500x1000 with reqSize 600 gives
     * max(2, 1) = 2; width 1500/2 = 750 stays, but height 1000/2 = 500 < 600, so 1 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        int inSampleSize = Math.max(options.outWidth / reqSize, options.outHeight / reqSize);
        // Both sides smaller than reqSize, or unknown bounds of -1, give 0, which is raised to 1
        // so the image decodes at full size.
        if (inSampleSize == 0) {
            return 1;
        }
        if (inSampleSize > 1 && options.outWidth > reqSize
                && options.outWidth / inSampleSize < reqSize) {
            inSampleSize--;
        }
        if (inSampleSize > 1 && options.outHeight > reqSize
                && options.outHeight / inSampleSize < reqSize) {
            inSampleSize--;
        }
        return inSampleSize;
    }

    /**
     * Formats milliseconds as minutes:seconds; minutes are padded to two digits but not capped, so
     * 100 stays "100". The millisecond remainder is left-padded to five digits and its first two
     * are kept as whole seconds. Example: 125000 gives minute 2 and remainder 5000, padded to
     * "05000", so "02:05".
     */
    public static String formatDuration(long duration) {
        long minute = duration / (60 * 1000);
        String minStr = minute + "";
        long second = duration % (60 * 1000);
        String secStr = second + "";
        if (minStr.length() < 2) {
            minStr = "0" + minute;
        }
        // A remainder of 0 becomes "00000" and yields "00"; five-digit remainders such as 35000
        // pass unpadded and yield "35".
        if (secStr.length() == 4) {
            secStr = "0" + second;
        } else if (secStr.length() == 3) {
            secStr = "00" + second;
        } else if (secStr.length() == 2) {
            secStr = "000" + second;
        } else if (secStr.length() == 1) {
            secStr = "0000" + second;
        }
        return minStr + ":" + secStr.trim().substring(0, 2);
    }

    /**
     * Returns artwork sampled toward 100 px when smallIcon is set, else 600 px. With a negative
     * albumid it tries the song's own art, then the default icon if def is set, else null. With an
     * album id only a FileNotFoundException while reading the album URI leads to decodeAlbumArt
     * and the default icon.
     */
    public static Bitmap loadAlbumArt(Context context, long songid, long albumid,
                                      boolean def, boolean smallIcon) {
        if (albumid < 0) {
            if (songid >= 0) {
                Bitmap bitmap = decodeAlbumArt(context, songid, -1);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            if (def) {
                return loadDefaultAlbumArt(context, smallIcon);
            } else {
                return null;
            }
        }
        Bitmap bm = null;

        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(albumArtUri, albumid);
        if (uri != null) {
            InputStream in = null;
            try {
                in = res.openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                // This pass fills only outWidth and outHeight and consumes the stream, so the
                // stream is closed and the URI reopened before the real decode.
                BitmapFactory.decodeStream(in, null, options);
                if (smallIcon) {
                    options.inSampleSize = calculateInSampleSize(options, 100);
                } else {
                    options.inSampleSize = calculateInSampleSize(options, 600);
                }
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                in = res.openInputStream(uri);
                // The reopened stream is closed by the finally block; whatever this decode yields,
                // including null, is returned directly.
                return BitmapFactory.decodeStream(in, null, options);

            } catch (FileNotFoundException e) {
                // albumid is non-negative here, so decodeAlbumArt reads the same album URI through
                // a file descriptor.
                bm = decodeAlbumArt(context, songid, albumid);
                if (bm != null) {
                    // A bitmap with no known config is copied to RGB_565; if that copy yields
                    // null, the default icon is used when def is set.
                    if (bm.getConfig() == null) {
                        bm = bm.copy(Bitmap.Config.RGB_565, false);
                        if (bm == null && def) {
                            return loadDefaultAlbumArt(context, smallIcon);
                        }
                    }
                } else if (def) {
                    bm = loadDefaultAlbumArt(context, smallIcon);
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bm;
    }

    /**
     * Decodes art through a read-only file descriptor: the song's albumart URI when albumid is
     * negative, otherwise the album URI. Both ids negative throws IllegalArgumentException. It
     * reads bounds first and samples toward 600 px; a missing file is printed and gives null, and
     * the descriptor is closed in every case.
     */
    public static Bitmap decodeAlbumArt(Context context, long songid, long albumid) {
        if (albumid < 0 && songid < 0) {
            throw new IllegalArgumentException("Must specify an album or a song id");
        }
        FileDescriptor fd = null;
        ParcelFileDescriptor pfd = null;
        Bitmap bm = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (albumid < 0) {
                Uri uri = Uri.parse("content://media/external/audio/media/" + songid + "/albumart");
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(albumArtUri, albumid);
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            }
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);

            options.inSampleSize = calculateInSampleSize(options, 600);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bm = BitmapFactory.decodeFileDescriptor(fd, null, options);

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * Decodes the bundled default music icon as RGB_565, two bytes per pixel, through
     * decodeAndClose so the raw resource stream gets closed.
     */
    @SuppressLint("ResourceType")
    public static Bitmap loadDefaultAlbumArt(Context context, boolean smallIcon) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = null;
        if (smallIcon) {
            bm = decodeAndClose(context.getResources().openRawResource(R.drawable.default_music_icon),
                    opts);
        } else {
            bm = decodeAndClose(context.getResources().openRawResource(R.drawable.default_music_icon),
                    opts);
        }
        return bm;
    }

    /**
     * Closes the stream even when decoding throws; a failing close is only printed and replaces
     * neither the result nor a pending exception.
     */
    private static Bitmap decodeAndClose(InputStream in, BitmapFactory.Options opts) {
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns playback length in milliseconds from a synchronously prepared MediaPlayer, or 0 for
     * a null or empty path or an IOException. Other exceptions from setDataSource or prepare
     * propagate after the player is released.
     */
    public static int getDuration(String path) {
        int duration = 0;
        if (path == null || path.isEmpty()) {
            return duration;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            duration = player.getDuration();
        } catch (IOException e) {
            Log.e("MediaUtil", String.valueOf(e.getMessage()));
        } finally {
            // An IllegalStateException from stop or reset is logged so that release still runs.
            try {
                player.stop();
                player.reset();
            } catch (IllegalStateException e) {
                Log.e("MediaUtil", String.valueOf(e.getMessage()));
            }
            player.release();
        }
        return duration;
    }

    /**
     * Same lookup as getDuration, but every exception is printed and swallowed, so it returns the
     * value read so far, 0 unless getDuration already succeeded.
     */
    public static Long getDurationLong(String path) {
        long duration = 0;
        try {
            if (path == null || path.isEmpty()) {
                return 0L;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
                duration = player.getDuration();
            } catch (IOException e) {
                // 读取失败时时长保持为 0
            } finally {
                try {
                    player.stop();
                    player.reset();
                } finally {
                    player.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return duration;
    }

    /**
     * 获取SD卡MP3列表
     */
    public static List<Mp3Info> getLocalMp3List(Context contentContext) throws SecurityException {
        // Returns null rather than an empty list when AppUtils.hasAllFilesAccess denies access;
        // rows come sorted by the media store's title key.
        if (!AppUtils.hasAllFilesAccess(contentContext)) return null;
        Cursor cursor = contentContext.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.TITLE_KEY);
        int id = cursor.getColumnIndex(BaseColumns._ID);
        int displayname = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int singer = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int albumtitle = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int albumid = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
        int size = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
        int Data = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int isMusic = cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
        List<Mp3Info> mp3List = new ArrayList<Mp3Info>();
        int icount = cursor.getCount();
        for (int i = 0; i < icount; i++) {
            cursor.moveToNext();
            Mp3Info info = new Mp3Info();

            long mediaId = cursor.getLong(id);
            String title = cursor.getString(displayname);
            String artist = cursor.getString(singer);
            String albumName = cursor.getString(albumtitle);
            long albumIdValue = cursor.getLong(albumid);
            long durationMs = cursor.getLong(duration);
            long fileSize = cursor.getLong(size);
            String path = cursor.getString(Data);

            // A row is kept only if its path passes FileUtils.isFile2, IS_MUSIC is non-zero, the
            // path ends in lowercase .mp3 or .wav (matches is case-sensitive, so .MP3 is dropped)
            // and the duration exceeds one second.
            if (FileUtils.isFile2(path)) {
                int isMusic_ = cursor.getInt(isMusic);
                if (isMusic_ != 0 && (path.matches(".*\\.mp3$") || path.matches(".*\\.wav$")) && durationMs > 1000) {
                    String fileName = FileUtils.getFileName(path);
                    long lastModified = new java.io.File(path).lastModified();
                    info.fileName = fileName;
                    info.lastModified = lastModified;
                    info.id = mediaId;
                    info.title = title;
                    info.artist = artist;
                    info.album = albumName;
                    info.albumId = albumIdValue;
                    info.duration = durationMs;
                    info.size = fileSize;
                    info.path = path;
                    // index is the position in the returned list, so kept entries are numbered 0,
                    // 1, 2 without gaps even when rows are skipped.
                    info.index = mp3List.size();
                    mp3List.add(info);
                }
            }

        }
        cursor.close();
        return mp3List;
    }
}
