/*
 * Runs the single-file audio tools end to end under Robolectric and measures their output with
 * ffmpeg. Each test reaches a tool from home's menu or grid, picks one of two generated files from
 * the download tab, sets the tool and saves under a name. It then probes the written work for
 * format, channel count, length or loudness. The static helpers chain: home() puts a paying user
 * in the database, fromHome and fromGrid open the picker, and pick and choose tick a file and
 * press OK; save, probe, seconds and ffmpeg come from Host.
 */
package com.my.mp3tools;

import static com.my.mp3tools.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.main.AudioBlankActivity;
import com.my.mp3tools.ui.main.AudioCutActivity2;
import com.my.mp3tools.ui.main.AudioFifoActivity;
import com.my.mp3tools.ui.main.AudioFormatActivity;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mp3tools.ui.main.AudioSpeedActivity;
import com.my.mp3tools.ui.main.AudioTrackActivity;
import com.my.mp3tools.ui.main.AudioVolumeActivity;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.ScaleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import app.audio.convert.AudioPickFragment;
import app.audio.convert.AudioSearchFragment;
import app.audio.convert.LocalMusicFragment;
import app.data.AppInit;
import app.data.entity.KeyData;
import app.data.entity.UserData;
import app.data.entity.WorkData;
import app.db.DbManager;
import app.dialog.ActionSheetFragment;

/** The single-file tools, each reached from the home screen, picked, set, saved. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Paths of the two generated source files, written again in setUp before each test.
     */
    File mp3, wav;

    @Before
    public void setUp() throws Exception {
        AppScreen.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        realDurations();
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        mp3 = new File(download, "song_a.mp3");
        wav = new File(download, "song_b.wav");
        // -y overwrites files left by an earlier test. Both sources are a 4 s, 440 Hz, two-channel
        // sine, so the lengths and channel counts below can be compared with fixed numbers.
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-ac", "2", mp3.getPath());
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-ac", "2", wav.getPath());
    }

    @Test
    public void pickerListsTheDownloadsFindsByNameAndReturnsAPickToTheTool() {
        AppScreen picker = fromHome("menu_format");
        picker.click("mp_download_tab");
        AudioPickFragment downloads = tab(picker, LocalMusicFragment.TAG + "下载库");
        // Only the two generated files are in Downloads, so the tab lists 2; searching "song_b"
        // narrows the list to the wav.
        assertEquals(2, downloads.adapter.getCount());

        ((EditText) picker.activity.findViewById(R.id.mp_search_edit)).setText("song_b");
        picker.click("search_view");
        AudioPickFragment search = tab(picker, AudioSearchFragment.TAG + "搜索");
        assertEquals(1, search.adapter.getCount());
        AppScreen tool = choose(picker, search, wav);
        assertTrue(tool.activity instanceof AudioFormatActivity);
        assertEquals(wav.getPath(), ((AudioFormatActivity) tool.activity).currentAudio.path);

        // the tool's "change" opens the picker in pick mode: the choice comes back to the tool
        tool.click("activity_audio_change");
        AppScreen again = tool.next();
        again.click("mp_download_tab");
        choose(again, tab(again, LocalMusicFragment.TAG + "下载库"), mp3);
        assertTrue(again.activity.isFinishing());
        Intent result = shadowOf(again.activity).getResultIntent();
        // The picker's result intent is delivered to the tool with request code 1000 and the
        // picker's own start intent, and the tool must then switch its current audio to the mp3.
        shadowOf(tool.activity).receiveResult(again.activity.getIntent(), 1000, result);
        assertEquals(mp3.getPath(), ((AudioFormatActivity) tool.activity).currentAudio.path);

        // back on the home grid, a pick opens the tool again (not returned as a pick)
        assertTrue(pick(fromGrid(5), wav).activity instanceof AudioTrackActivity);
    }

    @Test
    public void cutKeepsTheMarkedRangeInTheChosenFormat() {
        AppScreen tool = pick(fromHome("menu_cut"), wav);
        assertTrue(tool.activity instanceof AudioCutActivity2);
        tool.click("layout_play");
        // The presses at 3 s and then 1 s later set the range, and format 3 is chosen; from the 4
        // s source the saved cut must be a wav of about 2 s (±0.1).
        AppScreen.idle(Duration.ofMillis(3000));
        tool.click("close_button");
        AppScreen.idle(Duration.ofMillis(1000));
        tool.click("open_button");
        tool.click("format_button");
        chooseAction(tool, 3); // wav
        WorkData work = save(tool, "id_back", "cut");
        assertEquals(".wav", work.getFormat());
        assertEquals("wav", probe(work.getFullPath(), "format=format_name"));
        assertEquals(2.0, seconds(work.getFullPath()), 0.1);
    }

    @Test
    public void cutVolumeAndSpeedBarsGoAboveOneAndChangeAudioOpensThePicker() {
        AppScreen tool = pick(fromHome("menu_cut"), wav);
        AudioCutActivity2 cut = (AudioCutActivity2) tool.activity;
        // Both bars start at 100 and the factor is progress / 100, so 150 gives 1.5 and 200 gives
        // 2.0, both above 1.
        assertEquals(100, cut.volumeSeekBar.getProgress());
        assertEquals(100, cut.speedSeekBar.getProgress());
        cut.volumeSeekBar.setProgress(150);
        cut.speedSeekBar.setProgress(200);
        assertEquals(1.5f, cut.volume, 0.001f);
        assertEquals(2f, cut.speed, 0.001f);
        tool.click("layout_select_audio");
        assertEquals(AudioSelectActivity.class.getName(), shadowOf(tool.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formatConvertsMp3ToFlacBackToTheOneHomeAndASecondSaveRewritesTheWork() {
        AppScreen tool = pick(fromHome("menu_format"), mp3);
        save(tool, "activity_audio_save_btn", "first");
        // After the first save the tool starts HomeActivity, whose launch mode is singleTask, so
        // the existing home comes back instead of a second one being stacked on top.
        Intent home = shadowOf(tool.activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, home.resolveActivityInfo(tool.activity.getPackageManager(), 0).launchMode);

        // another format, saved again from the same screen: the same row, now the flac
        ((AudioFormatActivity) tool.activity).formatGrid.performItemClick(null, 4, 4); // flac
        tool.click("activity_audio_save_btn");
        // nameAndSave answers the second rename and returns the works. A single row holding .flac
        // shows that the second save rewrote the first work instead of adding one.
        List<WorkData> works = nameAndSave("flac");
        assertEquals(1, works.size());
        WorkData work = works.get(0);
        assertEquals(".flac", work.getFormat());
        assertEquals("flac", probe(work.getFullPath(), "format=format_name"));
        assertEquals(4.0, seconds(work.getFullPath()), 0.15);
    }

    @Test
    public void aRunOnAnOrdinaryFileAfterARawRecordingKeepsThatFile() {
        File pcm = new File(mp3.getParentFile(), "take.pcm");
        // A raw 2 s PCM file (16 kHz, mono, 16-bit little-endian) is converted first. The change
        // button then picks the mp3, and the second save must name the work "song" and leave
        // song_a.mp3 on disk.
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-f", "s16le", "-ar", "16000", "-ac", "1", pcm.getPath());
        AppScreen tool = pick(fromHome("menu_format"), pcm);
        save(tool, "activity_audio_save_btn", "take");
        MixToolsTest.pickBack(tool, "activity_audio_change", mp3);
        tool.click("activity_audio_save_btn");
        assertEquals("song", nameAndSave("song").get(0).getName());
        assertTrue(mp3.isFile());
    }

    @Test
    public void speedTwoAndAHalfTimesShortensTheAudio() {
        AppScreen tool = pick(fromGrid(6), wav);
        AudioSpeedActivity speed = (AudioSpeedActivity) tool.activity;
        drag(speed.speedSeekbar, 75); // 1 + 0.06 * 25
        assertEquals(2.5f, speed.speed, 0.001f);
        WorkData work = save(tool, "mp_save_view", "fast");
        // At 2.5× speed the 4 s source shrinks to 4 / 2.5 = 1.6 s.
        assertEquals(1.6, seconds(work.getFullPath()), 0.1);
    }

    @Test
    public void speedWorksWhereTheDecimalSeparatorIsAComma() {
        // Runs the speed test again under a German locale, where 2.5 formats as 2,5; the saved
        // length must still be 1.6 s.
        withLocale(Locale.GERMANY, this::speedTwoAndAHalfTimesShortensTheAudio);
    }

    @Test
    public void volumeHalfLowersTheLevelBySixDecibels() {
        AppScreen tool = pick(fromGrid(3), mp3);
        AudioVolumeActivity volume = (AudioVolumeActivity) tool.activity;
        drag(volume.mScaleView, 25); // 25 * 2 / 100 = 0.5
        WorkData work = save(tool, "home_iv", "quiet");
        // Halving the amplitude is 20·log10(0.5) ≈ −6.02 dB, so the output peak must be about 6 dB
        // under the source's (±0.5), with the length unchanged.
        assertEquals(maxVolume(mp3.getPath(), 0, 4) - 6.02, maxVolume(work.getFullPath(), 0, 4), 0.5);
        assertEquals(4.0, seconds(work.getFullPath()), 0.15);
    }

    @Test
    public void fadeRisesAtTheStartAndFallsAtTheEnd() {
        AppScreen tool = pick(fromGrid(1), wav);
        tool.click("fade_in_up").click("fade_out_up");
        assertTrue(tool.activity instanceof AudioFifoActivity);
        WorkData work = save(tool, "activity_audio_save_btn", "faded");
        String out = work.getFullPath();
        // Compares the peak of a 1 s window from 1.5 s with the first and last 0.2 s. Each edge
        // must be more than 10 dB quieter, so a middle peak of −3 dB needs edges below −13 dB.
        double middle = maxVolume(out, 1.5, 1);
        assertTrue(maxVolume(out, 0, 0.2) < middle - 10);
        assertTrue(maxVolume(out, seconds(out) - 0.2, 0.2) < middle - 10);
        assertEquals(4.0, seconds(out), 0.15);
    }

    @Test
    public void channelsMonoGivesOneChannel() {
        AppScreen tool = pick(fromGrid(5), mp3);
        // The source is checked to be stereo first, so a single channel in the output comes from
        // the tool.
        assertEquals("2", probe(mp3.getPath(), "stream=channels"));
        ((AudioTrackActivity) tool.activity).gridView.performItemClick(null, 3, 3); // 单声道
        WorkData work = save(tool, "btn_cover", "mono");
        assertEquals("1", probe(work.getFullPath(), "stream=channels"));
        assertEquals(4.0, seconds(work.getFullPath()), 0.15);
    }

    @Test
    public void blankAudioHasTheSetLength() throws Exception {
        AppScreen home = home();
        grid(home).performItemClick(null, 7, 7);
        // Grid position 7 starts its screen for a result, so the intent comes from the for-result
        // queue and the test opens it itself.
        AppScreen tool = AppScreen.start(shadowOf(home.activity).getNextStartedActivityForResult().intent);
        AudioBlankActivity blank = (AudioBlankActivity) tool.activity;
        turn(blank.secondPicker, 3);
        turn(blank.delayPicker, 10); // 500 ms
        WorkData work = save(tool, "btnConfirm", "silence");
        // 3 s plus 500 ms gives 3.5 s; a peak below −80 dB means silence, and complete silence
        // reads −1000 from maxVolume.
        assertEquals(3.5, seconds(work.getFullPath()), 0.1);
        assertTrue(maxVolume(work.getFullPath(), 0, 3.5) < -80);
    }

    @Test
    public void screensRefuseNoFileAnEmptyNameAndAnEndBeforeTheStart() {
        // no file: OK in the picker with nothing chosen stays there
        AppScreen picker = fromGrid(6);
        picker.click("mp_download_tab");
        tab(picker, LocalMusicFragment.TAG + "下载库").getView().findViewById(R.id.tools1_pick_ok).performClick();
        AppScreen.idle(Duration.ZERO);
        // With nothing ticked, OK shows the choose-first toast and starts nothing, so next() is
        // null.
        assertEquals("请先选择音频", ShadowToast.getTextOfLatestToast());
        assertEquals(null, picker.next());

        // an empty name: the rename dialog stays and asks for one
        AppScreen tool = pick(fromGrid(5), wav);
        // This work count is compared again after both refused saves.
        int works = DbManager.getInstance().loadWorks().size();
        tool.click("btn_cover");
        Dialog dialog = renameDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(" ");
        dialog.findViewById(R.id.dlg_ok).performClick();
        AppScreen.idle(Duration.ZERO);
        assertEquals("请输入作品名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(works, DbManager.getInstance().loadWorks().size());
        dialog.findViewById(R.id.dlg_cancel).performClick();
        AppScreen.idle(Duration.ZERO);

        // an end before the start: start marked at 3 s; then, in delete mode (where the player
        // plays from 0), the end at 1 s; kept: the cut comes out empty and the save refuses it
        AppScreen cut = pick(fromHome("menu_cut"), mp3);
        cut.click("layout_play");
        AppScreen.idle(Duration.ofMillis(3000));
        cut.click("open_button");
        cut.click("layout_play"); // pause
        cut.click("select_button");
        chooseAction(cut, 1); // 删除选中部分
        cut.click("layout_play");
        AppScreen.idle(Duration.ofMillis(1000));
        cut.click("close_button");
        AudioCutActivity2 range = (AudioCutActivity2) cut.activity;
        // The marks end up reversed, with the end before the start. Switching back to trim mode
        // (0) and saving gives an empty cut, which fails with the damaged-file toast and adds no
        // work.
        assertTrue(range.endPosition < range.startPosition);
        cut.click("select_button");
        chooseAction(cut, 0); // 裁剪选中部分
        cut.click("id_back");
        Dialog rename = renameDialog();
        rename.findViewById(R.id.dlg_ok).performClick();
        AppScreen.idle(Duration.ZERO);
        assertEquals("文件已损坏，保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(works, DbManager.getInstance().loadWorks().size());
    }

    // ---------------------------------------------------------------- helpers

    /** Home, with a signed-in paying user written in test code only (the VIP gate stays in force). */
    static AppScreen home() {
        AppScreen home = AppScreen.home();
        // A user row and a key row with vipStatus 1, both with user id 7, are written and
        // AppInit.userId is set to 7. Both cached records are cleared before getVipRecord is
        // called, so it runs against these rows.
        UserData user = new UserData();
        user.setId(7);
        user.setUserid(7);
        user.setSid("sid7");
        DbManager.getInstance().userDataDao.insertOrReplace(user);
        KeyData key = new KeyData();
        key.setId(7);
        key.setUserid(7);
        key.setVipStatus(1);
        DbManager.getInstance().keyDataDao.insertOrReplace(key);
        AppInit.userId = 7;
        AppInit.userRecord = null;
        AppInit.vipRecord = null;
        AppInit.getVipRecord();
        return home;
    }

    static AppScreen fromHome(String menuId) {
        // Opens home again on each call and returns the picker that the menu view started.
        AppScreen home = home();
        home.click(menuId);
        return home.next();
    }

    static AppScreen fromGrid(int position) {
        AppScreen home = home();
        // Same as fromHome, but the picker is started by the grid position.
        grid(home).performItemClick(null, position, position);
        return home.next();
    }

    static AdapterView<?> grid(AppScreen home) {
        return home.activity.findViewById(R.id.gridview);
    }

    static AudioPickFragment tab(AppScreen picker, String tag) {
        // Finds the tab by its tag (the fragment TAG plus its label) and fails if it is missing or
        // hidden, which catches a tap that did not switch tabs.
        AudioPickFragment tab = (AudioPickFragment) ((FragmentActivity) picker.activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, tab);
        assertTrue(tag, !tab.isHidden());
        return tab;
    }

    /** The download tab, the row of this file, OK: the screen the picker opens. */
    static AppScreen pick(AppScreen picker, File file) {
        picker.click("mp_download_tab");
        return choose(picker, tab(picker, LocalMusicFragment.TAG + "下载库"), file);
    }

    static AppScreen choose(AppScreen picker, AudioPickFragment tab, File file) {
        ListView list = tab.listView;
        // Ticks every row whose path equals the file's path. If no row matches, nothing is ticked
        // but OK is still pressed, so the returned next() can be null.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Mp3Info) list.getAdapter().getItem(i)).path.equals(file.getPath())) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.check_layout).performClick();
            }
        }
        tab.getView().findViewById(R.id.tools1_pick_ok).performClick();
        AppScreen.idle(Duration.ZERO);
        return picker.next();
    }

    static void chooseAction(AppScreen screen, int position) {
        // Idles first so the action sheet opened by the previous click is committed and can be
        // found under "select_dialog"; idles again afterwards so the choice takes effect.
        AppScreen.idle(Duration.ZERO);
        ActionSheetFragment sheet = (ActionSheetFragment) ((FragmentActivity) screen.activity).getSupportFragmentManager().findFragmentByTag("select_dialog");
        sheet.listView.performItemClick(null, position, position);
        AppScreen.idle(Duration.ZERO);
    }

    /** A finger drag on a scale from its centre to the given percentage. */
    static void drag(ScaleView scale, int percent) {
        // span > 100 means the scale has been laid out. The target x rounds percent·span/100 up in
        // integer math: span 400 at 75% gives (30000 + 99) / 100 = 300, and span 401 gives (30075
        // + 99) / 100 = 301, where truncation would give 300.
        int span = scale.trackEnd - scale.trackStart;
        assertTrue("scale not laid out", span > 100);
        float x = scale.trackStart + (percent * span + 99) / 100;
        float y = scale.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at the centre, a move to x 50 ms later, then up there at 100 ms, all on the
        // vertical middle of the scale.
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, scale.getWidth() / 2f, y, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        AppScreen.idle(Duration.ZERO);
    }

    /** Turns a number picker to a value the way a scroll does: with its change listener told. */
    static void turn(NumberPicker picker, int value) throws Exception {
        // NumberPicker.setValue does not notify the change listener, so the private
        // setValueInternal is called with notify set to true; idling then lets the screen react.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
        AppScreen.idle(Duration.ZERO);
    }

    /** The loudest sample (dB) in [from, from + length) seconds. */
    static double maxVolume(String path, double from, double length) {
        // -ss before -i seeks the input to "from", -t limits the read to "length" seconds,
        // volumedetect reports the peak and the null output discards the audio. The number between
        // "max_volume:" and "dB" is then parsed.
        String out = run("/usr/bin/ffmpeg", "-ss", String.valueOf(from), "-t", String.valueOf(length), "-i", path,
                "-af", "volumedetect", "-f", "null", "-");
        String line = out.substring(out.indexOf("max_volume:") + "max_volume:".length());
        // A silent window reports -inf, which is returned as -1000 so it falls below any dB
        // threshold, such as −80.
        if (line.startsWith(" -inf")) return -1000;
        return Double.parseDouble(line.substring(0, line.indexOf("dB")).trim());
    }
}
