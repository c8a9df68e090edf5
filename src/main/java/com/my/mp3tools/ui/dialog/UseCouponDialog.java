/*
 * Offers a membership purchase with a coupon discount. Before show, the caller must set
 * couponInfo, productList and couponHost, which must be a VipCouponHost whose activity is a
 * VipActivity. onCreate reads the first entries of these to fill in prices and hands the countdown
 * view an end time that persists across openings. Clicks pick a payment type, toggle agreement, or
 * buy; buying without agreement first shows ShowVipXieyiDialog, whose confirm marks agreement and
 * continues into applyCoupon. applyCoupon saves the coupon, starts an order at the discounted
 * price through the host activity and dismisses. Closing instead saves an encrypted coupon file.
 */
package com.my.mp3tools.ui.dialog;

import com.my.mp3tools.R;
import android.app.Activity;
import com.hwangjr.rxbus.RxBus;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.my.mp3tools.ui.main.WebviewActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mp3tools.ui.main.usercenter.VipCouponHost;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;

import d.m.a.callback.ActionCallback;
import app.common.AppHelper;
import app.data.StoragePaths;
import app.model.TextItem;
import app.pay.AliPayManager;
import app.pay.WxPayManager;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DesCrypto;
import app.util.FileUtils;
import app.util.ScreenUtil;
import app.util.StringUtils;

import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class UseCouponDialog extends Dialog implements View.OnClickListener {
    /**
     * Agreement checkbox state. Buying needs it to be true, or a confirmation through
     * ShowVipXieyiDialog.
     */
    public boolean agreed = false;
    @BindView(R.id.m_alipay_iv)
    public ImageView mAlipayIv;
    @BindView(R.id.m_choice_iv)
    public ImageView mChoiceIv;
    @BindView(R.id.m_coupon_time_tv)
    public CountdownView mCouponTimeTv;
    @BindView(R.id.m_discount_price_tv)
    public TextView mDiscountPriceTv;
    @BindView(R.id.m_discount_tv)
    public TextView mDiscountTv;
    @BindView(R.id.m_endtime_tv)
    public TextView mEndtimeTv;
    @BindView(R.id.m_name_tv)
    public TextView mNameTv;
    @BindView(R.id.m_old_price_tv)
    public TextView mOldPriceTv;
    @BindView(R.id.m_price_tv)
    public TextView mPriceTv;
    @BindView(R.id.m_wechat_iv)
    public ImageView mWechatIv;
    @BindView(R.id.m_xieyi_tv)
    public TextView mXieyiTv;
    /**
     * Set at construction; onCreate compares the persisted countdown end time against it.
     */
    public long startTime;
    public Context context;
    public CouponHost couponHost;
    public CouponInfo couponInfo;
    /**
     * Absolute end time in epoch milliseconds, stored under recordTime.
     */
    public Long countdownEndTime;
    /**
     * 1 selects WxPayManager and any other value selects AliPayManager; it starts at 2.
     */
    public int payType;
    public List<ChargeInfo.ProductBean> productList;

    /**
     * A marker type with no members; applyCoupon and onClick cast it to VipCouponHost.
     */
    public interface CouponHost {
    }

    public UseCouponDialog(Context context) {
        super(context, R.style.CustomAlertDialogStyle);
        this.payType = 2;
        this.startTime = System.currentTimeMillis();
        this.context = context;
    }

    public final void updatePayTypeIcons() {
        // Exactly one icon shows as selected: payType 1 selects the WeChat icon and 2 selects the
        // Alipay icon.
        this.mWechatIv.setImageResource(this.payType == 1 ? R.mipmap.payment_select : R.mipmap.payment_unselected);
        this.mAlipayIv.setImageResource(this.payType == 2 ? R.mipmap.payment_select : R.mipmap.payment_unselected);
    }

    public final void applyCoupon() {
        // Saves the coupon JSON under vip_coupon and posts a refresh event only when nothing is
        // stored yet, so a coupon saved earlier is kept.
        if (StringUtils.isEmptyString((String) AppHelper.getSpValue(this.context, "vip_coupon", ""))) {
            String jsonString = new Gson().toJson(this.couponInfo);
            AppHelper.putSpValue(this.context, "vip_coupon", jsonString);
            TextItem textItem = new TextItem("coupon_get");
            RxBus.get().post("refresh", textItem);
        }
        // Pay for the first product with the coupon price deducted, through the host activity.
        VipCouponHost host = (VipCouponHost) this.couponHost;
        VipActivity activity = host.activity;
        activity.useCoupon = true;
        activity.findViewById(com.my.mp3tools.R.id.regist_rule).setBackgroundResource(R.mipmap.account_agree_checked);
        activity.products.get(0).getPromotionPrice();
        String productId = activity.products.get(0).getProductId();
        // The order price is the first product's promotion price minus the first coupon's price
        // from VipActivity's static coupon, not this.couponInfo. For example, "98" minus "20"
        // gives 78.0. If either string fails to parse, NumberFormatException is thrown.
        float price = Float.parseFloat(activity.products.get(0).getPromotionPrice())
                - Float.parseFloat(VipActivity.coupon.getCoupo().get(0).getPrice());
        // The same mode argument, 2, is passed to both payment managers.
        if (this.payType == 1) {
            WxPayManager.getInstance(activity).subscribeOrder(price, productId, 2, activity);
        } else {
            AliPayManager.getInstance(activity).subscribeOrder(price, productId, 2, activity);
        }
        ((VipCouponHost) this.couponHost).activity.onCouponDialogClosed();
        dismiss();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_close_iv:
                // The coupon file is written only when it is absent and holds DesCrypto-encrypted
                // coupon JSON; a refresh event carrying coupon_get is then posted.
                String couponFile = StoragePaths.getCouponPath();
                if (!new File(couponFile).exists()) {
                    FileUtils.writeText(couponFile, DesCrypto.encrypt(new Gson().toJson(this.couponInfo), "mp3tools_coupon"), false);
                    TextItem event = new TextItem("coupon_get");
                    RxBus.get().post("refresh", event);
                }
                VipActivity vipActivity = ((VipCouponHost) this.couponHost).activity;
                vipActivity.onCouponDialogClosed();
                dismiss();
                return;
            case R.id.m_choice_iv:
                // Each tap flips the agreement flag and its icon.
                if (this.agreed) {
                    this.agreed = false;
                    this.mChoiceIv.setImageResource(R.mipmap.payment_unselected);
                    return;
                }
                this.mChoiceIv.setImageResource(R.mipmap.payment_select);
                this.agreed = true;
                return;
            case R.id.m_buy_tv:
                if (!this.agreed) {
                    // Without agreement, the purchase waits for the confirmation dialog. Its
                    // confirm sets agreed, ticks the box and calls applyCoupon; closing it leaves
                    // everything unchanged.
                    ShowVipXieyiDialog dlg = new ShowVipXieyiDialog(this.context);
                    dlg.agreeListener = new ActionCallback() {
                        @Override
                        public void onCompleted() {
                            UseCouponDialog.this.mChoiceIv.setImageResource(R.mipmap.payment_select);
                            UseCouponDialog.this.agreed = true;
                            UseCouponDialog.this.applyCoupon();
                        }
                    };
                    dlg.show();
                    return;
                }
                applyCoupon();
                return;
            case R.id.m_wechat_ll:
                this.payType = 1;
                updatePayTypeIcons();
                return;
            case R.id.m_alipay_ll:
                this.payType = 2;
                updatePayTypeIcons();
                return;
            case R.id.m_xieyi_tv:
                WebviewActivity.start((Activity) this.context, "会员协议", "http://www.vendor.example/app/default/vip-privacy/vendor/membership_agreement.html");
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon);
        ButterKnife.bind(this, getWindow().getDecorView());
        // The width is the screen width less 50dp; -2 is WRAP_CONTENT for the height.
        getWindow().setLayout(ScreenUtil.getScreenWidth(this.context) - ScreenUtil.dpToPx(50), -2);
        CouponInfo couponInfo = this.couponInfo;
        if (couponInfo != null) {
            CouponInfo.CoupoBean coupoBean = couponInfo.getCoupo().get(0);
            String endtime = coupoBean.getEndtime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowTimeStr = null;
            try {
                String time = String.valueOf(sdf.parse(endtime).getTime());
                // getTime gives epoch milliseconds, and dropping the last three digits leaves
                // whole seconds: "1700000000123" becomes "1700000000". If parsing fails,
                // nowTimeStr stays null and Long.parseLong below throws.
                nowTimeStr = time.substring(0, time.length() - 3);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Remaining time in milliseconds, cut to whole seconds: an end time 3600 s after now
            // gives 3600000. The persisted countdown below passes another value to mCouponTimeTv
            // afterwards.
            long count = (Long.parseLong(nowTimeStr) - (System.currentTimeMillis() / 1000)) * 1000;
            this.mCouponTimeTv.c(count);
            this.mNameTv.setText(coupoBean.getDesc());
            this.mEndtimeTv.setText("yyyy-MM-dd HH:mm:ss");
            // Shows only the date part, the first 10 characters in yyyy-MM-dd form, and overwrites
            // the text set just before.
            this.mEndtimeTv.setText(coupoBean.getEndtime().substring(0, 10));
            this.mPriceTv.setText("" + AppUtils.formatDecimal("#.##", coupoBean.getPrice()));
            // A quantity of at least 360 picks the first label: 365 takes it, while 12 takes the
            // other.
            if (Integer.parseInt(this.productList.get(0).getQuantity()) >= 360) {
                this.mDiscountTv.setText("终身会员仅");
            } else {
                this.mDiscountTv.setText("年VIP仅");
            }
            this.mXieyiTv.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));
            // This is the same subtraction as applyCoupon, but it uses this dialog's coupon. 98
            // minus 20 gives 78.0, which the "#.##" format shows as 78.
            float couponPrice = Float.parseFloat(this.productList.get(0).getPromotionPrice()) - Float.parseFloat(coupoBean.getPrice());
            String couponPriceStr = "" + couponPrice;
            this.mDiscountPriceTv.setText("" + AppUtils.formatDecimal("#.##", couponPriceStr));
            this.mOldPriceTv.setText(this.productList.get(0).getPromotionPrice());
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the original price is drawn struck through.
            this.mOldPriceTv.getPaint().setFlags(16);
            this.mOldPriceTv.getPaint().setAntiAlias(true);
        }
        // 259200000 ms is 72 hours. A stored end time still in the future is reused, so reopening
        // continues the same countdown. A missing or expired one starts a new 72-hour window from
        // startTime and saves it.
        if (AppHelper.hasCouponRecord(getContext(), "recordTime")) {
            long couponCountDown = AppHelper.getCouponCountDown(getContext(), "recordTime", 0L);
            this.countdownEndTime = Long.valueOf(couponCountDown);
            long endTime = this.countdownEndTime.longValue();
            long start = this.startTime;
            if (endTime <= start) {
                this.countdownEndTime = Long.valueOf(start + 259200000);
                AppHelper.putCouponCountDown(getContext(), "recordTime", this.countdownEndTime.longValue());
                this.mCouponTimeTv.c(259200000L);
            } else {
                long countdown = this.countdownEndTime.longValue() - this.startTime;
                this.mCouponTimeTv.c(countdown);
            }
        } else {
            this.countdownEndTime = Long.valueOf(this.startTime + 259200000);
            AppHelper.putCouponCountDown(getContext(), "recordTime", this.countdownEndTime.longValue());
            this.mCouponTimeTv.c(259200000L);
        }
        // Records today's date under couponTime.
        AppHelper.putSpValue(getContext(), "couponTime", DateUtils.formatNow("yyyy-MM-dd"));
    }
}
