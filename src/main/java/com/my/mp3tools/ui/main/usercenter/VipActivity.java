/*
 * Runs the membership purchase screen: it shows banners, a feature grid, a product list with
 * prices, and a tips text with a tappable span, then starts an order through AliPayManager or
 * WxPayManager depending on the chosen payment option. A coupon is loaded in onCreate, either from
 * a local file or asynchronously from the server, and kept in the static coupon field with its
 * expiry in couponEndTime. updateCouponView decides whether the coupon strip with its countdown is
 * visible, resets the selection to the first product, and calls updatePrice to relabel the buy
 * button. Leaving the screen by back press or the back button may first offer the coupon once
 * through showCouponDialog. RxBus "refresh" events re-run updateCouponView.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.biz.MyApplication;
import com.my.mp3tools.ui.adapter.WordWrapLayoutManager;
import com.my.mp3tools.ui.dialog.ShowVipXieyiDialog;
import com.my.mp3tools.ui.dialog.UseCouponDialog;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.BaseActivity;
import com.my.mp3tools.ui.main.WebviewActivity;
import com.my.mp3tools.ui.view.GridViewForScrollView;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.qq.e.R;

import com.hwangjr.rxbus.RxBus;
import d.m.a.callback.ActionCallback;
import app.coins.ChargeConfig;
import app.coins.CoinManager;
import app.coins.HuaweiChannelChecker;
import app.coins.SimpleMessage;
import app.pay.AliPayManager;
import app.pay.WxPayManager;
import app.common.AppHelper;
import app.data.AppInit;
import app.data.DeviceInfo;
import app.data.GrayControl;
import app.data.StoragePaths;
import app.data2.Record;
import app.dialog.LoginDialog;
import app.dialog.MessageDialog;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.ui.audio.ChargeProductAdapter;
import app.ui.audio.IconListAdapter;
import app.ui.usercenter.CouponBannerBinder;
import app.ui.usercenter.ImageBannerBinder;
import app.ui.usercenter.VipItemClickListener;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DesCrypto;
import app.util.FileUtils;
import app.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives its own clicks for the pay, back, payment-option, agreement and login views registered
 * in onCreate.
 */
public class VipActivity extends BaseActivity implements View.OnClickListener{
    public BGABanner topBanner; //顶部页面眉
    public BGABanner reviewBanner ; //会员评价banner
    public GridViewForScrollView toolGrid ;  //功能列表
    public IconListAdapter toolAdapter;
    public ChargeProductAdapter productAdapter;
    public RecyclerView recyclerView;
    /**
     * Amount passed to the payment managers; updateCouponView resets it to the first product's
     * promotion price, and updatePrice may lower it by the coupon amount.
     */
    public float  price = 0;
    public List<ChargeInfo.ProductBean> products;
    /**
     * Product sent with the order; it is set together with price in updateCouponView.
     */
    public String productId;
    /**
     * 1 routes pay() to WxPayManager, and any other value routes it to AliPayManager; it starts at
     * 0, matching the ali option.
     */
    public int payType = 0 ;
    public ConstraintLayout couponLayout;
    public CountdownView countdownView;
    public TextView priceText ;
    /**
     * Ensures the coupon dialog is offered at most once per activity instance; after that, back
     * exits directly.
     */
    public boolean couponDialogShown=false ;
    public Button buyButton;
    public TextView tipsText;
    /**
     * Must be true before pay() runs from the pay button; it is toggled by the checkbox view or
     * set by accepting the agreement dialog.
     */
    public boolean agreementChecked = false;
    public TextView  agreementText;

    /**
     * Static, so the loaded coupon outlives this instance and is seen by the next VipActivity
     * until it is replaced or cleared.
     */
    public static CouponInfo coupon; // 优惠卷
    /**
     * Expiry in the same time base as System.currentTimeMillis(), parsed from the first coupon
     * entry's end time.
     */
    public long couponEndTime;
    /** 已从优惠卷弹窗用优惠价下单 */
    public boolean useCoupon = false;

    /**
     * Parallel to toolIcons: entry i of each is shown together in the grid, so both arrays must
     * keep the same length and order.
     */
    public String[] toolNames = {"免费使用工具","后台智能识别","不限使用次数","短视频去水印" };
    public int[] toolIcons = { R.drawable.icon_func0, R.drawable.icon_func1, R.drawable.icon_func2, R.drawable.icon_func3  };

    /**
     * Starts the screen for a result with request code 1000 on the calling activity.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VipActivity.class);
        activity.startActivityForResult(intent,1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A child started with request code 1000 that returns result code 1 also closes this
        // screen.
        if (requestCode==1000&&resultCode==1) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // VIP users, or users already offered the coupon, leave at once; otherwise an unexpired
        // coupon is offered once before exit.
        if(couponDialogShown||AppInit.isVip()){ finish()  ; }   //优惠卷已显示过或者为vip直接finish
        else {
            if (coupon != null) { // 有优惠卷
                if (couponEndTime > System.currentTimeMillis() ) { // 在有效期内
                    showCouponDialog();
                    couponDialogShown = true;
                } else {     //过期
                    finish();
                }
            } else {  //没有优惠卷
                finish();
            }
        }
    }
    @Override
    public void onClick(View view) {

        // The back button case repeats onBackPressed's coupon logic, so a change to one should be
        // mirrored in the other.
        switch (view.getId()){
            case R.id.btn_pay :
                // Users who are not logged in get a hint instead of an order; choosing its second
                // option opens login and closes this screen.
                if (AppInit.getUserRecord().isValid()==false){
                    LoginDialog.showLoginHint(getSupportFragmentManager(), new LoginDialog.LoginListener() {
                        @Override
                        public void onFirst() {

                        }

                        @Override
                        public void onSecond() {
                            LoginActivity.start(VipActivity.this);
                            VipActivity.this.finish();
                        }
                    });
                    return;
                }
                // With the agreement unchecked, the agreement dialog is shown, and accepting it
                // ticks the checkbox and pays directly, so the user doesn't have to tap pay again.
                if (agreementChecked==false)
                {
                    ShowVipXieyiDialog dialog = new ShowVipXieyiDialog( VipActivity.this) ;
                    dialog.agreeListener = new ActionCallback() {
                        @Override
                        public void onCompleted() {
                            findViewById(R.id.regist_rule).setBackgroundResource(R.drawable.cb_with_check);
                            agreementChecked  = true ;
                            pay();
                        }
                    };
                    dialog.show();
                    return ;
                }
                pay();
                break;
            case R.id.btn_back:
                if(couponDialogShown||AppInit.isVip()){ finish()  ; }   //优惠卷已显示过或者为vip直接finish
                else {
                    if (coupon != null) { // 有优惠卷
                        if (couponEndTime > System.currentTimeMillis()) { // 在有效期
                            showCouponDialog();
                            couponDialogShown = true;
                        } else {     //过期
                            finish();
                        }
                    } else {  //没有优惠卷
                        finish();
                    }
                }
                break;
            case R.id.tv_cloud_pay:
                // Selecting this option swaps the two check backgrounds and makes pay() use
                // WxPayManager.
                payType = 1;
                findViewById(R.id.iv_ali_pay).setBackgroundResource(R.drawable.bg_uncheck);
                findViewById(R.id.iv_cloud_pay).setBackgroundResource(R.drawable.bg_check);
                break;
            case R.id.layout_ali_pay:
                payType = 0;
                findViewById(R.id.iv_ali_pay).setBackgroundResource(R.drawable.bg_check);
                findViewById(R.id.iv_cloud_pay).setBackgroundResource(R.drawable.bg_uncheck);
                break;

            case R.id.regist_xieyi:
                WebviewActivity.start(this, "会员协议", "http://www.app-host.example/app/default/vip-privacy/membership_agreement.html");
                break;
            case R.id.regist_rule:
                // Flips agreementChecked and keeps the checkbox drawable in step with it.
                if (agreementChecked)
                {
                    agreementChecked = false ;
                    findViewById(R.id.regist_rule).setBackgroundResource(R.drawable.cb_no_check);
                }else
                {
                    findViewById(R.id.regist_rule).setBackgroundResource(R.drawable.cb_with_check);
                    agreementChecked = true ;
                }
                break;
            case R.id.title_login:
                LoginActivity.start(this);
                finish();
                break;
            case R.id.login_xieyi_tv:
                WebviewActivity.start(this, "会员服务协议", "http://www.app-host.example/app/default/vip-privacy/membership_agreement.html");
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for RxBus events tagged "refresh"; it is delivered only while
     * registered, between onCreate and onDestroy.
     */
    @Subscribe(tags = { @Tag("refresh") }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(SimpleMessage message) {
        HuaweiChannelChecker checker = HuaweiChannelChecker.getInstance();
        // Concatenation gives the float's Java text form, e.g. 68f becomes "68.0".
        String priceValue = "" + price;
        // Only the channel matching this constant triggers the checker call; every channel then
        // gets the coupon view refresh.
        if ("huawei".equals(DeviceInfo.getInstance().channel)) { //仅华为渠道
            checker.downloadFromAppGallery(this, "4", priceValue, "");
        }
        updateCouponView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_vip);
        // Pairs with the unregister in onDestroy, so this instance stops receiving events once it
        // is destroyed.
        RxBus.get().register(this);

        setTitleText(getString(R.string.str_super_vip));
        initStatusBar(findViewById(R.id.ll_main), true);

        // Payment info is synced here and again in onResume, so it is refreshed on every return to
        // the screen.
        CoinManager.getInstance(this).syncPaymentInfo();
        recyclerView  = findViewById(R.id.recyclerView);
        buyButton = findViewById(R.id.btn_pay);
        tipsText = findViewById(R.id.vip_tips);
        String web = new String ("1、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》)\n" +
                "2、若开通会员后10分钟内会员仍然没有到账，请跳转会员中心界面刷新会员或联系客服。\n" +
                "3、会员时长中,1个月=30天。\n" +
                "4、如有其他疑问，请联系客服。");
        //创建富文本
        SpannableStringBuilder spannableBuild = new SpannableStringBuilder(web);
        // The span bounds are character offsets into the tips text above, so editing that text
        // requires moving them to match.
        spannableBuild.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuild.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),39,49,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // consumerRightsSpan is already set here because field initializers run when the instance
        // is constructed, before onCreate.
        spannableBuild.setSpan(consumerRightsSpan,39,49,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuild.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        tipsText.setText(spannableBuild);
        products = ChargeConfig.getInstance().getProducts();

        String filepath = StoragePaths.getCouponPath();

        // A cached coupon file takes priority, and the server is asked only when the file is
        // absent; the file is read with the same key string that the write below encrypts with.
        if( new File(filepath).exists()) { //将优惠卷读取出来
            String strjson = AppUtils
                    .readFileText( filepath, "mp3tools_coupon");
            Gson gson = new Gson();
            coupon = gson.fromJson(strjson, CouponInfo.class);
            // Only the first coupon entry's end time is checked; an expired entry clears the
            // static coupon and deletes the file, so the next launch queries the server again.
            if (coupon != null && coupon.getCoupo() != null) {
                String endTimeStr = coupon.getCoupo().get(0).getEndtime();
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // This is a string comparison, valid only when the stored end time uses the same
                // zero-padded "yyyy-MM-dd HH:mm:ss" layout, where string order equals time order.
                if (endTimeStr.compareTo(now) < 0){ //已过期
                    coupon = null ;
                    FileUtils.deleteFile(filepath);
                }
            }
        }else{
            // 从服务器获取优惠卷
            ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());
            // Retrofit delivers this callback after onCreate has returned, so the coupon view
            // reflects a server coupon only on a later updateCouponView call; failures leave
            // coupon unchanged.
            Callback<CouponInfo> callbackListener2 = new Callback<CouponInfo>() {
                @Override
                public void onResponse(Call<CouponInfo> call, Response<CouponInfo> response) {
                    coupon = response.body();
                    Gson gson = new Gson();
                    String strinfo = gson.toJson(coupon);
                    // Only a response with at least one coupon entry is cached and gives an end
                    // time; a null or empty body still replaces the static coupon.
                    if (coupon !=null&&coupon.getCoupo()!=null&&coupon.getCoupo().size()>0){
                        FileUtils.writeText(filepath, DesCrypto.encrypt(strinfo, "mp3tools_coupon"), false) ;
                        couponEndTime = AppUtils.parseTimestamp(coupon.getCoupo().get(0).getEndtime());
                    }
                }
                @Override
                public void onFailure(Call<CouponInfo> call, Throwable t) {
                }
            };
            // The request body is JSON of the form {"cmd":"CouponInfo","base":…,"param":{}}, sent
            // to the repository's API URL.
            JSONObject request = new JSONObject();
            try {
                request.put("cmd", "CouponInfo");
                request.put("base", repository.baseParams);
                request.put("param", new JSONObject());
                String requestJson = request.toString();
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJson);
                repository.apiService.getCouponInfo(repository.getApiUrl(), body).enqueue(callbackListener2);
            } catch (Exception e) {
                Log.e(ApiRepository.TAG, "getAliyunToken error: " + e.getMessage());
                new Throwable("网络错误， 请稍后重试");
            }
        }
        // This covers the file-read path, where no callback sets couponEndTime; a coupon with a
        // null list leaves the previous value in place.
        if(coupon!=null&&coupon.getCoupo()!=null) {
            couponEndTime = AppUtils.parseTimestamp(coupon.getCoupo().get(0).getEndtime());
        }

        couponLayout = findViewById(R.id.clayout_coupon);
        countdownView = (CountdownView) findViewById(R.id.countdown_view);
        priceText = (TextView) findViewById(R.id.coupon_num_value);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_cloud_pay).setOnClickListener(this);
        findViewById(R.id.layout_ali_pay).setOnClickListener(this);
        agreementText = findViewById(R.id.regist_xieyi);
        agreementText.setOnClickListener(this);
        findViewById(R.id.regist_rule).setOnClickListener(this);

        boolean isShow = false ;
        HashMap<String, String> configMap = GrayControl.getInstance().config;
        int payStatus;
        // A missing config shows the tv_cloud_pay option, a missing or empty "WXPayOpen" hides it,
        // and any number other than 0 shows it; non-numeric text makes parseInt throw.
        if (configMap == null) {
            payStatus = 1;
        } else {
            String wxPayOpen = configMap.get("WXPayOpen");
            if (!StringUtils.isEmptyString(wxPayOpen)) {
                payStatus = Integer.parseInt(wxPayOpen);
            } else {
                payStatus = 0;
            }
        }
        switch (payStatus){
            case 0: //关闭
                isShow = false;
                break;
            case 1: //开放
            default:
                isShow = true;
                break;
        }

        if (isShow) findViewById(R.id.tv_cloud_pay).setVisibility(View.VISIBLE);
        else   findViewById(R.id.tv_cloud_pay).setVisibility(View.GONE);

        // Must run after priceText, couponLayout, countdownView and buyButton are bound above, and
        // after products is loaded.
        updateCouponView();

        topBanner = findViewById(R.id.banner3);
        List<Integer> info_page_list = new ArrayList<>();
        info_page_list.add(R.drawable.vip_top);
        info_page_list.add(R.drawable.user_center_vip_banner);
        topBanner.setAdapter(ImageBannerBinder.instance );
        topBanner.setData(R.layout.page_vip_top_banner_item, info_page_list, null);
        topBanner.g();

        toolGrid = findViewById(R.id.grid_tool) ;
        toolAdapter = new IconListAdapter(VipActivity.this);
        toolAdapter.icons = toolIcons;
        toolAdapter.labels = toolNames;
        toolGrid.setAdapter(toolAdapter);

        productAdapter = new ChargeProductAdapter(this);
        VipItemClickListener itemClickListener = new VipItemClickListener(VipActivity.this);
        // The adapter must come with no listener, since this screen installs its own item click
        // handler.
        if (productAdapter.listener != null) {
            throw new IllegalStateException("are you ok?");
        }
        productAdapter.listener = itemClickListener;
        productAdapter.items = products;
        productAdapter.notifyDataSetChanged();

        WordWrapLayoutManager layoutManager = new WordWrapLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(productAdapter);

        reviewBanner = findViewById(R.id.banner5);

        // Fixed review entries for the lower banner; each record's count field carries a drawable
        // resource id.
        List<Record> info_review_list_  = new ArrayList<>();
        Record record1  =new Record();
        record1.name = "音乐达人";
        record1.title = "公司文员";
        record1.summary = MyApplication.getInstance().getString(R.string.app_name) + "这个软件用了一段时间，我觉得非常好用，工具很完善，各种格式相互完美转换。";
        record1.count = R.drawable.user_he1;
        info_review_list_.add(record1);
        Record record2  =new Record();
        record2.name = "剪辑爱好者";
        record2.title = "短视频编辑者";
        record2.summary = "转换出来的音质很棒,工作中经常用到，推荐";
        record2.count = R.drawable.user_he2;
        info_review_list_.add(record2);
        Record record3  =new Record();
        record3.name = "demo_user";
        record3.title = "保密";
        record3.summary = "支持的格式有很多种，还有一些辅助功能，挺好的";
        record3.count = R.drawable.user_he3;
        info_review_list_.add(record3);
        Record record4  =new Record();
        record4.name = "晨风";
        record4.title = "路人甲";
        record4.summary = "去水印很棒，完美解决";
        record4.count = R.drawable.user_he4;
        info_review_list_.add(record4);
        Record record5  =new Record();
        record5.name = "夜雨";
        record5.title = "公司文员";
        record5.summary = "用了很久了，加背景音，转换音频格式，去水印，蛮不错的。";
        record5.count = R.drawable.user_he5;
        info_review_list_.add(record5);
        reviewBanner.setAdapter(CouponBannerBinder.instance );
        reviewBanner.setData(R.layout.page_coupon_banner_item, info_review_list_, null);

        // The font tag colours the agreement title in the same blue as the tappable tips span.
        agreementText.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops RxBus from invoking onRefresh on a destroyed activity.
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CoinManager.getInstance(this).syncPaymentInfo();
    }

    /**
     * Opens a dialog with a single positive button; negativeText is null, so no second action is
     * offered.
     */
    public ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            MessageDialog dialog = new MessageDialog(VipActivity.this);
            dialog.title = "消费者权益保护法";
            dialog.message = "第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，" +
                    "消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n（一）消费者定作的；\n（二）鲜活易腐的；\n（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n（四）交付的报纸、期刊。";
            dialog.showPositive = true;
            dialog.positiveText = "知道了";
            dialog.positiveBackground = R.drawable.btn_rect_corner;
            dialog.positiveTextColor = R.color.charge_hint_color;
            dialog.negativeText = null;
            dialog.show();
        }
    };

    /**
     * Orders price and productId as they stand, so whatever updateCouponView or updatePrice last
     * set is what gets charged.
     */
    public final void pay() {
        if (payType != 1)
            AliPayManager.getInstance(this).subscribeOrder(price, productId,2, this);
        else
            WxPayManager.getInstance(this).subscribeOrder(price, productId,2, this);
    }

    /**
     * Does nothing unless a coupon with entries exists and its strip is visible, so the button
     * label is otherwise left unchanged.
     */
    public final void updatePrice(int choice) {
        if (coupon != null&&coupon.getCoupo()!=null&&coupon.getCoupo().size()>0) {
            if (couponLayout.getVisibility() == View.VISIBLE) {
                // A price above 70 is treated as the lifetime product and reduced by the coupon
                // amount, e.g. 98 minus 20 gives "78元开通终身会员"; lower prices keep their amount and
                // show the month count of products[choice].
                if (price > 70) {
                    price -= Float.parseFloat(coupon.getCoupo().get(0).getPrice());
                    buyButton.setText(AppUtils.formatDecimal("#.##", price + "") + "元开通终身会员");
                }else {
                    buyButton.setText(AppUtils.formatDecimal("#.##", price + "") + "开通" + products.get(choice).getQuantity() + "个月会员");
                }
            }
        }
    }
    /**
     * The coupon dialog is skipped, and the screen closed, when the stored "couponTime" preference
     * equals today's "yyyy-MM-dd" string, or when no coupon is loaded.
     */
    public final void showCouponDialog() {
        Object couponTime = AppHelper.getSpValue(VipActivity.this, "couponTime", "0") ;
        String curTime = DateUtils.formatNow("yyyy-MM-dd");
        boolean curDate = String.valueOf(couponTime).equals(curTime) ;
        if (curDate){
            finish();
        }else {
            if (coupon == null) {
                finish();
            } else {
                UseCouponDialog couponDialog = new UseCouponDialog(this);
                couponDialog.productList = products;
                couponDialog.couponInfo = coupon;
                // VipCouponHost lets the dialog call back into this activity, for example
                // onCouponDialogClosed.
                couponDialog.couponHost = new VipCouponHost(this);
                couponDialog.show();
                // Refreshes the strip right after showing the dialog, and again when it closes
                // through onCouponDialogClosed.
                updateCouponView();
            }
        }
    }

    /**
     * 优惠卷弹窗关闭（保存优惠卷或已用优惠价下单）后，页面显示优惠卷倒计时和价格
     */
    public void onCouponDialogClosed() {
        updateCouponView();
    }

    /**
     * Also resets the selection to the first product and reprices it, so any item chosen earlier
     * is dropped on each call.
     */
    public final void updateCouponView() {
        if (AppInit.isVip()==false) {
            SharedPreferences mySP = getSharedPreferences("couponCountDown", Context.MODE_PRIVATE);
            // The strip shows only for non-VIP users with a saved "recordTime" countdown and an
            // unexpired coupon; every other case hides it.
            if (mySP.contains("recordTime") == true && coupon != null && couponEndTime > System.currentTimeMillis()) {
                long count_end_time = AppHelper.getCouponCountDown(VipActivity.this, "recordTime", 0L);
                countdownView.c(count_end_time - System.currentTimeMillis());
                // The pattern "#" with HALF_UP shows whole units, e.g. a coupon price of "9.5"
                // shows as 10.
                DecimalFormat format = new DecimalFormat("#");
                format.setRoundingMode(RoundingMode.HALF_UP);
                priceText.setText(format.format(Double.parseDouble(coupon.getCoupo().get(0).getPrice())));
                couponLayout.setVisibility(View.VISIBLE);
            }else{
                couponLayout.setVisibility(View.GONE);
            }
        }else{
            couponLayout.setVisibility(View.GONE);
        }
        // With an empty product list, price and productId keep their previous values and
        // updatePrice is not called.
        if (products.size() > 0) {
            price = Float.parseFloat(products.get(0)
                    .getPromotionPrice());
            productId = products.get(0).getProductId();
            updatePrice(0);
        }
    }
}
