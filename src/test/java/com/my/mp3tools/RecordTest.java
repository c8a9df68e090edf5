/*
 * Robolectric tests for RecordActivity3, reached from item 4 of the home tool grid, with the
 * shadow microphone fed a 440 Hz sine at 16 kHz. recorder() opens the screen, logged in or not and
 * optionally paid. tapMic() then starts, pauses or resumes recording, and on the first start
 * builds the RecordService that the screen asked for. The tests check the per-segment WAV files,
 * playback of those segments through ShadowAudioTrack, the three ways out (VIP page, rename to a
 * work, high-quality save to the mixer), discard, and background music through PlayerController. A
 * recorder thread runs alongside the looper, so run() alternates real sleeps with looper idles.
 */
package com.my.mp3tools;

import static com.my.mp3tools.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.my.biz.service.RecordService;
import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.home.HomeFragment;
import com.my.mp3tools.ui.main.AudioMixActivity;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mp3tools.ui.main.RecordActivity3;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.permission.PermissionActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.audio.convert.AudioPickFragment;
import app.coins.CoinManager;
import app.data.AppInit;
import app.data.StoragePaths;
import app.data.entity.WorkData;
import app.dialog.MessageDialog;
import app.db.DbManager;
import app.player.control.PlayerController;
import app.server.stub.ApiServerStub;
import l.a.a.d_2;

/** Recording: RecordActivity3 reached from the home grid, the shadow microphone feeding a tone. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * These fields are set by recorder() and tapMic() and torn down in tearDown; they stay null
     * when a test never gets that far.
     */
    HomeActivity home;
    RecordActivity3 screen;
    ActivityController<Activity> screenController;
    ServiceController<RecordService> service;

    @Before
    public void setUp() {
        AppScreen.newProcess();
        // Login and payment requests during the test go to this stub, which tearDown stops.
        ApiServerStub.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        realDurations();
        // the microphone: a 440 Hz tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter persists across reads, so the sine continues without a jump
            // between buffers and between segments.
            long t;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // At a 16000 Hz rate one 440 Hz cycle is about 36 samples, and the peak of 8000 is
                // well above the 1000 the waveform check needs.
                for (int k = 0; k < size; k++, t++) data[offset + k] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 16000));
                // Every read is filled in full, so the recorder never gets a short read.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // the bus outlives the test: take this test's screen and service off it (this also stops the recorder)
        if (screenController != null) screenController.pause().stop().destroy();
        // The service only exists if tapMic started a recording.
        if (service != null) service.destroy();
        d_2.c_2.a.f.c();
        ApiServerStub.stop();
    }

    /** Home (logged in or not, optionally paid) → tool grid item 4 → the recorder screen, for result 1000. */
    void recorder(boolean login, boolean paid) throws Exception {
        // A logged-in run starts from the Mine tab so the account test can sign in there;
        // otherwise the plain home screen is used.
        AppScreen start = login ? AccountTest.mineTab() : AppScreen.home();
        home = (HomeActivity) start.activity;
        long id = login ? AccountTest.logIn(start) : 0;
        if (paid) {
            Host.setPaid(id); // test code only
            // Payment state is fetched from the stub and polled until AppInit reports VIP, so
            // later saves see the paid account.
            CoinManager.getInstance(home).syncPaymentInfo();
            Host.waitFor("VIP", AppInit::isVip);
        }
        GridView grid = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // grid stays null unless a HomeFragment is attached, and then the click below throws.
            if (f instanceof HomeFragment) grid = f.getView().findViewById(R.id.gridview);
        }
        grid.performItemClick(null, 4, 4);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        // The recorder is started for a result with request code 1000; the paid-save test expects
        // the same code back.
        assertEquals(1000, next.requestCode);
        screenController = AppScreen.open(next.intent);
        screen = (RecordActivity3) screenController.get();
    }

    /** Lets the recorder thread and the main looper run for about this long. */
    static void run(int millis) throws InterruptedException {
        // The loop works in 100 ms steps: a real sleep lets the recorder thread produce data, then
        // the looper advances by the same amount. run(1000) makes ten steps, and values round up
        // to a multiple of 100.
        for (int t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            AppScreen.idle(Duration.ofMillis(100));
        }
    }

    /** Taps image_view: start (the service is created as Android would), pause or resume. */
    void tapMic() throws Exception {
        screen.findViewById(R.id.image_view).performClick();
        AppScreen.idle(Duration.ZERO);
        // peek, not take: the screen's stopService() answers whether the service was started
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        // Only the first start builds the service; later taps pause or resume the one already
        // built.
        if (service == null && started != null) {
            assertEquals(RecordService.class.getName(), started.getComponent().getClassName());
            // The service is created and given one start command, with flags 0 and start id 1.
            service = Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1);
            AppScreen.idle(Duration.ZERO);
        }
    }

    /** Records two segments of about a second each, with a pause between; ends paused. */
    void recordTwoSegments() throws Exception {
        tapMic(); // start
        // About one second at 16 kHz mono PCM16 is roughly 32000 bytes of samples.
        run(1000);
        tapMic(); // pause
        run(300);
        tapMic(); // resume
        run(1000);
        tapMic(); // pause
        run(300);
    }

    static File segment(int n) {
        // Segments are numbered from 0 in the record directory.
        return new File(StoragePaths.getRecordDirPath() + n + ".pcm");
    }

    static byte[] data(File wav) throws Exception {
        byte[] all = Files.readAllBytes(wav.toPath());
        // Drops the 44-byte header of a canonical WAV, leaving only the PCM samples.
        return Arrays.copyOfRange(all, 44, all.length);
    }

    @Test
    public void recordsTwoSegmentsAsWavWithPauseAndResumeFeedingTheWaveform() throws Exception {
        recorder(true, false);
        String before = screen.chronometer.getText().toString();
        recordTwoSegments();

        for (int n = 0; n < 2; n++) {
            byte[] file = Files.readAllBytes(segment(n).toPath());
            // WAV header fields are little-endian; offsets 22, 24, 34 and 40 hold channels, sample
            // rate, bits per sample and data size.
            ByteBuffer header = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals("RIFF", new String(file, 0, 4, "US-ASCII"));
            assertEquals(1, header.getShort(22));        // mono
            assertEquals(16000, header.getInt(24));      // 16 kHz
            assertEquals(16, header.getShort(34));       // PCM16
            assertEquals(file.length - 44, header.getInt(40));
            // One second is 32000 bytes, so the bounds of 16000 to 96000 allow for timing slack on
            // either side.
            assertTrue("segment " + n + " holds about a second", file.length - 44 > 16000 && file.length - 44 < 3 * 32000);
        }
        // Two start/resume runs give exactly two segments.
        assertFalse(segment(2).exists());
        assertFalse(d_2.c_2.a.l.get()); // paused: the recorder is stopped
        assertFalse(screen.waveView.dataList.isEmpty());
        // A value above 1000 shows the waveform received the tone, not silence.
        assertTrue(screen.waveView.dataList.stream().anyMatch(s -> Math.abs(s) > 1000));
        assertNotEquals(before, screen.chronometer.getText().toString());
    }

    @Test
    public void theMicAsksToLogInThenForTheMicrophonePermission() throws Exception {
        recorder(false, false);
        screen.findViewById(R.id.image_view).performClick();
        // The message is the app's not-logged-in prompt, and its positive button leads to
        // LoginActivity.
        MessageDialog ask = (MessageDialog) AppScreen.topDialog();
        assertEquals("您尚未登录，请先登录!", ask.messageView.getText().toString());
        ask.findViewById(R.id.positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The first screen is destroyed before recorder() opens a second one.
        screenController.pause().stop().destroy();

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        recorder(true, false);
        screen.findViewById(R.id.image_view).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // With the permission denied, no recording service is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void playsTheUnsavedSegmentsBackInOrder() throws Exception {
        recorder(true, false);
        recordTwoSegments();
        ByteArrayOutputStream speaker = new ByteArrayOutputStream();
        // The listener collects every byte written to any AudioTrack.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, bytes, format) -> speaker.write(bytes, 0, bytes.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            screen.findViewById(R.id.start_layout).performClick();
            ByteArrayOutputStream expected = new ByteArrayOutputStream();
            expected.write(data(segment(0)));
            expected.write(data(segment(1)));
            // The wait ends once enough bytes have arrived and the recorder reports it has stopped
            // playing.
            Host.waitFor("both segments played", () -> speaker.size() >= expected.size() && !screen.recorder.playing);
            // The extra run catches any late writes, so the exact comparison below would also fail
            // on extra bytes.
            run(500);
            // The output must be segment 0 and then segment 1, headers removed, byte for byte.
            assertArrayEquals(expected.toByteArray(), speaker.toByteArray());
            assertEquals(0, screen.playIndex);
            assertEquals(screen.getString(R.string.label_record_start), screen.statusText.getText().toString());
        } finally {
            // The listener is static on the shadow, so it is removed even when an assertion fails.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void normalSaveByAnUnpaidUserOpensTheVipPageAndSavesNothing() throws Exception {
        // not paid: the save opens the VIP page and saves nothing
        recorder(true, false);
        recordTwoSegments();
        int works = DbManager.getInstance().loadWorks().size();
        screen.findViewById(R.id.save_button).performClick();
        // layout_normal is the normal-save choice in the save dialog.
        screen.dialog.getWindow().findViewById(R.id.layout_normal).performClick();
        AppScreen.idle(Duration.ZERO);
        assertEquals(VipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(segment(0).exists());
        // Nothing was saved: the segments remain and the work count is unchanged.
        assertEquals(works, DbManager.getInstance().loadWorks().size());
    }

    @Test
    public void normalSaveByAPaidUserRenamesSavesAWorkAndReturnsToTheWorksTab() throws Exception {
        recorder(true, true);
        recordTwoSegments();
        screen.findViewById(R.id.save_button).performClick();
        screen.dialog.getWindow().findViewById(R.id.layout_normal).performClick();
        // The rename dialog appears after other work has finished, so the test polls for it.
        // Checking for dlg_ok tells it apart from any other AlertDialog.
        Host.waitFor("the rename dialog", () -> AppScreen.topDialog() instanceof AlertDialog
                && AppScreen.topDialog().findViewById(R.id.dlg_ok) != null);
        AlertDialog rename = (AlertDialog) AppScreen.topDialog();
        ((android.widget.EditText) rename.findViewById(R.id.name)).setText("my take");
        rename.findViewById(R.id.dlg_ok).performClick();
        AppScreen.idle(Duration.ZERO);

        // The file name is the typed name plus .mp3.
        File mp3 = new File(StoragePaths.getWorksDirPath() + "my take.mp3");
        assertTrue(mp3.isFile());
        int ms = probeMs(mp3.getPath());
        // Two one-second segments joined give about 2000 ms; the bounds allow for timing and
        // encoder padding.
        assertTrue("about two seconds of audio: " + ms, ms > 1500 && ms < 4000);
        WorkData work = DbManager.getInstance().loadWorks().get(0);
        assertEquals("my take", work.getName());
        assertEquals(mp3.getPath(), work.getFullPath());
        // A successful save removes the segment files.
        assertFalse(segment(0).exists());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.my.mp3tools.switch_tab".equals(i.getAction())));
        // The result code equals the request code 1000 that recorder() checked.
        assertEquals(1000, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void highQualitySaveWritesAWorkAndOpensTheMixer() throws Exception {
        // This runs for an unpaid user, yet the high-quality save still writes a work, unlike the
        // normal save.
        recorder(true, false);
        recordTwoSegments();
        screen.findViewById(R.id.save_button).performClick();
        screen.dialog.getWindow().findViewById(R.id.layout_high_quality).performClick();
        AppScreen.idle(Duration.ZERO);

        WorkData work = DbManager.getInstance().loadWorks().get(0);
        File mp3 = new File(work.getFullPath());
        // No rename is asked for; the app picks the name, and the file sits in the works directory
        // under it.
        assertEquals(StoragePaths.getWorksDirPath() + work.getName() + ".mp3", mp3.getPath());
        int ms = probeMs(mp3.getPath());
        assertTrue("about two seconds of audio: " + ms, ms > 1500 && ms < 4000);
        assertEquals(AudioMixActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void discardAfterConfirmClearsTheSegments() throws Exception {
        recorder(true, false);
        recordTwoSegments();
        assertTrue(segment(1).exists());
        screen.findViewById(R.id.stop_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreen.idle(Duration.ZERO);
        // This gives the recorder thread time to finish before the directory is checked.
        run(300);

        File[] left = new File(StoragePaths.getRecordDirPath()).listFiles();
        // listFiles returns null when the directory no longer exists, so both cases count as
        // cleared.
        assertTrue(left == null || left.length == 0);
        assertFalse(d_2.c_2.a.l.get());
        assertEquals(RecordActivity3.RecordState.start, screen.state);
    }

    @Test
    public void backgroundMusicPickedPlaysPausesLoopsAndFollowsTheVolume() throws Exception {
        recorder(true, false);
        PlayerTest.saveWork("bgm", 6);
        screen.findViewById(R.id.empty_layout).performClick();
        AudioSelectActivity picker = (AudioSelectActivity) AppScreen.open(shadowOf(screen).getNextStartedActivity()).get();
        picker.findViewById(R.id.mp_author_tab).performClick();
        AppScreen.idle(Duration.ZERO);
        AudioPickFragment works = (AudioPickFragment) picker.getSupportFragmentManager().findFragmentByTag(picker.pageController.provider.getTag(3));
        ListView list = works.listView;
        // Row 0 is picked directly, without the name search used in cutScreenFor.
        list.getAdapter().getView(0, null, list).findViewById(R.id.check_layout).performClick();
        works.getView().findViewById(R.id.tools1_pick_ok).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not carry a result between activities, so the picker's result is handed
        // to the recorder screen by hand.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("bgm.mp3", screen.fileNameText.getText().toString());

        PlayerController player = PlayerController.getInstance();
        // play_button toggles the background music on and off.
        screen.findViewById(R.id.play_button).performClick();
        AppScreen.idle(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        screen.findViewById(R.id.play_button).performClick();
        assertFalse(player.isPlaying());

        tapMic(); // recording starts the music with it
        run(500);
        assertTrue(player.isPlaying());
        screen.noiseSwitch.setChecked(true);
        // The noise switch makes the background track loop.
        assertTrue(player.player.mediaPlayer.isLooping());
        SeekBar volume = screen.volumeSeekBar;
        volume.setProgress(30);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        run(2100);
        // A volume progress of 30 becomes a left-channel volume of 0.3.
        assertEquals(0.3f, shadowOf(player.player.mediaPlayer).getLeftVolume(), 0.01f);
        tapMic(); // pause pauses the music
        assertFalse(player.isPlaying());
        tapMic(); // resume resumes it
        assertTrue(player.isPlaying());
        // The last tap pauses recording again before tearDown runs.
        tapMic();
    }
}
