/*
 * Drives the app's VIP, coupon, bills, feedback and rating screens under Robolectric and checks
 * both what the screens show and what the in-process ApiServerStub recorded. Each test gets a new
 * app process and an empty server from the setup and teardown methods. It logs in through the
 * AccountTest helpers, moves between screens by clicking view ids, and waits with Host.waitFor on
 * a toast, a file or a server record. It then asserts on ApiServerStub.orders(), advices() or
 * user(id). The server's code never marks an order paid, so the payment tests check unpaid orders,
 * their exact fee strings and a VIP status of 0.
 */
package com.my.mp3tools;

import static com.my.mp3tools.AccountTest.logIn;
import static com.my.mp3tools.AccountTest.mineTab;
import static com.my.mp3tools.AccountTest.text;
import static com.my.mp3tools.Host.toast;
import static com.my.mp3tools.AccountTest.type;
import static com.my.mp3tools.Host.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.my.mp3tools.ui.bill.BillsActivity;
import com.my.mp3tools.ui.dialog.UseCouponDialog;
import com.my.mp3tools.ui.main.usercenter.EvaActivity;
import com.my.mp3tools.ui.main.usercenter.FeedBackActivity;
import com.my.mp3tools.ui.main.CouponActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import app.data.StoragePaths;
import app.server.stub.ApiServerStub;

/** VIP page, coupon, bills, feedback and rating, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void freshInstall() {
        // The app process is reset first, then the server is started. start() sets the
        // app.api.base system property to the new server's address.
        AppScreen.newProcess();
        ApiServerStub.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // stop() drops the running instance, so the next start() begins with no users, orders or
        // advices. That is why each test can read orders().get(0) or advices().get(0) as its own
        // record.
        ApiServerStub.stop();
    }

    /** Mine tab → VIP page. */
    static AppScreen vipPage(AppScreen home) {
        // The Mine tab must already be shown, as mineTab() leaves it. Callers wait afterwards for
        // whatever the page loads from the server.
        home.click("ivVipSm");
        AppScreen vip = home.next();
        assertTrue(vip.activity instanceof VipActivity);
        AppScreen.idle(Duration.ofMillis(500));
        return vip;
    }

    /**
     * Returns the item view for one adapter position. The list is measured and laid out by hand at
     * 1080 px wide and at most 4000 px high.
     */
    static View product(AppScreen vip, int position) {
        RecyclerView list = vip.activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates its view holders only during layout. Without this measure and
        // layout pass, findViewHolderForAdapterPosition returns null and the call below throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void vipPageListsTheServerProductsAndPayingEndsUnpaid() throws Exception {
        AppScreen home = mineTab();
        long id = logIn(home);
        AppScreen vip = vipPage(home);
        RecyclerView list = vip.activity.findViewById(R.id.recyclerView);
        // The server builds its catalogue from four addProduct calls, so the adapter shows 4 rows.
        assertEquals(4, list.getAdapter().getItemCount()); // the stand-in's catalogue, not the 3 of the offline asset
        String texts = vip.texts().toString();
        assertTrue(texts, texts.contains("永久会员") && texts.contains("168") && texts.contains("12个月会员"));

        product(vip, 1).performClick(); // 12个月会员, 98
        AppScreen.idle(Duration.ZERO);
        vip.click("btn_pay"); // agreement not ticked: the agreement dialog first
        vip.click("m_sure_tv");
        // The order is already on the server before the failure toast appears, so the order checks
        // below can run right after the wait.
        waitFor("the payment answer", () -> "支付失败".equals(toast()));

        List<ApiServerStub.Order> orders = ApiServerStub.orders();
        assertEquals(1, orders.size());
        assertEquals("vip_year", orders.get(0).productId);
        // The server stores the fee with %.2f, so a client fee of 98 is recorded as "98.00".
        assertEquals("98.00", orders.get(0).fee);
        // The first test never switches pay way, so the order goes through ALiSubscribeOrder,
        // which the server records as "ali".
        assertEquals("ali", orders.get(0).channel);
        assertFalse(orders.get(0).paid);
        assertEquals(0, ApiServerStub.user(id).vipStatus);
        assertEquals("你还不是VIP会员哦〜", text(home, "txtVipStatus"));
    }

    @Test
    public void leavingTheVipPageOffersTheCouponOnceADayAndItsPriceIsCharged() throws Exception {
        AppScreen home = mineTab();
        logIn(home);
        AppScreen vip = vipPage(home);
        // The test waits until the page has saved the coupon file. The btn_back click below offers
        // the coupon offer.
        waitFor("the coupon", () -> new File(StoragePaths.getCouponPath()).exists()); // fetched and saved by the page
        vip.click("btn_back");
        assertTrue(AppScreen.topDialog() instanceof UseCouponDialog);
        String countdown = text(vip, "m_coupon_time_tv");
        // The server sets the coupon's end to now plus 72 h, with second resolution. The dialog
        // shows 72:00:00 if no full second has passed, otherwise 71:59:xx.
        assertTrue(countdown, countdown.equals("72:00:00") || countdown.startsWith("71:59:"));
        // The coupon is a quarter of the cheapest promotion price, floored and at least 1. With
        // 19.9 as the cheapest, 19.9 / 4 = 4.975, which floors to 4.
        assertEquals("4", text(vip, "m_price_tv"));
        // 168 (the 永久会员 promotion price) minus the 4 coupon gives 164. The test expects this as
        // the price after the coupon.
        assertEquals("164", text(vip, "m_discount_price_tv"));

        vip.click("m_buy_tv");
        vip.click("m_sure_tv"); // the agreement dialog
        waitFor("the payment answer", () -> "支付失败".equals(toast()));
        // The order carries the discounted 164, formatted by the server as "164.00". This amount
        // is within the server's limit of the product's promotion price.
        assertEquals("164.00", ApiServerStub.orders().get(0).fee);
        assertEquals("vip_forever", ApiServerStub.orders().get(0).productId);
        assertEquals(View.VISIBLE, vip.activity.findViewById(R.id.clayout_coupon).getVisibility());

        AppScreen again = vipPage(home);
        // On the second visit of the same day there is no dialog, so btn_back alone finishes the
        // page.
        again.click("btn_back"); // shown once a day: leaves at once
        assertFalse(AppScreen.topDialog() instanceof UseCouponDialog);
        assertTrue(again.activity.isFinishing());
    }

    @Test
    public void couponScreenChargesTheFirstProductLessTheCoupon() throws Exception {
        AppScreen home = mineTab();
        logIn(home);
        AppScreen vip = vipPage(home);
        // VipActivity.coupon is static and is filled by the VIP page. CouponActivity reads it, so
        // the test waits for it before starting that screen.
        waitFor("the coupon", () -> VipActivity.coupon != null);
        // nothing in the app starts this screen: started as its code expects, after the VIP page
        AppScreen coupon = AppScreen.start(new Intent(vip.activity, CouponActivity.class));
        CouponActivity screen = (CouponActivity) coupon.activity;
        // The expected date is built from the screen's own mRecordTime, formatted as yyyy-MM-dd in
        // the JVM's default time zone.
        String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(screen.mRecordTime));
        assertEquals("使用有效期至：" + until, text(coupon, "date_title_tv"));
        coupon.click("pay_btn");
        waitFor("the order", () -> ApiServerStub.orders().size() == 1);
        // The expected fee is the screen's mPrice less the first coupon's price. For example, 168
        // - 4 = 164 is formatted "164.00", matching the server's %.2f.
        double price = screen.mPrice - Double.parseDouble(VipActivity.coupon.getCoupo().get(0).getPrice());
        assertEquals(String.format("%.2f", price), ApiServerStub.orders().get(0).fee);
        assertEquals(screen.mProductId, ApiServerStub.orders().get(0).productId);
    }

    @Test
    public void billsListTheUnpaidOrdersOfBothPayWays() throws Exception {
        AppScreen home = mineTab();
        logIn(home);
        AppScreen vip = vipPage(home);
        // Once regist_rule has been clicked, btn_pay goes straight to the order. There is no
        // m_sure_tv step here, unlike the first test.
        vip.click("regist_rule");
        vip.click("btn_pay"); // Alipay
        waitFor("the Alipay answer", () -> "支付失败".equals(toast()));
        // This click switches the pay way. The next order arrives through WXSubscribeOrder and is
        // recorded with channel "wx".
        vip.click("tv_cloud_pay");
        vip.click("btn_pay"); // WeChat
        // This wait is on the second order rather than a toast, so it holds for the WeChat path as
        // well.
        waitFor("the WeChat order", () -> ApiServerStub.orders().size() == 2);
        AppScreen.idle(Duration.ofSeconds(1));

        home.click("laynMyBill");
        AppScreen bills = home.next();
        assertTrue(bills.activity instanceof BillsActivity);
        ListView list = bills.activity.findViewById(R.id.work_list);
        // The adapter stays null until the bills reply arrives, so both conditions are checked.
        waitFor("the bills", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        String texts = bills.texts().toString();
        // Both orders are for 永久会员 and unpaid, so the server titles each "永久会员（未支付）". Splitting
        // with limit -1 keeps trailing empty parts, so two occurrences give three parts, and 3 - 1
        // = 2.
        assertEquals(2, texts.split("永久会员（未支付）", -1).length - 1);
        assertEquals(View.GONE, bills.activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void feedbackWithAPictureReachesTheServerWithThePictureUrl() throws Exception {
        // The picture goes into external storage so the picker can list it. Reading it relies on
        // the MANAGE_EXTERNAL_STORAGE permission granted in freshInstall.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/shot.png");
        picture.getParentFile().mkdirs();
        // A black 8×8 PNG is enough for the upload path. The byte comparison at the end checks the
        // stored copy against this file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        AppScreen home = mineTab();
        long id = logIn(home);
        home.click("laynFeedback");
        AppScreen feedback = home.next();
        assertTrue(feedback.activity instanceof FeedBackActivity);

        feedback.click("m_pic_iv");
        AppScreen picker = feedback.next();
        assertTrue(picker.activity instanceof PickerActivity);
        ListView files = ((PickerActivity) picker.activity).listView;
        // Position 0 is taken as the picture written above, the only file the test creates.
        files.performItemClick(null, 0, 0);
        assertTrue(picker.activity.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself. receiveResult
        // hands the picker's result code and intent to the feedback screen, as the system would.
        shadowOf(feedback.activity).receiveResult(picker.activity.getIntent(), // the picker's answer, request 900
                shadowOf(picker.activity).getResultCode(), shadowOf(picker.activity).getResultIntent());
        GridView pics = feedback.activity.findViewById(R.id.m_pic_gv);
        // The grid's adapter count reaches 1 only after the picture has been handled, which this
        // test treats as the upload being done.
        waitFor("the upload", () -> pics.getAdapter().getCount() == 1);

        type(feedback, "m_feedback_et", "导出的文件没有声音");
        type(feedback, "m_mobile_et", "13812345678");
        feedback.click("m_commit_tv");
        // The screen finishes only after the server accepts the feedback. The toast and the advice
        // record are read after this point.
        waitFor("the feedback", () -> feedback.activity.isFinishing());
        assertEquals("反馈已提交", toast());
        ApiServerStub.Advice advice = ApiServerStub.advices().get(0);
        assertEquals(id, advice.userid);
        assertEquals("导出的文件没有声音", advice.advice);
        assertEquals("13812345678", advice.contact);
        String bucket = "http://recordtotext.oss-cn-shanghai.aliyuncs.com/"; // the URL the screen builds for its object key
        assertTrue(advice.url, advice.url.startsWith(bucket + "record/opinion/") && advice.url.endsWith(".png"));
        // The uploaded object key is the URL after the bucket prefix. It is stored under
        // uploadDir()/recordtotext/, so record/opinion/x.png becomes
        // uploadDir()/recordtotext/record/opinion/x.png.
        File stored = new File(ApiServerStub.uploadDir(), "recordtotext/" + advice.url.substring(bucket.length()));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(stored.toPath())); // where the OSS stand-in put it
    }

    @Test
    public void ratingFromAboutReachesTheServer() throws Exception {
        AppScreen home = mineTab();
        long id = logIn(home);
        AppScreen eva = evaPage(home);
        ((RatingBar) eva.activity.findViewById(R.id.m_eva_star)).setRating(4);
        type(eva, "m_input_et", "很好用");
        // The counter shows the typed length over the 200 limit. 很好用 is 3 characters, giving
        // "3/200".
        assertEquals("3/200", text(eva, "m_limit_tv"));
        eva.click("m_eva_tv");
        waitFor("the rating", () -> eva.activity.isFinishing());
        assertEquals("满意度测评已提交!", toast());
        ApiServerStub.Advice advice = ApiServerStub.advices().get(0);
        assertEquals("满意度测评", advice.title);
        // The advice text is the rating as a float, then "|", then the input. setRating(4) appears
        // as "4.0".
        assertEquals("4.0|很好用", advice.advice);
        assertEquals(id, advice.userid);
    }

    /**
     * Takes the Mine tab to the rating screen through About and its yjd_tv entry. The caller must
     * have the Mine tab showing.
     */
    static AppScreen evaPage(AppScreen home) {
        home.click("laynAbout");
        AppScreen about = home.next();
        about.click("yjd_tv");
        AppScreen eva = about.next();
        assertTrue(eva.activity instanceof EvaActivity);
        return eva;
    }

    @Test
    public void aPaidUserSeesVipOnTheMineTab() throws Exception {
        AppScreen home = mineTab();
        long id = logIn(home);
        Host.setPaid(id); // test code only: the server itself never pays
        AppScreen vip = vipPage(home); // the page syncs the payment info
        // The Mine tab shows VIP only after the VIP page has synced the payment info, so the test
        // polls for the new text rather than reading it once.
        waitFor("the VIP state", () -> text(home, "txtVipStatus").startsWith("VIP 到期时间为："));
        assertEquals(View.VISIBLE, home.activity.findViewById(R.id.ivVip).getVisibility());
        vip.click("btn_back"); // a VIP leaves without the coupon offer
        assertTrue(vip.activity.isFinishing());
        assertNull(AppScreen.topDialog());
    }

    @Test
    public void withoutLoginOrContactTheScreensSayWhatIsMissing() throws Exception {
        AppScreen home = AppScreen.home();
        home.click("btn"); // Home's VIP button
        AppScreen vip = home.next();
        vip.click("regist_rule");
        vip.click("btn_pay");
        assertTrue(vip.texts().toString().contains("您还未登录，请使用微信、QQ快速登录。"));
        // No order is created without a login. This is checked right after the login dialog
        // appears.
        assertTrue(ApiServerStub.orders().isEmpty());
        vip.click("first"); // 暂不登录
        // The VIP page is closed by hand so the next clicks act on home again.
        vip.activity.finish();

        home.click("user");
        home.click("laynMyBill");
        AppScreen bills = home.next();
        assertEquals(bills.activity.getString(0x7f110057), text(bills, "hint"));

        AppScreen eva = evaPage(home);
        eva.click("m_eva_tv");
        // Without a rating, the screen stops at this toast before any login check.
        assertEquals("请给满意度打分!", toast());
        ((RatingBar) eva.activity.findViewById(R.id.m_eva_star)).setRating(5);
        eva.click("m_eva_tv");
        assertTrue(eva.texts().toString().contains("您还未登录"));
        eva.click("first");

        home.click("laynFeedback");
        AppScreen feedback = home.next();
        type(feedback, "m_feedback_et", "内容");
        feedback.click("m_commit_tv");
        assertEquals("请留下您的联系方式!", toast());
        // Waiting a second before the check also catches feedback that would reach the server
        // late.
        AppScreen.idle(Duration.ofSeconds(1));
        // Feedback without a contact must never reach SendAdvice, so the server records no advice.
        assertTrue(ApiServerStub.advices().isEmpty());
    }
}
