/*
 * Shows a coupon offer as a full-width, centred window and lets the user pay the discounted price
 * of the first configured product. The coupon comes from the static VipActivity.coupon, and prices
 * come from ChargeConfig. An expiry time is kept in the "couponCountDown" preferences and drives
 * both the countdown and the validity date. The pay button requires a valid user record and then
 * sends the order through the WeChat or Alipay manager, depending on mPayType.
 */
package com.my.mp3tools.ui.main;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.iwgang.countdownview.CountdownView;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;

import app.data.AppInit;
import app.coins.ChargeConfig;
import app.pay.AliPayManager;
import app.pay.WxPayManager;
import app.common.AppHelper;
import app.dialog.LoginDialog;
import app.util.AppUtils;

import java.util.List;

public class CouponActivity extends FragmentActivity implements View.OnClickListener {

    public double mPrice = 0.0;
    public long mStartTime = System.currentTimeMillis();
    /**
     * 0 selects Alipay and 1 selects WeChat, as set by the two payment rows in onClick; Alipay is
     * the default.
     */
    public int mPayType = 0;  //支付类型
    public CountdownView mCountdownView;
    /**
     * Absolute expiry time in milliseconds, stored in preferences so the countdown continues
     * across openings.
     */
    public Long mRecordTime;
    public TextView mDateTv, mOriginalPriceTv, mDiscountTv, mPriceTv, mDescTv;
    public String mProductId;
    public CouponInfo mCouponInfo;
    public List<ChargeInfo.ProductBean> mProducts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature is called before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity);
        mCountdownView = (CountdownView) findViewById(R.id.cv_countdown);
        //将窗口基本属性设置一下

        WindowManager m;
        m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth();

        getWindow().setAttributes(p); // 设置生效

        getWindow().setGravity(Gravity.CENTER);

        findViewById(R.id.alipay_tv).setOnClickListener(this);
        findViewById(R.id.wechat_tv).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.pay_btn).setOnClickListener(this);
        mDateTv = findViewById(R.id.date_title_tv);
        mOriginalPriceTv = findViewById(R.id.original_price_tv);
        mDiscountTv = findViewById(R.id.discount_tv);
        mPriceTv = findViewById(R.id.price_tv);
        mDescTv = findViewById(R.id.coupon_desc_tv);
        mCouponInfo = VipActivity.coupon;

        // finish() does not stop onCreate; the coupon-dependent steps below are guarded by the
        // null check further down.
        if (mCouponInfo == null) {
            setResult(1);
            finish();
        }


        // A stored expiry still in the future is reused and the remaining difference goes to
        // mCountdownView.c, e.g. stored now+5000 gives 5000; a stored expiry that has passed, or
        // no stored expiry, is replaced by now plus 259200000 and saved.
        if (getSharedPreferences("couponCountDown", 0).contains("recordTime")) {
            mRecordTime =  AppHelper.getCouponCountDown(this,"recordTime",0L);
            if (mRecordTime > mStartTime) {

                mCountdownView.c(mRecordTime - mStartTime);
            } else {
                mRecordTime = mStartTime + 259200000;
                AppHelper.putCouponCountDown(this, "recordTime", mRecordTime);
                mCountdownView.c(259200000);

            }
        } else {
            mRecordTime = mStartTime + 259200000;
            AppHelper.putCouponCountDown(this, "recordTime", mRecordTime);
            mCountdownView.c(259200000);
        }

        mProducts = ChargeConfig.getInstance().getProducts();
        // With no products, mPrice stays 0.0 and mProductId stays null.
        if (mProducts.size() > 0) {
            mPrice = Double.parseDouble(mProducts.get(0).getPromotionPrice());
            mProductId = mProducts.get(0).getProductId();
        }
        if (mRecordTime != null) {
            // The expiry is formatted as yyyy-MM-dd, and only the part before the first space is
            // shown.
            mDateTv.setText("使用有效期至：" + AppUtils.formatTimestamp(String.valueOf(mRecordTime / 1000), "yyyy-MM-dd").split(" ")[0]);
        }

        if (mCouponInfo != null) {
            mPriceTv.setText(AppUtils.formatDecimal("#.##", mCouponInfo.getCoupo().get(0).getPrice()) + "");
            // The discount shown is the promotion price minus the coupon price, truncated to an
            // int, e.g. 30 - 18.5 = 11.5 shows "11".
            mDiscountTv.setText(new Double(mPrice - Double.parseDouble(mCouponInfo.getCoupo().get(0).getPrice())).intValue() + "");
            mDescTv.setText(mCouponInfo.getCoupo().get(0).getDesc());
        }
        // The original price is truncated to an int and drawn struck through, e.g. 30.0 shows
        // "30元".
        mOriginalPriceTv.setText(new Double(mPrice).intValue() + "元");
        mOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        mOriginalPriceTv.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_tv:
                mPayType = 0;
                ((ImageView) findViewById(R.id.wechat_iv)).setImageResource(R.mipmap.payment_unselected);
                ((ImageView) findViewById(R.id.alipay_iv)).setImageResource(R.mipmap.payment_select);
                break;
            case R.id.wechat_tv:
                mPayType = 1;
                ((ImageView) findViewById(R.id.wechat_iv)).setImageResource(R.mipmap.payment_select);
                ((ImageView) findViewById(R.id.alipay_iv)).setImageResource(R.mipmap.payment_unselected);
                break;
            case R.id.close_btn:
                setResult(1);
                finish();
                break;
            case R.id.pay_btn:
                // Without a valid user record a login dialog is shown; its second option opens
                // LoginActivity and closes this screen, and no order is placed.
                if (!AppInit.getUserRecord().isValid()) {
                    LoginDialog.showFeatureLogin(getSupportFragmentManager(), new LoginDialog.LoginListener() {
                        @Override
                        public void onFirst() {

                        }

                        @Override
                        public void onSecond() {
                            LoginActivity.start(CouponActivity.this);
                            finish();
                        }
                    });
                    return;
                }
                // The amount charged is the promotion price minus the first coupon's price, e.g.
                // 30 - 18.5 = 11.5, sent with mProductId and 2.
                if (mPayType == 1) {
                    WxPayManager.getInstance(this).subscribeOrder(mPrice - Double.parseDouble(mCouponInfo.getCoupo().get(0).getPrice()), mProductId, 2, this);
                } else {
                    AliPayManager.getInstance(this).subscribeOrder(mPrice - Double.parseDouble(mCouponInfo.getCoupo().get(0).getPrice()), mProductId, 2, this);
                }
                break;
        }
    }
}
