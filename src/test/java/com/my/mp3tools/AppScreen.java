package com.my.mp3tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.my.biz.MyApplication;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.cache.CacheManager;
import app.coins.ChargeConfig;
import app.coins.CoinManager;
import app.coins.StoreVerifyConfig;
import app.data.AppInit;
import app.data.GrayControl;
import app.data.PrefsStore;
import app.data.StoragePaths;
import app.db.DbManager;
import app.player.control.PlayerController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drives the app as a phone would under Robolectric: starts the launcher activity through the
 * Application, taps views by their id name, follows the activities a screen starts, and writes what
 * the screen shows (PNG and visible texts).
 */
public class AppScreen {
    public Activity activity;

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static Object process;

    /**
     * Robolectric gives each test a new Application but keeps the app's statics between tests: once
     * per Application, put them back as a newly started process has them, the storage root on this
     * test's storage. Tests that prepare files or rows before the launch call it first.
     */
    public static void newProcess() {
        if (process == context()) return;
        process = context();
        StoragePaths.baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mp3Tools";
        PlayerController.instance = null;
        DbManager.instance = null;
        AppInit.instance = null;
        AppInit.userId = 0;
        AppInit.userRecord = null;
        AppInit.vipRecord = null;
        GrayControl.instance = null;
        PrefsStore.instance = null;
        ChargeConfig.instance = null;
        StoreVerifyConfig.instance = null;
        CoinManager.instance = null;
        CacheManager.instance = null;
        MyApplication.initialized = false;
        AudioSelectActivity.pickMode = false;
        VipActivity.coupon = null;
        File savedId = new File(AppInit.initFilePath); // fixed once per JVM, on the first test's storage
        savedId.delete();
        savedId.getParentFile().mkdirs();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // ButterKnife blocks clicks until a posted runnable runs; a test that ended before it ran
            // leaves them blocked.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the manifest names MAIN/LAUNCHER. */
    public static AppScreen launch() {
        newProcess();
        Context context = context();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    public static AppScreen start(Intent intent) {
        return of(open(intent).get());
    }

    /** Creates and shows the activity the intent names, lets the main looper run and draws it once, as a phone does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            idle(Duration.ZERO);
            of(controller.get()).draw();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AppScreen of(Activity activity) {
        AppScreen screen = new AppScreen();
        screen.activity = activity;
        return screen;
    }

    /** From the launcher through the privacy dialog (agree) to the home screen. */
    public static AppScreen home() {
        AppScreen splash = launch();
        if (topDialog() != null) splash.click("tv_agree");
        idle(Duration.ofSeconds(2));
        return splash.next();
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top, if one is showing. */
    public static Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The window on top: the showing dialog, else the activity. */
    public View top() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    public static int id(String name) {
        int id = context().getResources().getIdentifier(name, "id", context().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + name);
        return id;
    }

    /** Taps the view with this id name on the top window and lets the main looper run. */
    public AppScreen click(String idName) {
        View view = top().findViewById(id(idName));
        if (view == null) throw new IllegalStateException("no view " + idName + " on screen");
        view.performClick();
        idle(Duration.ZERO);
        return this;
    }

    /** The activity this one started, or null. */
    public AppScreen next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** The visible texts of the top window, one "id: text" a line. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = topDialog();
        if (dialog != null) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    public static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            out.add(name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the screen as the phone shows it: the activity with the top dialog over it. */
    public Bitmap draw() {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(1, root.getWidth()), height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** Writes DIR/NAME.png (what draw() shows) and DIR/NAME.txt. */
    public void save(File dir, String name) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = draw();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder(activity.getClass().getName()).append('\n');
        for (String line : texts()) text.append(line).append('\n');
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write(text.toString().getBytes("UTF-8"));
        }
    }
}
