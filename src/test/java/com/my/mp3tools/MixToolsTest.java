/*
 * Runs the multi-file, video and work tools end to end under Robolectric and checks what they
 * write with ffprobe or a band-pass level. setUp starts a fresh AppScreen process, grants storage
 * permissions, gives MediaPlayer real durations and generates the test media with ffmpeg. A test
 * reaches a tool through home() or AppScreen clicks, answers pickers by hand, and saves a named
 * work through Host.save. Robolectric only records activities that are started, so pick, pickBack,
 * choosePicture and pickVideo launch the recorded intent with AppScreen.start and pass its result
 * back to the calling activity with receiveResult.
 */
package com.my.mp3tools;

import static com.my.mp3tools.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.FragmentActivity;

import com.dmcbig.mediapicker.PickerActivity;
import com.my.mp3tools.ui.main.*;
import com.my.mylib.player.bean.Mp3Info;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import app.audio.convert.AudioPickFragment;
import app.audio.convert.LocalMusicFragment;
import app.data.AppInit;
import app.data.StoragePaths;
import app.data.entity.KeyData;
import app.data.entity.UserData;
import app.data.entity.WorkData;
import app.db.DbManager;
import app.player.control.PlayerController;
import app.server.stub.ApiServerStub;
import app.util.FileUtils;

/** The multi-file and video tools, each reached from the app's start, its output read by ffprobe. */
@RunWith(RobolectricTestRunner.class)
public class MixToolsTest {
    /**
     * These files are rewritten for each test by setUp.
     */
    File mp3, wav, mp4; // 2 s at 440 Hz, 3 s at 1000 Hz, 3 s 64x64 video with a 3 s 660 Hz tone

    @Before
    public void setUp() throws Exception {
        // Called before anything else, so each test's permissions, files and database rows are set
        // on a fresh AppScreen process.
        AppScreen.newProcess();
        // Grants the storage permissions, so the app's permission checks pass and it reads the
        // files in Download and Movies.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every MediaPlayer then reports the length ffprobe reads, so seek and cut arithmetic sees
        // 2000 or 3000 ms instead of 0.
        realDurations();
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        mp3 = new File(download, "low.mp3");
        wav = new File(download, "high.wav");
        mp4 = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"); // where the video picker looks
        mp4.getParentFile().mkdirs();
        // Distinct tones of 440 Hz and 1000 Hz let level() tell which input survives in a mixed or
        // changed output.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", mp3.getPath());
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=1000:duration=3", wav.getPath());
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x64:duration=3", "-f", "lavfi", "-i", "sine=frequency=660:duration=3",
                "-pix_fmt", "yuv420p", "-shortest", mp4.getPath());
    }

    @After
    public void tearDown() {
        ApiServerStub.stop();
    }

    @Test
    public void mergeJoinsTwoPickedClipsAndAFiveSecondBlank() {
        // menu_concat opens the picker, and both clips are ticked in that order before OK.
        AppScreen merge = pick(home().click("menu_concat").next(), mp3, wav);
        assertTrue(merge.activity instanceof AudioMergeActivity2);
        assertShown(merge.activity.findViewById(R.id.save_button));
        // blank2 adds the five-second blank, so the expected length is 2 + 3 + 5 = 10 s, within
        // 0.15 s.
        merge.click("blank2");
        WorkData work = save(merge, "save_button", "joined");
        assertEquals(1, (int) work.getAction());
        assertEquals(2 + 3 + 5, seconds(work.getFullPath()), 0.15);
    }

    @Test
    public void concatFromTheMusicListSumsTheDurations() {
        home();
        // home() runs first so that MediaList lists both files. The song list is then started
        // directly with ActionType 1 instead of being reached by a tap.
        AppScreen list = AppScreen.start(new Intent(AppScreen.context(), MusicSelectActivity.class).putExtra("ActionType", 1));
        ListView rows = list.activity.findViewById(R.id.lv1);
        // Clicking each row's container ticks every listed song.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            rows.getAdapter().getView(i, null, rows).findViewById(R.id.m_ll_container).performClick();
        }
        AppScreen concat = list.click("btn_next").next();
        assertTrue(concat.activity instanceof AudioConcatActivity);
        // the second song plays; the seek bar's middle is the middle of that song
        ListView songs = concat.activity.findViewById(R.id.lvSongs);
        songs.performItemClick(songs.getAdapter().getView(1, null, songs), 1, 1);
        AppScreen.idle(Duration.ofMillis(300));
        SeekBar bar = concat.activity.findViewById(R.id.skbProgress);
        // setProgress alone fires only onProgressChanged. The stop-tracking callback is called by
        // hand, as a lifted finger would call it, so the listener seeks.
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppScreen.idle(Duration.ZERO);
        PlayerController player = PlayerController.getInstance();
        // The position must be half the playing song's duration within 50 ms; for a 3000 ms song
        // that is 1500 ms.
        assertEquals(player.getDuration() / 2, player.player.getPosition(), 50);
        WorkData work = save(concat, "btnConfirm", "concat");
        assertEquals(1, (int) work.getAction());
        // The two sources last 3 s and 2 s, so the joined work lasts about 5 s.
        assertEquals(3 + 2, seconds(work.getFullPath()), 0.15);
    }

    @Test
    public void mergeWorksWhereTheDecimalSeparatorIsAComma() {
        // The whole merge test runs again with the German default locale, where formatting 2.5
        // with the default locale yields "2,5". The expected length stays 10 s.
        withLocale(Locale.GERMANY, this::mergeJoinsTwoPickedClipsAndAFiveSecondBlank);
    }

    @Test
    public void mixPutsTheBackgroundUnderTheVoice() {
        // Grid position 0 opens the picker for the mix tool, with the 440 Hz mp3 as the main
        // audio.
        AppScreen mix = pick(grid(home(), 0), mp3);
        assertTrue(mix.activity instanceof AudioMixActivity);
        // The 1000 Hz wav comes in as the background through the picker opened by main_replace.
        pickBack(mix, "main_replace", wav);
        WorkData work = save(mix, "all_save", "mixed");
        assertEquals(4, (int) work.getAction());
        // Both tones above -30 dB in their own bands show that both inputs are audible in the mix.
        assertTrue(level(work.getFullPath(), 440) > -30);
        assertTrue(level(work.getFullPath(), 1000) > -30);
    }

    @Test
    public void voiceChangeLoliRaisesThePitch() {
        AppScreen voice = pick(grid(home(), 2), mp3);
        assertShown(voice.activity.findViewById(R.id.title));
        AdapterView<?> effects = voice.activity.findViewById(R.id.gv_voice);
        effects.performItemClick(null, 2, 2); // 萝莉
        WorkData work = save(voice, "save_button", "loli");
        assertEquals(6, (int) work.getAction());
        // 616 Hz is 440 × 1.4. The output must be at least 15 dB louder there than at 440 Hz,
        // which shows the tone was moved up.
        assertTrue(level(work.getFullPath(), 616) > level(work.getFullPath(), 440) + 15);
    }

    @Test
    public void coverAttachesThePictureFromTheAlbum() throws Exception {
        AppScreen cover = pick(grid(home(), 9), mp3);
        choosePicture(cover, "select_cover");
        cover.click("btnPlay"); // a preview first: the save after it still has the picture
        // Polls the activity's ready flag while idling the looper, for at most 30 s.
        waitFor("preview", () -> ((AudioAddCoverActivity) cover.activity).ready);
        WorkData work = save(cover, "delete", "covered");
        assertEquals(13, (int) work.getAction());
        // ffprobe gives "1" for the first video stream's attached_pic disposition, so the picture
        // is stored as cover art while the audio keeps its 2 s.
        assertEquals("1", probe(work.getFullPath(), "stream_disposition=attached_pic", "v"));
        assertEquals(2, seconds(work.getFullPath()), 0.15);
    }

    @Test
    public void audioToVideoMakesAnH264VideoAsLongAsTheAudio() throws Exception {
        AppScreen tool = pick(grid(home(), 8), wav);
        choosePicture(tool, "iv_audio_cover");
        ((EditText) tool.activity.findViewById(R.id.et_water_mask)).setText("hello");
        WorkData work = save(tool, "btn_export", "movie");
        assertEquals(14, (int) work.getAction());
        assertEquals("h264", probe(work.getFullPath(), "stream=codec_name", "v"));
        assertEquals("aac", probe(work.getFullPath(), "stream=codec_name", "a"));
        // The video is checked with a wider tolerance of 0.3 s than the audio-only tools.
        assertEquals(3, seconds(work.getFullPath()), 0.3);
    }

    @Test
    public void videoExtractKeepsOnlyTheSoundOfTheChosenRange() {
        AppScreen extract = home().click("menu_extract").next();
        // pickVideo also plays the VideoView's preparation with the clip's real 3000 ms length.
        pickVideo(extract, "search_btn", R.id.videoView);
        VideoExtractActivity screen = (VideoExtractActivity) extract.activity;
        dragLeftHandle(extract, screen.waveCutView, 15); // a quarter of the 60 bars
        // 15 of 60 bars over a 3000 ms clip gives 3000 × 15 / 60 = 750 ms, within 100 ms.
        assertEquals(750, screen.startTime, 100);
        WorkData work = save(extract, "confirm_btn", "sound");
        assertEquals(10, (int) work.getAction());
        // An empty answer for the video stream means the output has no picture, only sound.
        assertEquals("", probe(work.getFullPath(), "stream=codec_type", "v"));
        assertEquals("audio", probe(work.getFullPath(), "stream=codec_type", "a"));
        // The length must match the chosen range; for example, 750 to 3000 ms gives 2.25 s.
        assertEquals((screen.endTime - screen.startTime) / 1000.0, seconds(work.getFullPath()), 0.15);
    }

    @Test
    public void md5ChangeCopiesTheVideoWithAnotherMd5() {
        AppScreen md5 = grid(home(), 11);
        pickVideo(md5, "select_layout", R.id.video_view);
        WorkData work = save(md5, "btn_next", "renamed");
        assertEquals(17, (int) work.getAction());
        // The MD5 must differ while the length stays within 0.01 s and a video stream is kept.
        assertNotEquals(FileUtils.getMd5(mp4), FileUtils.getMd5(new File(work.getFullPath())));
        assertEquals(seconds(mp4.getPath()), seconds(work.getFullPath()), 0.01);
        assertEquals("video", probe(work.getFullPath(), "stream=codec_type", "v"));
    }

    @Test
    public void watermarkRemovalDownloadsTheCleanVideoForAPaidUser() throws Exception {
        ApiServerStub.start();
        AppScreen home = AppScreen.home();
        home.click("user").click("txtName");
        AppScreen login = home.next();
        ((EditText) login.activity.findViewById(R.id.id_phonenumber)).setText("13900001111");
        login.click("id_sms_get_check_code");
        waitFor(() -> ApiServerStub.authCodeFor("13900001111") != null);
        ((EditText) login.activity.findViewById(R.id.id_check_code)).setText(ApiServerStub.authCodeFor("13900001111"));
        login.click("id_login_check").click("id_mine_login_button");
        // A positive userId shows that the login finished.
        waitFor(() -> AppInit.userId > 0);
        Host.setPaid(AppInit.userId); // test code only: the server itself never pays
        home.click("ivVipSm").next(); // the VIP page syncs the payment info
        // Waits until the VIP page's sync makes AppInit report VIP.
        waitFor(AppInit::isVip);
        home.click("home");
        AppScreen tool = grid(home, 10);
        ClipboardManager clipboard = (ClipboardManager) AppScreen.context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds shared text with the address embedded between other words, and
        // tv_copy_url pastes it into the tool.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "看看这个 https://v.example.com/s/abc 复制打开"));
        tool.click("tv_copy_url");
        WorkData work = save(tool, "play_layout", "clean");
        assertEquals(16, (int) work.getAction());
        assertEquals("video", probe(work.getFullPath(), "stream=codec_type", "v"));
    }

    @Test
    public void moreToolsOnAWorkOpensVoiceChangeRenamesAndDeletesTheRow() throws Exception {
        AppScreen home = home();
        // The stored work gives the works list the one row that moreTools opens.
        WorkData work = storedWork();
        String stored = work.getFullPath();
        AppScreen more = moreTools(home);
        ((AdapterView<?>) more.activity.findViewById(R.id.more_tools_view)).performItemClick(null, 3, 3);
        AppScreen voice = more.next();
        assertTrue(voice.activity instanceof AudioVoiceChangeActivity);
        assertEquals(stored, ((AudioVoiceChangeActivity) voice.activity).currentAudio.path);

        // moreTools is opened again before each item, since each one leaves the earlier screen
        // behind.
        more = moreTools(home);
        ((AdapterView<?>) more.activity.findViewById(R.id.more_tools_view)).performItemClick(null, 6, 6);
        // Item 6 opens the rename dialog. Renaming keeps the single row, writes the file under the
        // new name and removes the old file.
        List<WorkData> works = nameAndSave("renamed");
        assertEquals(1, works.size());
        assertEquals("renamed", works.get(0).getName());
        assertTrue(new File(works.get(0).getFullPath()).isFile());
        assertFalse(new File(stored).exists());

        more = moreTools(home);
        ((AdapterView<?>) more.activity.findViewById(R.id.more_tools_view)).performItemClick(null, 7, 7);
        assertTrue(more.activity.isFinishing());
        assertTrue(DbManager.getInstance().loadWorks().isEmpty());
    }

    @Test
    public void simpleCutOfAWorkKeepsTheRangeFromTheDraggedHandle() throws Exception {
        AppScreen home = home();
        storedWork();
        AppScreen more = moreTools(home);
        ((AdapterView<?>) more.activity.findViewById(R.id.more_tools_view)).performItemClick(null, 1, 1);
        AppScreen cut = more.next();
        AudioCutActivity screen = (AudioCutActivity) cut.activity;
        dragLeftHandle(cut, screen.waveCutView, 10); // a quarter of the 40 bars
        // 10 of 40 bars over the 2000 ms work gives 500 ms, within 100 ms.
        assertEquals(500, screen.cutStartMs, 100);
        WorkData work = save(cut, "done_btn", "trimmed");
        assertEquals((screen.cutEndMs - screen.cutStartMs) / 1000.0, seconds(work.getFullPath()), 0.15);
    }

    @Test
    public void openWithCopiesTheFileInAndOffersItsTools() {
        home();
        // An ACTION_VIEW intent with a file URI, aimed at PreViewFilesActivity, as when another
        // app opens a file with this one.
        AppScreen preview = AppScreen.start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(wav), "audio/wav")
                .setClassName(AppScreen.context(), PreViewFilesActivity.class.getName()));
        List<Mp3Info> infos = ((PreViewFilesActivity) preview.activity).audioInfos;
        // audioInfos is filled later, so the test waits until it holds the copied file.
        waitFor(() -> !infos.isEmpty());
        File copy = new File(infos.get(0).path);
        // The file is copied into the app's temp folder with the same byte count, and the tools
        // work on that copy.
        assertTrue(copy.getPath().startsWith(StoragePaths.getTmpDirPath()));
        assertEquals(wav.length(), copy.length());
        ((AdapterView<?>) preview.activity.findViewById(R.id.audio_gridview)).performItemClick(null, 0, 0);
        AppScreen format = preview.next();
        assertTrue(format.activity instanceof AudioFormatActivity);
        assertEquals(copy.getPath(), ((AudioFormatActivity) format.activity).currentAudio.path);
    }

    @Test
    public void exportToTheSdCardShowsWhereTheWorkIs() throws Exception {
        AppScreen home = home();
        WorkData work = storedWork();
        home.click("work");
        ListView list = home.activity.findViewById(R.id.listWorks);
        list.getAdapter().getView(0, null, list).findViewById(R.id.audio_export).performClick();
        AppScreen export = home.next();
        assertTrue(export.activity instanceof ExportActivity);
        // sdcard_iv opens an AlertDialog whose message ends with the work's name and format.
        export.click("sdcard_iv");
        Dialog dialog = AppScreen.topDialog();
        assertTrue(dialog instanceof AlertDialog);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.endsWith(work.getName() + work.getFormat()));
    }

    @Test
    public void advanceSettingsOpensFromTheVolumeTool() {
        // Grid position 3 opens the volume tool with the wav, and more_setting starts the advanced
        // settings.
        AppScreen volume = pick(grid(home(), 3), wav);
        AppScreen settings = volume.click("more_setting").next();
        assertTrue(settings.activity instanceof AdvanceSettingsActivity);
        // button3 reveals settings_panel.
        settings.click("button3");
        assertEquals(View.VISIBLE, settings.activity.findViewById(R.id.settings_panel).getVisibility());
        assertEquals("音频采样率", ((TextView) settings.activity.findViewById(R.id.textView5)).getText().toString());
    }

    @Test
    public void screensRefuseTooFewClipsAndMissingFiles() {
        AppScreen picker = home().click("menu_concat").next();
        // pick() returns null because no screen was started after a single clip, and the toast
        // explains the refusal.
        assertNull(pick(picker, mp3)); // one clip: the merge does not open
        assertEquals("请至少选择两个音频", toast());

        AppScreen cover = pick(grid(home(), 9), mp3);
        cover.click("delete");
        assertEquals("请选择封面图片！", toast());

        AppScreen mix = pick(grid(home(), 0), mp3);
        mix.click("all_save");
        assertEquals("请选择背景音频文件！", toast());

        grid(home(), 11).click("btn_next");
        assertEquals("请选择视频文件！", toast());

        grid(home(), 10).click("play_layout"); // empty clipboard
        assertEquals("请先设置视频地址", toast());
        // None of the refused saves writes a WORK_DATA row.
        assertTrue(DbManager.getInstance().loadWorks().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** Home, with the phone's media list holding the two audio files and a paid user written in test code only. */
    AppScreen home() {
        // The order wav, then mp3 is the order of the fake media rows. Registering MediaList under
        // MediaStore.AUTHORITY makes the app's MediaStore queries reach it.
        MediaList.files = new File[]{wav, mp3};
        Robolectric.setupContentProvider(MediaList.class, MediaStore.AUTHORITY);
        // Clears the song list held by the PlayerController singleton before the home screen
        // opens.
        PlayerController.getInstance().songs = null;
        AppScreen home = AppScreen.home();
        UserData user = new UserData();
        user.setId(9L);
        user.setUserid(9);
        user.setSid("sid9");
        // User 9 and its key row with vipStatus 1 must be written before getVipRecord, which runs
        // after AppInit's cached records are cleared.
        DbManager.getInstance().userDataDao.insertOrReplace(user);
        KeyData key = new KeyData();
        key.setId(9L);
        key.setUserid(9);
        key.setVipStatus(1);
        DbManager.getInstance().keyDataDao.insertOrReplace(key);
        AppInit.userId = 9;
        AppInit.userRecord = null;
        AppInit.vipRecord = null;
        AppInit.getVipRecord();
        return home;
    }

    /** The phone's media database, listing these audio files (Robolectric's own one starts empty and takes no paths). */
    public static class MediaList extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates reads whatever home() set last.
         */
        static File[] files = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uses MediaStore audio column names. The projection, selection and order are ignored,
            // so every query returns all files.
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "title", "artist",
                    "album", "album_id", "duration", "_size", "_data", "is_music"});
            for (int i = 0; i < files.length; i++) {
                // _id counts from 1, and the duration is ffprobe's length in ms, for example 3000
                // for the wav.
                rows.addRow(new Object[]{i + 1, files[i].getName(), "test", "test", 1, (long) (seconds(files[i].getPath()) * 1000),
                        files[i].length(), files[i].getPath(), 1});
            }
            return rows;
        }

        /**
         * The provider reports that it started; insert, delete and update change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The grid position is passed as both the position and the item id, and the looper is idled so
     * the tap's start is recorded before next().
     */
    static AppScreen grid(AppScreen home, int position) {
        ((AdapterView<?>) home.activity.findViewById(R.id.gridview)).performItemClick(null, position, position);
        AppScreen.idle(Duration.ZERO);
        return home.next();
    }

    /** In the picker's download tab: ticks these files, OK; the screen it opens (null when none). */
    static AppScreen pick(AppScreen picker, File... files) {
        // Switches to the download tab, whose fragment tag is LocalMusicFragment.TAG followed by
        // that tab's label.
        picker.click("mp_download_tab");
        AudioPickFragment tab = (AudioPickFragment) ((FragmentActivity) picker.activity).getSupportFragmentManager()
                .findFragmentByTag(LocalMusicFragment.TAG + "下载库");
        ListView list = tab.listView;
        // Files are ticked in the order of the arguments, and every row whose path matches is
        // ticked.
        for (File file : files) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((Mp3Info) list.getAdapter().getItem(i)).path.equals(file.getPath())) {
                    list.getAdapter().getView(i, null, list).findViewById(R.id.check_layout).performClick();
                }
            }
        }
        // Taps OK, then idles so any activity the tap starts is recorded for next().
        tab.getView().findViewById(R.id.tools1_pick_ok).performClick();
        AppScreen.idle(Duration.ZERO);
        return picker.next();
    }

    /** Taps a "change file" button of a tool, picks the file, hands the picker's answer back to the tool. */
    static void pickBack(AppScreen tool, String button, File file) {
        // The tool's click only records the picker's intent; AppScreen.start launches it.
        AppScreen picker = AppScreen.start(next(tool.click(button).activity));
        pick(picker, file);
        // The picker must have finished; its result is handed back with the picker's own intent as
        // the request.
        assertTrue(picker.activity.isFinishing());
        shadowOf(tool.activity).receiveResult(picker.activity.getIntent(), shadowOf(picker.activity).getResultCode(),
                shadowOf(picker.activity).getResultIntent());
        AppScreen.idle(Duration.ZERO);
    }

    /** The next activity started (Robolectric keeps one queue for the whole app). */
    static Intent next(Activity activity) {
        // Pops the intent from the queue, so a second call returns the next one or null when none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The picture screen's album button, a PNG chosen in the phone's gallery, the crop (if any): back to the tool. */
    static void choosePicture(AppScreen tool, String button) throws Exception {
        AppScreen selector = AppScreen.start(next(tool.click(button).activity));
        File png = new File(AppScreen.context().getCacheDir(), "picture.png");
        // ffmpeg writes one 96x64 frame of solid color as the gallery picture.
        ffmpeg("-f", "lavfi", "-i", "color=c=red:size=96x64", "-frames:v", "1", png.getPath());
        selector.click("album_btn");
        Intent gallery = next(selector.activity);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery's answer is RESULT_OK with the PNG's file URI.
        shadowOf(selector.activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppScreen.idle(Duration.ZERO);
        Intent crop = next(selector.activity);
        // A crop screen is optional; when one was started, it is launched and its result fed back
        // to the selector.
        if (crop != null) {
            AppScreen cropper = AppScreen.start(crop);
            shadowOf(selector.activity).receiveResult(crop, shadowOf(cropper.activity).getResultCode(),
                    shadowOf(cropper.activity).getResultIntent());
            AppScreen.idle(Duration.ZERO);
        }
        assertTrue(selector.activity.isFinishing());
        // The tool gets only the selector's result code, with no data intent.
        shadowOf(tool.activity).receiveResult(selector.activity.getIntent(), shadowOf(selector.activity).getResultCode(), null);
        AppScreen.idle(Duration.ZERO);
    }

    /** The tool's "choose video" button, the test video in the media picker: back to the tool. */
    void pickVideo(AppScreen tool, String button, int videoViewId) {
        AppScreen picker = AppScreen.start(next(tool.click(button).activity));
        ListView list = ((PickerActivity) picker.activity).listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The picker's items are path strings, matched by suffix; a click on the match selects
            // it and finishes the picker.
            if (((String) list.getAdapter().getItem(i)).endsWith(mp4.getPath())) list.performItemClick(null, i, i);
        }
        assertTrue(picker.activity.isFinishing());
        shadowOf(tool.activity).receiveResult(picker.activity.getIntent(), shadowOf(picker.activity).getResultCode(),
                shadowOf(picker.activity).getResultIntent());
        // the platform's VideoView prepares the file on its surface, which Robolectric has not: tell it the real length
        VideoView video = tool.activity.findViewById(videoViewId);
        assertEquals(mp4.getPath(), shadowOf(video).getVideoPath());
        // The duration is set in ms (3000 for the clip), then the prepared callback is fired with
        // a null player.
        shadowOf(video).setDuration((int) (seconds(mp4.getPath()) * 1000));
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        AppScreen.idle(Duration.ZERO);
    }

    /** A finger on a cut bar's left handle moved right by this many of its bars, a frame drawn after each step. */
    static void dragLeftHandle(AppScreen screen, View wave, int bars) {
        // A frame is drawn first so that leftRect and barUnit have values before they are read by
        // reflection.
        screen.draw();
        RectF left = ReflectionHelpers.getField(wave, "leftRect");
        float x = left.centerX(), y = left.centerY(), barUnit = ReflectionHelpers.getField(wave, "barUnit");
        long t = SystemClock.uptimeMillis();
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves bars × barUnit pixels to the right; for example, 10 bars move it ten
        // bar widths.
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + barUnit * bars, y, 0));
        // A frame is drawn between the move and the release.
        screen.draw();
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + barUnit * bars, y, 0));
        AppScreen.idle(Duration.ZERO);
    }

    /** The mp3 copied into the works folder with its WORK_DATA row, as a saved work. */
    WorkData storedWork() throws Exception {
        WorkData work = new WorkData();
        work.setName("kept");
        work.setFormat(".mp3");
        work.setPath(StoragePaths.getWorksDirPath());
        work.setAction(1);
        work.setDuration(2000);
        // The folder is created first because Files.copy fails when the target's parent is
        // missing.
        new File(StoragePaths.getWorksDirPath()).mkdirs();
        Files.copy(mp3.toPath(), new File(work.getFullPath()).toPath());
        DbManager.getInstance().saveWork(work);
        return work;
    }

    /** Works tab → the first row's tools button → MoreToolsActivity. */
    static AppScreen moreTools(AppScreen home) {
        home.click("work");
        ListView list = home.activity.findViewById(R.id.listWorks);
        // progress_layout is the row's tools button, which starts MoreToolsActivity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.progress_layout).performClick();
        AppScreen more = home.next();
        assertTrue(more.activity instanceof MoreToolsActivity);
        return more;
    }


    /** The loudest sample (dB) through a narrow band-pass at this frequency. */
    static double level(String path, int hz) {
        // A 30 Hz band-pass around the frequency feeds volumedetect. Its max_volume report arrives
        // in run's output because errors are merged into it.
        String out = run("/usr/bin/ffmpeg", "-i", path, "-af", "bandpass=f=" + hz + ":width_type=h:w=30,volumedetect", "-f", "null", "-");
        String rest = out.substring(out.indexOf("max_volume:") + "max_volume:".length());
        // A silent band reports -inf and maps to -1000 dB, so it falls below every threshold used.
        return rest.trim().startsWith("-inf") ? -1000 : Double.parseDouble(rest.substring(0, rest.indexOf("dB")).trim());
    }
}
