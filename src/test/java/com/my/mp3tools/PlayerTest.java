/*
 * Robolectric tests that play a generated tone through three routes: a tap on a row of the home
 * works list, the play button of the cut screen reached through the audio picker, and
 * MusicPlayerActivity opened with a work in its intent. Each test starts a new app process with
 * storage access granted. saveWork encodes a real mp3 with ffmpeg and stores a WORK_DATA row, so
 * every screen reads a real file and a real row. AppScreen.idle advances playback time, and the
 * assertions read the shared PlayerController singleton, seek bars, time labels and row icons.
 * RecordTest also calls saveWork.
 */
package com.my.mp3tools;

import static com.my.mp3tools.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.main.AudioCutActivity2;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mp3tools.ui.main.MusicPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import app.audio.convert.AudioPickFragment;
import app.data.StoragePaths;
import app.data.entity.WorkData;
import app.db.DbManager;
import app.player.control.PlayerController;
import app.util.MediaUtil;

/** Playing audio: the works list, a tool screen (through the picker), MusicPlayerActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void setUp() {
        AppScreen.newProcess();
        // The grant goes on the application shadow, so every screen opened later in the test sees
        // storage access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // the speaker: every existing file plays for the length ffprobe reads from it
        realDurations();
    }

    /** A real mp3 of this many seconds saved as a work (file under works/ and a WORK_DATA row). */
    static WorkData saveWork(String name, int seconds) throws Exception {
        // getWorksDirPath is joined straight to the name, so for "song" the file is the works
        // directory followed by song.mp3.
        File file = new File(StoragePaths.getWorksDirPath() + name + ".mp3");
        // ffmpeg does not create missing folders, so the works directory is created before
        // encoding.
        file.getParentFile().mkdirs();
        // The lavfi sine source writes a 440 Hz tone of the requested length, and -y overwrites a
        // file left from an earlier run. inheritIO sends ffmpeg's error output to the test log,
        // and ffmpeg must be on the PATH.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, file.getPath()).inheritIO().start();
        // A failed encode stops the test here rather than later on a missing or empty file.
        assertEquals(0, p.waitFor());
        WorkData work = new WorkData();
        work.setName(name);
        work.setFormat(".mp3");
        // The row keeps the directory, name and format apart; getFullPath joins them back into the
        // file's path.
        work.setPath(StoragePaths.getWorksDirPath());
        // The duration is probed from the encoded file, not taken as seconds * 1000, so it matches
        // the length the player reads.
        work.setDuration(probeMs(file.getPath()));
        work.setAction(1);
        DbManager.getInstance().saveWork(work);
        return work;
    }

    /**
     * Returns the drawable resource the icon was inflated from, so a row's state can be compared
     * with R.drawable ids.
     */
    static int iconRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void worksListTapPlaysTheWorkMarksItAndUnmarksItAtTheEnd() throws Exception {
        HomeActivity home = (HomeActivity) AppScreen.home().activity;
        home.findViewById(R.id.work).performClick();
        // Duration.ZERO runs the queued main-looper tasks without moving the clock.
        AppScreen.idle(Duration.ZERO);
        saveWork("song", 3);
        // The work is saved after the tab is open, so the list only shows it once this broadcast
        // makes it reload.
        home.sendBroadcast(new Intent("mp3tools_add_work_data"));
        AppScreen.idle(Duration.ZERO);
        ListView list = HomeTest.shown(home).getView().findViewById(R.id.listWorks);
        int row = 0;
        while (!"song".equals(((WorkData) list.getAdapter().getItem(row)).getName())) row++;

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // 1.5 s of the 3 s tone plays, so the position should be at least 1000 ms, which leaves
        // room for start-up delay.
        AppScreen.idle(Duration.ofMillis(1500));
        PlayerController player = PlayerController.getInstance();
        assertTrue(player.isPlaying());
        assertTrue(player.player.getPosition() >= 1000);
        // The row view is rebuilt from the adapter to read the current state instead of the view
        // built before the tap.
        View view = list.getAdapter().getView(row, null, list);
        assertEquals(R.drawable.item_status_selected, iconRes(view.findViewById(R.id.icon)));

        // This brings the total to 4.5 s, past the 3 s end, so playback has stopped and the row
        // icon goes back to item_status.
        AppScreen.idle(Duration.ofSeconds(3));
        assertFalse(player.isPlaying());
        view = list.getAdapter().getView(row, null, list);
        assertEquals(R.drawable.item_status, iconRes(view.findViewById(R.id.icon)));
    }

    /** Home → cut → picker (works tab) → pick the work → the cut screen. */
    static ActivityController<Activity> cutScreenFor(String name) throws Exception {
        HomeActivity home = (HomeActivity) AppScreen.home().activity;
        saveWork(name, 4);
        home.findViewById(R.id.menu_cut).performClick();
        AppScreen.idle(Duration.ZERO);
        // AppScreen.open launches the intent that the cut button recorded on the home shadow.
        AudioSelectActivity picker = (AudioSelectActivity) AppScreen.open(shadowOf(home).getNextStartedActivity()).get();
        picker.findViewById(R.id.mp_author_tab).performClick();
        AppScreen.idle(Duration.ZERO);
        // The works tab's fragment is looked up by the provider's tag for page 3.
        AudioPickFragment works = (AudioPickFragment) picker.getSupportFragmentManager().findFragmentByTag(picker.pageController.provider.getTag(3));
        ListView list = works.listView;
        int row = 0;
        while (!name.equals(works.adapter.tracks.get(row).title)) row++;
        // check_layout selects the row, and tools1_pick_ok then confirms the choice.
        list.getAdapter().getView(row, null, list).findViewById(R.id.check_layout).performClick();
        works.getView().findViewById(R.id.tools1_pick_ok).performClick();
        AppScreen.idle(Duration.ZERO);
        // The controller is returned so callers can drive the cut screen's lifecycle themselves.
        return AppScreen.open(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void toolScreenPlayButtonShowsProgressAndSeekLandsWhereAsked() throws Exception {
        ActivityController<Activity> controller = cutScreenFor("tune");
        AudioCutActivity2 cut = (AudioCutActivity2) controller.get();
        assertTrue(cut.currentAudio.path.endsWith("works/tune.mp3"));

        cut.findViewById(R.id.layout_play).performClick();
        AppScreen.idle(Duration.ofMillis(2100));
        PlayerController player = PlayerController.getInstance();
        assertTrue(player.isPlaying());
        int duration = player.getDuration();
        SeekBar bar = cut.findViewById(R.id.position_seek_bar);
        // Progress is a percentage of the duration. For a 4000 ms file after about 2000 ms: 2000 *
        // 100 / 4000 = 50, with a tolerance of 1.
        assertEquals(2000 * 100 / duration, bar.getProgress(), 1);
        assertEquals(MediaUtil.formatDuration(2000), ((TextView) cut.findViewById(R.id.id_audio_title)).getText().toString());

        bar.setProgress(bar.getMax() / 4);
        // Robolectric does not fire seek-bar callbacks on setProgress, so the touch release is
        // sent by hand; the seek happens on that release.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppScreen.idle(Duration.ZERO);
        // For a 4000 ms file the target is 1000 ms, and the player must land within 50 ms of it.
        int target = (int) (cut.currentAudio.duration / 4);
        assertTrue(Math.abs(player.player.getPosition() - target) < 50);
    }

    @Test
    public void leavingAToolScreenStopsPlayback() throws Exception {
        ActivityController<Activity> controller = cutScreenFor("leave");
        AudioCutActivity2 cut = (AudioCutActivity2) controller.get();
        cut.findViewById(R.id.layout_play).performClick();
        AppScreen.idle(Duration.ofSeconds(1));
        assertTrue(PlayerController.getInstance().isPlaying());

        cut.findViewById(R.id.btnBack).performClick();
        assertTrue(cut.isFinishing());
        // Robolectric does not run the lifecycle after finish, so the test drives pause, stop and
        // destroy itself. Stopping playback must follow from these steps.
        controller.pause().stop().destroy();
        AppScreen.idle(Duration.ofSeconds(1));
        assertFalse(PlayerController.getInstance().isPlaying());
    }

    @Test
    public void musicPlayerPlaysTheWorkShowsTotalTimeAndProgressAndSeeks() throws Exception {
        AppScreen.home();
        WorkData work = saveWork("preview", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class);
        // MusicPlayerActivity reads the work from the "music_data" extra.
        intent.putExtra("music_data", work);
        ActivityController<Activity> controller = AppScreen.open(intent);
        MusicPlayerActivity screen = (MusicPlayerActivity) controller.get();
        int duration = probeMs(work.getFullPath());
        // The total time is shown before playback starts and must match the probed length.
        assertEquals(MediaUtil.formatDuration(duration), ((TextView) screen.findViewById(R.id.total_time)).getText().toString());

        screen.findViewById(R.id.btn_player).performClick();
        AppScreen.idle(Duration.ofSeconds(2));
        assertTrue(screen.player.isPlaying());
        assertEquals(2000 * 100 / duration, screen.seekBar.getProgress(), 1);

        // Three quarters of a bar whose maximum is 100, so the expected position is duration * 3 /
        // 4.
        screen.seekBar.setProgress(75);
        shadowOf(screen.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.seekBar);
        AppScreen.idle(Duration.ZERO);
        assertTrue(Math.abs(screen.player.getPosition() - duration * 3 / 4) < 50);

        // The same button toggles, so a second tap pauses the player.
        screen.findViewById(R.id.btn_player).performClick();
        AppScreen.idle(Duration.ZERO);
        assertFalse(screen.player.isPlaying());
    }
}
