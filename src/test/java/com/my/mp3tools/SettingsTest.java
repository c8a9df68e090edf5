/*
 * Drives the app under Robolectric from the Mine tab and home's tool grid, and checks several
 * flows: the settings cache clear, the about page and its web pages, personal-info counts, storage
 * and camera permissions, customer service, export sharing and cover photo picking. Every test
 * starts from AppScreen.newProcess() and moves between screens with AppScreen: a click on a view
 * named by its id, then next() for the page that click started. The helpers here build the shared
 * starting points (mine, settingsWithCache, storageRequest, coverScreen) and write small files
 * whose presence the tests check. Intents a screen starts are read from its Robolectric shadow
 * queue and are only launched when a test opens them itself.
 */
package com.my.mp3tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.main.AudioAddCoverActivity;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mp3tools.ui.main.ExportActivity;
import com.my.mp3tools.ui.main.PreViewFilesActivity;
import com.my.mp3tools.ui.main.SettingActivity;
import com.my.mp3tools.ui.main.WebviewActivity;
import com.my.mp3tools.ui.main.permission.PermissionActivity;
import com.my.mp3tools.ui.main.personal.HistoryActivity;
import com.my.mp3tools.ui.main.personal.Personal2Activity;
import com.my.mp3tools.ui.main.personal.PersonalActivity;
import com.my.mp3tools.ui.main.photo.PictureSelectorActivity;
import com.my.mp3tools.ui.main.usercenter.AboutActivity;
import com.my.mp3tools.ui.main.usercenter.ContactActivity;
import com.my.mp3tools.ui.main.usercenter.DisclaimerActivity;
import com.my.mp3tools.ui.main.usercenter.EvaActivity;
import com.qiyukf.unicorn.api.Unicorn;
import com.yalantis.ucrop.UCropActivity;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.audio.convert.RecordFileFragment;
import app.common.AppHelper;
import app.common.ShareManager;
import app.data.DeviceInfo;
import app.data.StoragePaths;
import app.data.entity.WorkData;
import app.db.DbManager;
import app.dialog.MessageDialog;

/** Settings, about, web pages, personal-info lists, permissions, customer service, share, photo pick. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs before every test, so each test begins from what AppScreen.newProcess() sets up; the
     * permission tests rely on storage access being held only where a test grants it.
     */
    @Before
    public void newProcess() {
        AppScreen.newProcess();
    }

    /**
     * Robolectric's application context, used by the helpers for preferences, the package manager
     * and system services.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Grants through the shadow application, so the app's later permission checks see the
     * permission as held; tests call it before a screen opens or, in the permission flows, before
     * a resume makes the screen check again.
     */
    static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** From the app's start (storage granted) to the Mine tab. */
    static AppScreen mine() {
        // Storage access is granted first so that home's flows do not go to the permission screen;
        // "user" is the id of the tab view clicked on home.
        grant(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        return AppScreen.home().click("user");
    }

    /** Taps a row and returns the page it opened, checking its class. */
    static AppScreen opens(AppScreen from, String row, Class<? extends Activity> page) {
        // Clicks on the source screen and takes the page that click started; the row name is also
        // the assertion message, so a failure names the row that opened nothing or the wrong
        // class. The source screen stays open, so the same screen can be passed again for its next
        // row.
        from.click(row);
        AppScreen next = from.next();
        assertNotNull(row + " opened nothing", next);
        assertEquals(row, page, next.activity.getClass());
        return next;
    }

    static AppScreen tapRow(AppScreen screen, ListView list, int position) {
        // Builds the row view from the adapter and passes the position as both position and id,
        // then idles with no clock advance so the click's activity start is recorded before
        // screen.next() reads it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppScreen.idle(Duration.ZERO);
        return screen.next();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView, and
        // NullPointerException if the id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static File file(String dir, String name) throws IOException {
        // Creates the parent directories, then writes "data of <name>" in UTF-8 and replaces any
        // existing file; only the file's existence is checked later, so the content only needs to
        // be non-empty.
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("data of " + name).getBytes("UTF-8"));
        return file;
    }

    static File[] cacheFiles(Activity activity) throws IOException {
        // Writes one file each into the config dir, the temp dir and the activity's cache dir, the
        // three places the clear-cache test expects to be emptied; it is called after the dialog
        // is open, so all three exist at the moment of confirm or cancel.
        return new File[]{file(StoragePaths.getConfDirPath(), "user.cfg"), file(StoragePaths.getTmpDirPath(), "cut.mp3"),
                file(activity.getCacheDir().getPath(), "glide.bin")};
    }

    /** The settings screen reached from Mine, one work saved, its clear-cache dialog open. */
    static AppScreen settingsWithCache() {
        // A work is saved before "clean" is clicked, so the confirm test has a row it can see
        // dropped; the assertion fails at once if the click shows anything other than
        // MessageDialog.
        AppScreen settings = mine().click("laynSetting").next();
        assertTrue(settings.activity instanceof SettingActivity);
        DbManager.getInstance().saveWork(HomeTest.work("old"));
        settings.click("clean");
        assertTrue(AppScreen.topDialog() instanceof MessageDialog);
        return settings;
    }

    // Job 1: settings → clear cache → confirm; close.
    @Test
    public void clearCacheConfirmedEmptiesTheCacheDirsAndReopensTheDatabase() throws IOException {
        AppScreen settings = settingsWithCache();
        File[] cached = cacheFiles(settings.activity);
        // Kept for an identity comparison: confirming must replace the DbManager singleton, and
        // cancelling must keep this same object.
        DbManager before = DbManager.getInstance();

        // After the confirm, each cache file is gone, getInstance() returns a new object and the
        // "old" work has disappeared; saving one work and loading a list of size 1 shows the
        // reopened database works.
        settings.click("positive");
        for (File file : cached) assertFalse(file.getPath(), file.exists());
        assertNotSame(before, DbManager.getInstance());
        assertTrue(DbManager.getInstance().loadWorks().isEmpty());
        DbManager.getInstance().saveWork(HomeTest.work("new"));
        assertEquals(1, DbManager.getInstance().loadWorks().size());

        settings.click("back");
        assertTrue(settings.activity.isFinishing());
    }

    @Test
    public void clearCacheCancelledKeepsFilesAndDatabase() throws IOException {
        AppScreen settings = settingsWithCache();
        File[] cached = cacheFiles(settings.activity);
        DbManager before = DbManager.getInstance();
        // The count is taken before the cancel, so the later check compares against this database
        // rather than a fixed number.
        int works = before.loadWorks().size();

        // Cancel closes the dialog and changes nothing: the files stay, the instance is the same
        // and the work count is unchanged.
        settings.click("negative");
        assertTrue(AppScreen.topDialog() == null);
        for (File file : cached) assertTrue(file.getPath(), file.exists());
        assertSame(before, DbManager.getInstance());
        assertEquals(works, DbManager.getInstance().loadWorks().size());
    }

    // Job 2: about → version and its rows.
    @Test
    public void aboutShowsTheVersionAndEachRowOpensItsPage() throws Exception {
        AppScreen about = opens(mine(), "laynAbout", AboutActivity.class);
        // The expected label is built from the installed package's versionName with a "V " prefix,
        // so a versionName of 1.2 must show "V 1.2".
        String version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        assertEquals("V " + version, text(about.activity, R.id.version_tv));

        // Both text rows open WebviewActivity and only their title text tells them apart, so the
        // title is checked for each row.
        assertEquals("用户服务条款", text(opens(about, "yhd_tv", WebviewActivity.class).activity, R.id.title));
        assertEquals("隐私政策", text(opens(about, "peg_tv", WebviewActivity.class).activity, R.id.title));
        // Each remaining row opens a different activity; the about screen stays underneath, so
        // each tap starts from it again.
        opens(about, "dis_tv", DisclaimerActivity.class);
        opens(about, "email_tv", ContactActivity.class);
        opens(about, "yjd_tv", EvaActivity.class);
        opens(about, "coop_view", PersonalActivity.class);
    }

    // Job 3: a web page: URL, title, progress, links inside it, back.
    @Test
    public void webPageLoadsItsUrlShowsProgressAndBackCloses() {
        AppScreen about = opens(mine(), "laynAbout", AboutActivity.class);
        WebviewActivity web = (WebviewActivity) opens(about, "peg_tv", WebviewActivity.class).activity;
        // The privacy row is used, so the web view must have loaded the privacy URL and set the
        // matching title.
        ShadowWebView page = shadowOf(web.webView);
        String url = "http://www.vendor.example/app/default/privacy/privacy.html";
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals("隐私政策", text(web, R.id.title));

        // The chrome client's progress callback drives rootLayout: it is visible at progress 30
        // and hidden at 100.
        page.getWebChromeClient().onProgressChanged(web.webView, 30);
        assertEquals(View.VISIBLE, web.rootLayout.getVisibility());
        page.getWebChromeClient().onProgressChanged(web.webView, 100);
        assertEquals(View.GONE, web.rootLayout.getVisibility());

        String link = "http://www.vendor.example/app/default/next.html";
        // shouldOverrideUrlLoading returns true and loads the link in the same web view, so links
        // inside the page stay in the app; the last loaded URL shows this.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.webView, link));
        assertEquals(link, page.getLastLoadedUrl());
        // Two history entries are pushed by hand so the back button has one step to go back. The
        // first click calls goBack and keeps the activity open; after that step nothing is left
        // behind, so the second click finishes the activity.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(link);
        web.findViewById(R.id.back_cl).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.back_cl).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webBridgeSharesToWechatAndFallsBackForCustomerService() {
        AppScreen about = opens(mine(), "laynAbout", AboutActivity.class);
        WebviewActivity web = (WebviewActivity) opens(about, "yhd_tv", WebviewActivity.class).activity;
        // The page exposes a JavaScript object named GroupHandler; the test calls its methods
        // directly, as the page's script would.
        WebviewActivity.ShareBridge bridge = (WebviewActivity.ShareBridge) shadowOf(web.webView).getJavascriptInterface("GroupHandler");

        // jointWX takes a title and an image URL; once the looper runs, ShareManager holds this
        // web activity as its context.
        bridge.jointWX("邀请", "http://www.vendor.example/invite.png");
        AppScreen.idle(Duration.ZERO);
        assertSame(web, ShareManager.instance.context);

        // jointWX2 with an id takes its fallback path here and puts the install-or-scan hint on
        // the clipboard; the test reads that text back from the clipboard service.
        bridge.jointWX2("kf001");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请安装微信，或使用扫码联系客服", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Job 4: personal-info categories → details with counts → records of one key.
    @Test
    public void personalInfoListsShowCountsAndOpenTheRecordsOfAKey() {
        AppScreen about = opens(mine(), "laynAbout", AboutActivity.class);
        // The phone counter is written and device info collected before the personal screen opens,
        // so the lists built there read them: with a count of 3, the basic list's first row shows
        // 3.
        AppHelper.putSpValue(app(), "userinfo_phone", 3);
        DeviceInfo.getInstance().collectDeviceInfo();
        AppScreen personal = opens(about, "coop_view", PersonalActivity.class);
        PersonalActivity categories = (PersonalActivity) personal.activity;

        // Row 0 of the category list opens the basic-info detail; row 0 of the device list opens
        // the device-attribute detail, which must have ten rows.
        Personal2Activity basic = (Personal2Activity) tapRow(personal, categories.mPersonalLv, 0).activity;
        assertEquals("用户基本信息", basic.mNameTv.getText().toString());
        View phone = basic.mPersonalLv.getAdapter().getView(0, null, basic.mPersonalLv);
        assertEquals("收集情况：3次", ((TextView) phone.findViewById(R.id.personal_result_tv)).getText().toString());

        Personal2Activity device = (Personal2Activity) tapRow(personal, categories.mDeviceLv, 0).activity;
        assertEquals("设备属性信息", device.mNameTv.getText().toString());
        assertEquals(10, device.mPersonalLv.getAdapter().getCount());
        View model = device.mPersonalLv.getAdapter().getView(0, null, device.mPersonalLv);
        String count = ((TextView) model.findViewById(R.id.personal_result_tv)).getText().toString();
        // The record link of the first device row opens HistoryActivity for the key "model". The
        // count on the row must equal the number of history rows, so 4 records must show
        // "收集情况：4次".
        model.findViewById(R.id.personal_record_tv).performClick();
        HistoryActivity history = (HistoryActivity) personal.next().activity;
        assertEquals("model", history.historyKey);
        int records = history.mHistoryLv.getAdapter().getCount();
        assertTrue(records > 0);
        assertEquals("收集情况：" + records + "次", count);
    }

    /** Taps a tool on home's grid and returns the screen it started. */
    static Intent tapTool(AppScreen home, int position) {
        // The grid lives in the view of the fragment that HomeTest.shown gives for home. The item
        // click passes a null view and the position as id, and the started intent is only taken
        // from the shadow queue, not launched, so each caller decides whether to open it.
        GridView grid = HomeTest.shown((HomeActivity) home.activity).getView().findViewById(R.id.gridview);
        grid.performItemClick(null, position, position);
        AppScreen.idle(Duration.ZERO);
        return shadowOf(home.activity).getNextStartedActivity();
    }

    static ActivityController<PermissionActivity> permissionScreen(AppScreen home) {
        // Grid position 2, tapped without storage access, must start PermissionActivity; that
        // intent is then really launched, and its controller is returned so tests can drive its
        // lifecycle.
        Intent intent = tapTool(home, 2);
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return AppScreen.open(intent);
    }

    /** Home's tool grid without storage access → the permission screen → its "使用提示" → 同意 → settings page. */
    static ActivityController<PermissionActivity> storageRequest(AppScreen home) {
        ActivityController<PermissionActivity> controller = permissionScreen(home);
        // Idling lets the usage-tip dialog appear before its "positive" button is clicked.
        // Agreeing must start the all-files-access settings page, and the controller is returned
        // so the caller can pause and resume it as if the user came back from there.
        AppScreen.idle(Duration.ZERO);
        AppScreen.of(controller.get()).click("positive");
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        return controller;
    }

    // Job 5: the permission screen, granted.
    @Test
    public void permissionGrantedClearsTheRefusalAndTheToolOpens() {
        AppScreen home = AppScreen.home();
        ActivityController<PermissionActivity> request = storageRequest(home);
        grant(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Granting and then pausing and resuming mimics a return from system settings: the screen
        // checks again on resume and finishes.
        request.pause().resume();
        AppScreen.idle(Duration.ZERO);
        assertTrue(request.get().isFinishing());
        // The default passed in is the opposite of the expected value, so the assertion only
        // passes if the screen really stored false. With access held, position 2 now starts
        // AudioSelectActivity directly.
        assertEquals(false, AppHelper.getSpValue(app(), "refuse_sdcard", true));
        assertEquals(AudioSelectActivity.class.getName(), tapTool(home, 2).getComponent().getClassName());
    }

    @Test
    public void permissionDeniedIsRememberedAndTheNextRequestOffersTheSettingsPage() {
        AppScreen home = AppScreen.home();
        ActivityController<PermissionActivity> request = storageRequest(home);
        // A resume without a grant counts as a refusal: the screen finishes and stores
        // refuse_sdcard as true. The default is false, for the same reason as in the granted test.
        request.pause().resume();
        AppScreen.idle(Duration.ZERO);
        assertTrue(request.get().isFinishing());
        assertEquals(true, AppHelper.getSpValue(app(), "refuse_sdcard", false));

        // With the refusal stored, the next request opens an AlertDialog instead of the tip, and
        // its negative button finishes the permission screen.
        PermissionActivity second = permissionScreen(home).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要权限", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppScreen.idle(Duration.ZERO);
        assertTrue(second.isFinishing());
    }

    @Test
    public void openingAFileWithoutStorageAccessAsksWithTheRequestersTextsAndThenAndroid() {
        AppScreen.home();
        // A view intent for an mp3 file is aimed straight at PreViewFilesActivity without storage
        // access. The screen asks with its own dialog texts, and its positive button starts
        // Android's permission-request intent.
        AppScreen preview = AppScreen.start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/song.mp3"), "audio/mpeg")
                .setClassName(app(), PreViewFilesActivity.class.getName()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
        assertEquals("去授权", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppScreen.idle(Duration.ZERO);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(preview.activity).getNextStartedActivity().getAction());
    }

    // Job 6: customer service from Mine.
    @Test
    public void customerServiceReachesTheChatStandIn() {
        // Reset first, so the check below proves that this tap set the title.
        Unicorn.lastTitle = null;
        mine().click("laynCustomer");
        assertEquals("在线客服", Unicorn.lastTitle);
        assertEquals("客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    // Job 7: works list → export → SD card / other apps (FileProvider) / WeChat.
    @Test
    public void exportingAWorkShowsItsFileAndSharesItThroughTheFileProvider() throws IOException {
        AppScreen home = mine();
        // A work named "song" points at the works dir, with a matching song.mp3 written there, and
        // is saved before the works tab builds its list.
        WorkData work = HomeTest.work("song");
        work.setPath(StoragePaths.getWorksDirPath());
        File audio = file(StoragePaths.getWorksDirPath(), "song.mp3");
        DbManager.getInstance().saveWork(work);
        home.click("work");
        ListView list = home.activity.findViewById(R.id.listWorks);
        // The export button of the first row opens ExportActivity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.audio_export).performClick();
        AppScreen export = home.next();
        assertTrue(export.activity instanceof ExportActivity);

        // The SD card option shows the file's full path in a dialog; the dialog is closed with its
        // negative button before the next option is tried.
        export.click("sdcard_iv");
        AlertDialog where = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(audio.getPath(), shadowOf(where).getMessage().toString());
        where.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppScreen.idle(Duration.ZERO);

        ComponentName other = new ComponentName("com.other.app", "com.other.app.ShareActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("audio/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(other, filter);
        export.click("other_iv");
        Intent chooser = shadowOf(export.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared stream is a content URI under the app's FileProvider authority. Its path maps
        // the works file under the provider's "external" root.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.my.mp3tools.fileprovider", stream.getAuthority());
        assertEquals("/external/Mp3Tools/works/song.mp3", stream.getPath());

        // The WeChat option targets the com.tencent.mm package and carries the same URI as the
        // chooser.
        export.click("export_wechat_iv");
        Intent wechat = shadowOf(export.activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals(stream, wechat.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Job 8: cover tool → pick a photo from the gallery → crop → 1008 → the cover shows it.
    @Test
    public void pickingAPhotoCropsItIntoTheCoverAndAnswers1008() throws IOException {
        AppScreen cover = coverScreen();
        // select_cover opens the picture picker for a result, and the picker's album button in
        // turn starts ACTION_PICK for a result.
        Intent pickerIntent = opensForResult(cover, "select_cover");
        AppScreen picker = AppScreen.start(pickerIntent);
        assertTrue(picker.activity instanceof PictureSelectorActivity);
        Intent gallery = opensForResult(picker, "album_btn");
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // An 800×600 PNG is written and returned as the gallery's pick. The picker then starts
        // UCropActivity, which is really run so that it sets its own result.
        File photo = new File(StoragePaths.getImageDirPath(), "camera.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker.activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(picker.activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        ShadowActivity cropped = shadowOf(AppScreen.open(crop).get());
        // The extras serve as the failure message, so a crop error shows its details. The crop
        // result is passed back to the picker, which must finish with 1008.
        assertEquals(String.valueOf(cropped.getResultIntent().getExtras()), Activity.RESULT_OK, cropped.getResultCode());
        shadowOf(picker.activity).receiveResult(crop, cropped.getResultCode(), cropped.getResultIntent());
        assertTrue(picker.activity.isFinishing());
        assertEquals(1008, shadowOf(picker.activity).getResultCode());

        // 1008 is forwarded to the cover screen with no data. The screen must hold a 512×512 image
        // at coverPath, made from the 800×600 source, and show it in mCoverImg.
        shadowOf(cover.activity).receiveResult(pickerIntent, 1008, null);
        AudioAddCoverActivity coverScreen = (AudioAddCoverActivity) cover.activity;
        Bitmap saved = BitmapFactory.decodeFile(coverScreen.coverPath);
        assertEquals(512, saved.getWidth());
        assertEquals(512, saved.getHeight());
        assertNotNull(coverScreen.mCoverImg.getDrawable());
    }

    @Test
    public void cameraAsksForItsPermissionAndThenShootsIntoTheFileProvider() throws IOException {
        AppScreen cover = coverScreen();
        AppScreen picker = AppScreen.start(opensForResult(cover, "select_cover"));
        // Without camera permission, the first tap on photo_btn goes to PermissionActivity, which
        // at once starts Android's permission request.
        picker.click("photo_btn");
        Intent intent = shadowOf(picker.activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PermissionActivity> request = AppScreen.open(intent);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(request.get()).getNextStartedActivity().getAction());
        // Grant, then resume: the screen finishes and stores refuse_camera as false. The default
        // is true, so only a written value passes.
        grant(Manifest.permission.CAMERA);
        request.pause().resume();
        AppScreen.idle(Duration.ZERO);
        assertTrue(request.get().isFinishing());
        assertEquals(false, AppHelper.getSpValue(app(), "refuse_camera", true));

        // The second tap starts the capture intent for a result, with its output set to a
        // FileProvider URI under the external root.
        Intent camera = opensForResult(picker, "photo_btn");
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Uri output = camera.getParcelableExtra("output");
        assertEquals("/external/photo.jpeg", output.getPath());
    }

    /** Home's cover tool (storage granted) with a recording picked: the cover screen. */
    static AppScreen coverScreen() throws IOException {
        grant(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AppScreen home = AppScreen.home();
        // A recording is written into the record dir before the tool opens, so the record tab
        // lists it; grid position 9 starts AudioSelectActivity.
        file(StoragePaths.getRecordDirPath(), "voice.mp3");
        AppScreen select = AppScreen.start(tapTool(home, 9));
        assertTrue(select.activity instanceof AudioSelectActivity);
        select.click("mp_record_tab");
        View records = null;
        // The record tab's view is reached through its fragment; if no RecordFileFragment is
        // attached, records stays null and the findViewById after the loop throws.
        for (Fragment fragment : ((AudioSelectActivity) select.activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecordFileFragment) records = fragment.getView();
        }
        ListView list = records.findViewById(R.id.tools1_pick_list);
        // Ticks the first row and presses OK, which must open AudioAddCoverActivity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.check_layout).performClick();
        records.findViewById(R.id.tools1_pick_ok).performClick();
        AppScreen.idle(Duration.ZERO);
        AppScreen cover = select.next();
        assertTrue(cover.activity instanceof AudioAddCoverActivity);
        return cover;
    }

    static Intent opensForResult(AppScreen from, String view) {
        from.click(view);
        ShadowActivity.IntentForResult started = shadowOf(from.activity).getNextStartedActivityForResult();
        assertNotNull(view + " opened nothing", started);
        // Robolectric records a startActivityForResult in both the for-result queue and the plain
        // started queue, so the same launch is drained here too. Without this, a later
        // getNextStartedActivity on this screen would return this intent instead of the next
        // launch.
        shadowOf(from.activity).getNextStartedActivity();
        return started.intent;
    }
}
