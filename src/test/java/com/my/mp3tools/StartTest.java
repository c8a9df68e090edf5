/*
 * Launches the app from its launcher entry and checks the first-run privacy flow. Agreeing stores
 * the version code and opens home after the splash delay; disagreeing shows a second dialog whose
 * "tv_enter" still leads home; a stored version skips the dialog. One test also checks that a
 * database upgrade keeps image rows.
 */
package com.my.mp3tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.common.AppHelper;
import app.data.entity.AppDbSchema;
import app.data.entity.ImageData;
import app.db.DbManager;
import app.dialog.PrivacyDialog;

/** The app's start: launcher → privacy dialog → home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingStoresTheVersionAndOpensHome() {
        AppScreen splash = AppScreen.launch();
        assertTrue(splash.activity instanceof SplashActivity);
        assertTrue(AppScreen.topDialog() instanceof PrivacyDialog);

        splash.click("tv_agree");
        assertNull(AppScreen.topDialog());
        // The stored "version" must equal the splash's version code; idling two seconds of clock
        // lets the splash start home and finish itself.
        int version = ((SplashActivity) splash.activity).getVersionCode();
        assertEquals(version, AppHelper.getSpValue(splash.activity, "version", 0));

        AppScreen.idle(Duration.ofSeconds(2));
        AppScreen home = splash.next();
        assertNotNull(home);
        assertTrue(home.activity instanceof HomeActivity);
        assertTrue(splash.activity.isFinishing());
    }

    @Test
    public void disagreeingAsksAgainAndAgreeingThereOpensHome() {
        AppScreen splash = AppScreen.launch();
        splash.click("tv_disagree");
        Dialog again = AppScreen.topDialog();
        assertNotNull(again);
        TextView content = again.findViewById(AppScreen.id("content"));
        assertTrue(content.getText().toString().contains("《隐私政策》"));
        // Nothing is stored while the user has only disagreed.
        assertEquals(0, AppHelper.getSpValue(splash.activity, "version", 0));

        splash.click("tv_enter");
        AppScreen.idle(Duration.ofSeconds(2));
        assertTrue(splash.next().activity instanceof HomeActivity);
    }

    @Test
    public void anUpgradeKeepsTheStoredImages() {
        AppScreen.home();
        DbManager db = DbManager.getInstance();
        ImageData image = new ImageData();
        image.setParentId(1L);
        db.imageDataDao.insert(image);
        // Calls the open helper's upgrade on the live database, from the current schema to one
        // past it; the one inserted image must still be there.
        DbManager.openHelper.onUpgrade(db.database, AppDbSchema.SCHEMA_VERSION, AppDbSchema.SCHEMA_VERSION + 1);
        assertEquals(1, db.imageDataDao.count());
    }

    @Test
    public void anAgreedVersionSkipsTheDialog() {
        AppScreen first = AppScreen.launch();
        first.click("tv_agree");
        // The agreement from the first launch is kept, so the second launch shows no dialog.
        AppScreen second = AppScreen.launch();
        assertNull(AppScreen.topDialog());
        AppScreen.idle(Duration.ofSeconds(2));
        assertTrue(second.next().activity instanceof HomeActivity);
    }
}
