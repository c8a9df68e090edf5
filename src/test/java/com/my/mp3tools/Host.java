package com.my.mp3tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.data.entity.WorkData;
import app.db.DbManager;
import app.server.stub.ApiServerStub;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * What the phone gives the app under Robolectric, for the tests: a speaker that plays each file for
 * its real length, Debian's ffmpeg/ffprobe to make and read media files, waiting for background work.
 */
public class Host {

    /** Robolectric's MediaPlayer has no playback params (speed); a phone's keeps them (robolectric.properties). */
    @Implements(MediaPlayer.class)
    public static class Speaker extends ShadowMediaPlayer {
        PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** Every file plays for the length ffprobe reads from it; one it can't read has none. */
    public static void realDurations() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            try {
                return new ShadowMediaPlayer.MediaInfo(probeMs(path), 0);
            } catch (Throwable e) {
                return new ShadowMediaPlayer.MediaInfo(0, 0);
            }
        });
    }

    public static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes(), "UTF-8");
            assertEquals(out, 0, process.waitFor());
            return out.trim();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void ffmpeg(String... args) {
        String[] command = new String[args.length + 4];
        command[0] = "/usr/bin/ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        run(command);
    }

    /** One entry of the format or of the first stream of a kind (v, a), "" when there is none. */
    public static String probe(String path, String entry, String streams) {
        String out = run("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries", entry, "-of", "csv=p=0", path);
        return out.isEmpty() ? "" : out.split("\n")[0].trim();
    }

    public static String probe(String path, String entry) {
        return run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", path).split("\n")[0].trim();
    }

    public static double seconds(String path) {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    public static int probeMs(String path) {
        return (int) (seconds(path) * 1000);
    }

    /** Runs the main looper until the condition holds, 30 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            AppScreen.idle(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(condition);
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what + " (last toast: " + toast() + ")");
    }

    /** Text of the latest toast, plain or with the app's own toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** The work-name dialog that a save opens. */
    public static Dialog renameDialog() {
        waitFor(() -> AppScreen.topDialog() instanceof AlertDialog && AppScreen.topDialog().findViewById(R.id.name) != null);
        Dialog dialog = AppScreen.topDialog();
        assertTrue("no rename dialog: " + toast(), dialog instanceof AlertDialog);
        return dialog;
    }

    /** Names the work in the rename dialog that opens and saves it: the WORK_DATA rows after. */
    public static List<WorkData> nameAndSave(String name) {
        Dialog dialog = renameDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.dlg_ok).performClick();
        AppScreen.idle(Duration.ZERO);
        return DbManager.getInstance().loadWorks();
    }

    /** Taps the tool's save, names the work, saves: the new WORK_DATA row, its file written. */
    public static WorkData save(AppScreen tool, String saveId, String name) {
        int before = DbManager.getInstance().loadWorks().size();
        tool.click(saveId);
        List<WorkData> works = nameAndSave(name);
        assertEquals("saved, toast: " + toast(), before + 1, works.size());
        WorkData work = works.get(0);
        assertEquals(name, work.getName());
        assertTrue(work.getFullPath(), new File(work.getFullPath()).isFile());
        return work;
    }

    /** Marks the user paid on the server stand-in, VIP for a year: test code only, the server never pays. */
    public static void setPaid(long userId) {
        ApiServerStub.User user = ApiServerStub.user(userId);
        user.vipStatus = 1;
        user.vipendtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
    }

    /** The view shows on the screen: visible, laid out with a size, not clipped away by its parents. */
    public static void assertShown(View view) {
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " not shown", view.isShown() && view.getGlobalVisibleRect(new Rect()));
    }

    /** Runs a job as on a phone set to that locale, the default restored after. */
    public static void withLocale(Locale locale, Runnable job) {
        Locale before = Locale.getDefault();
        Locale.setDefault(locale);
        try {
            job.run();
        } finally {
            Locale.setDefault(before);
        }
    }

    public static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }
}
