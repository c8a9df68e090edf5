/*
 * Each test resets the app's statics, starts a local ApiServerStub and enters through the
 * launcher, then taps through screens by view id with AppScreen. Results are checked in three
 * places: the stub's user record, the local greenDAO rows and the Mine tab's texts. The helpers
 * build on each other: mineTab opens home, loginScreenWithCode asks for a code, and logIn submits
 * it.
 */
package com.my.mp3tools;

import static com.my.mp3tools.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.SettingActivity;
import com.my.mp3tools.ui.main.usercenter.UnregisterActivity;
import com.my.mp3tools.ui.main.usercenter.BindMobileActivity;
import com.my.mp3tools.ui.main.usercenter.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.data.AppInit;
import app.data.StoragePaths;
import app.data.entity.UserData;
import app.data.entity.WorkData;
import app.db.DbManager;
import app.server.stub.ApiServerStub;

/** The account: SMS login, WeChat/QQ sign-in, profile, log out, unregister; all from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The stub keys its auth codes by phone, so authCodeFor(PHONE) reads back the code sent to
     * this number.
     */
    static final String PHONE = "13812345678";

    @Before
    public void freshInstall() {
        // Resets the statics before anything else, so state from an earlier test doesn't carry
        // over into this one.
        AppScreen.newProcess();
        ApiServerStub.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // JUnit runs this even when the test fails, so the stub never outlives its test.
        ApiServerStub.stop();
    }

    /** Text of a view on the top window (the showing dialog, else the activity). */
    static String text(AppScreen screen, String id) {
        // Throws a ClassCastException if the id names a view that is not a TextView, and a
        // NullPointerException if no such view is on the top window.
        return ((TextView) screen.top().findViewById(AppScreen.id(id))).getText().toString();
    }

    static void type(AppScreen screen, String id, String text) {
        ((EditText) screen.activity.findViewById(AppScreen.id(id))).setText(text);
    }

    /** The user's row as stored (not greenDAO's cached entity). */
    static UserData savedUser(long id) {
        // Without detachAll the DAO could return the same in-memory object the app modified, and
        // the check would pass even if nothing had been saved.
        DbManager.getInstance().userDataDao.detachAll();
        return DbManager.getInstance().getUserData(id);
    }

    /** Home → Mine tab. */
    static AppScreen mineTab() {
        AppScreen home = AppScreen.home();
        home.click("user");
        return home;
    }

    /** Mine tab → name → LoginActivity, with the phone typed and a code asked from the server. */
    static AppScreen loginScreenWithCode(AppScreen home) throws InterruptedException {
        home.click("txtName");
        AppScreen login = home.next();
        assertTrue(login.activity instanceof LoginActivity);
        // Tapping the name while logged out must open LoginActivity with its SMS layout showing.
        assertEquals(View.VISIBLE, login.activity.findViewById(R.id.id_layout_login_sms).getVisibility());
        type(login, "id_phonenumber", PHONE);
        login.click("id_sms_get_check_code");
        waitFor("the code", () -> "验证码已发送!".equals(toast()));
        assertNotNull(ApiServerStub.authCodeFor(PHONE));
        return login;
    }

    /** Logs in by SMS code from the Mine tab; returns the user id. */
    static long logIn(AppScreen home) throws InterruptedException {
        AppScreen login = loginScreenWithCode(home);
        type(login, "id_check_code", ApiServerStub.authCodeFor(PHONE));
        // The agreement box has to be ticked before the login button is pressed. Otherwise the app
        // stops at a toast, as the next test checks.
        login.click("id_login_check");
        login.click("id_mine_login_button");
        // The login screen finishing is the sign that the login went through, after which
        // AppInit.userId holds the server's id.
        waitFor("login", () -> login.activity.isFinishing());
        assertTrue("logged in", AppInit.userId > 0);
        return AppInit.userId;
    }

    @Test
    public void smsLoginSavesTheUserAndTheMineTabShowsIt() throws Exception {
        AppScreen home = mineTab();
        assertEquals("点击登录", text(home, "txtName"));
        long id = logIn(home);

        ApiServerStub.User user = ApiServerStub.user(id);
        assertNotNull(user);
        // Checks the server record, the local UserData row and a KeyData row for the same user id.
        // It then clears the in-memory id and reloads it, which proves the id was also written to
        // disk.
        assertEquals(PHONE, user.authname);
        UserData row = savedUser(id);
        assertEquals(PHONE, row.getAuthName());
        assertTrue(row.isValid());
        assertEquals(id, DbManager.getInstance().getKeyData(id).getUserid());
        AppInit.userId = 0;
        AppInit.getInstance().loadUserId(); // the id saved in conf/init.rc
        assertEquals(id, AppInit.userId);

        // The Mine tab refreshes on its own schedule, so the test waits for the name before
        // reading the other texts.
        waitFor("the Mine tab", () -> text(home, "txtName").equals(PHONE));
        assertEquals("用户ID：" + id, text(home, "txtUserId"));
        assertEquals("你还不是VIP会员哦〜", text(home, "txtVipStatus"));
    }

    @Test
    public void loginScreenRefusesAWrongCodeAndAnUntickedAgreement() throws Exception {
        AppScreen home = mineTab();
        AppScreen login = loginScreenWithCode(home);
        String code = ApiServerStub.authCodeFor(PHONE);

        // Any six-digit code other than the real one will do.
        type(login, "id_check_code", code.equals("000000") ? "111111" : "000000");
        login.click("id_login_check");
        login.click("id_mine_login_button");
        assertEquals("验证码不正确!", toast());

        // A second tap on the box unticks it, so with the right code the only thing still blocking
        // login is the agreement.
        login.click("id_login_check"); // untick
        type(login, "id_check_code", code);
        login.click("id_mine_login_button");
        assertEquals("请先阅读并同意相关协议!", toast());

        AppScreen.idle(Duration.ofSeconds(1));
        assertFalse(login.activity.isFinishing());
        assertEquals(0, AppInit.userId);
        // The code on record is unchanged, so the refused attempts triggered no new SMS request.
        assertEquals(code, ApiServerStub.authCodeFor(PHONE)); // never sent to the server
    }

    @Test
    public void weChatAndQqSignInEndAsTheUmengStandInAnswers() throws Exception {
        AppScreen home = mineTab();
        home.click("txtName");
        AppScreen login = home.next();
        assertEquals(View.VISIBLE, login.activity.findViewById(R.id.id_mine_login_weixin_wv).getVisibility());
        assertEquals(View.VISIBLE, login.activity.findViewById(R.id.id_mine_login_qq_wv).getVisibility());

        login.click("id_mine_login_weixin_wv");
        // While the agreement is unticked, the WeChat button stops at the toast.
        assertEquals("请先阅读并同意相关协议!", toast());

        login.click("id_login_check");
        login.click("id_mine_login_weixin_wv");
        login.click("id_mine_login_qq_wv");
        AppScreen.idle(Duration.ofSeconds(2)); // past the agreement check: the stand-in answers onError, no login
        // Only the earlier agreement toast has been shown, so the two ticked taps added none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.activity.isFinishing());
        assertEquals(0, AppInit.userId);
        assertEquals("点击登录", text(home, "txtName"));
    }

    @Test
    public void editingTheNameReachesTheServerAndTheUserRow() throws Exception {
        AppScreen home = mineTab();
        long id = logIn(home);
        home.click("txtName");
        AppScreen info = home.next();
        assertTrue(info.activity instanceof UserInfoActivity);
        assertEquals(PHONE, text(info, "mPhoneEt"));

        type(info, "mUserNameEt", "新名字");
        info.click("saveView");
        // Saving closes UserInfoActivity. The name is then checked on the server, in the stored
        // row and on the Mine tab, with no wait needed for the tab.
        waitFor("save", () -> info.activity.isFinishing());
        assertEquals("保存成功", toast());
        assertEquals("新名字", ApiServerStub.user(id).name);
        assertEquals("新名字", savedUser(id).getName());
        assertEquals("新名字", text(home, "txtName"));
    }

    @Test
    public void bindingAnotherPhoneFromTheProfileReachesTheServer() throws Exception {
        AppScreen home = mineTab();
        long id = logIn(home);
        home.click("txtName");
        AppScreen info = home.next();
        info.click("mPhoneEt");
        AppScreen bind = info.next();
        assertTrue(bind.activity instanceof BindMobileActivity);
        String phone = "13900001111";
        type(bind, "phone_et", phone);
        bind.click("code_tv");
        // The code request has finished once the activity's expectedCode is filled. The stub's
        // code for the new phone is then typed in.
        waitFor("the code", () -> ((BindMobileActivity) bind.activity).expectedCode != null);
        type(bind, "code_et", ApiServerStub.authCodeFor(phone));
        bind.click("submit_tv");
        waitFor("the binding", () -> bind.activity.isFinishing());
        // Only the server's telephone is checked here, not the local row.
        assertEquals(phone, ApiServerStub.user(id).telephone);
    }

    @Test
    public void logOutClearsTheSavedUserAndTheMineTabAndLoggingInAgainFindsTheUser() throws Exception {
        AppScreen home = mineTab();
        long id = logIn(home);
        home.click("laynSetting");
        AppScreen setting = home.next();
        assertTrue(setting.activity instanceof SettingActivity);
        setting.click("sign_out");
        assertEquals("退出登录成功", toast());
        assertEquals(0, AppInit.userId);
        // Setting -1 before reloading proves loadUserId actively loads 0 after a logout instead of
        // leaving the value untouched.
        AppInit.userId = -1;
        AppInit.getInstance().loadUserId();
        assertEquals(0, AppInit.userId);
        assertEquals("点击登录", text(home, "txtName"));
        // The user id line is hidden, not merely emptied, once logged out.
        assertEquals(View.GONE, home.activity.findViewById(R.id.txtUserId).getVisibility());

        // The second login returns the same id and still leaves exactly one UserData row, so the
        // app updates the existing row instead of adding another.
        assertEquals(id, logIn(home)); // the same account, its saved row updated
        assertEquals(1, DbManager.getInstance().userDataDao.count());
        waitFor("the Mine tab", () -> text(home, "txtName").equals(PHONE));
    }

    @Test
    public void unregisterAsksForLoginThenDeletesTheAccountAndItsWorks() throws Exception {
        AppScreen home = mineTab();
        home.click("laynSetting");
        AppScreen setting = home.next();
        setting.click("unregister");
        assertNotNull(AppScreen.topDialog());
        assertTrue(setting.texts().toString().contains("请先登录后再注销！"));
        assertNull(setting.next());
        // The prompt starts no activity. It is dismissed because click() searches the top window,
        // and later taps must reach the activity.
        AppScreen.topDialog().dismiss();

        long id = logIn(home);
        // Creates a work folder with a file and a matching WorkData row, so the unregister can be
        // seen deleting both.
        File dir = new File(StoragePaths.getWorksDirPath(), "w1");
        dir.mkdirs();
        Files.write(new File(dir, "a.mp3").toPath(), new byte[]{1, 2, 3});
        WorkData work = HomeTest.work("w1");
        work.setPath(dir.getPath());
        DbManager.getInstance().saveWork(work);

        setting.click("unregister");
        // setting is still the screen opened before the login, and now its next started activity
        // is UnregisterActivity.
        AppScreen unregister = setting.next();
        assertTrue(unregister.activity instanceof UnregisterActivity);
        unregister.click("confirm");
        waitFor("unregister", () -> unregister.activity.isFinishing());

        // After unregistering, the server user is gone, the id is reset, the work folder is
        // deleted, the user, key and work tables are empty, and the Mine tab asks for login again.
        assertNull(ApiServerStub.user(id));
        assertEquals(0, AppInit.userId);
        assertFalse(dir.exists());
        DbManager db = DbManager.getInstance();
        assertEquals(0, db.userDataDao.count());
        assertEquals(0, db.keyDataDao.count());
        assertEquals(0, db.workDataDao.count());
        assertEquals("点击登录", text(home, "txtName"));
    }
}
