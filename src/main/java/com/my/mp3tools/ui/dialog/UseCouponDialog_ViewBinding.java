/*
 * Looks up the views UseCouponDialog needs in its view tree and assigns the display views to its
 * fields. It also routes six clickable views to its onClick through debounced listeners. Each
 * clickable view is kept in a field so unbind can remove its listener, and onClick tells the
 * clicks apart by view id.
 */
package com.my.mp3tools.ui.dialog;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

public class UseCouponDialog_ViewBinding implements Unbinder {
    /**
     * choiceView is m_choice_iv, xieyiView is m_xieyi_tv, wechatPayView is m_wechat_ll, aliPayView
     * is m_alipay_ll, gotoPayView is m_buy_tv and applyView is m_close_iv.
     */
    public View choiceView;
    public View xieyiView;
    public View wechatPayView;
    public View aliPayView;
    public View gotoPayView;
    public View applyView;

    @UiThread
    public UseCouponDialog_ViewBinding(final UseCouponDialog target, View source) {
        // Display-only views are assigned to the target without any listener.
        target.mCouponTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.m_coupon_time_tv, "field 'mCouponTimeTv'"), R.id.m_coupon_time_tv, "field 'mCouponTimeTv'", CountdownView.class);
        target.mNameTv = Utils.castView(Utils.findRequiredView(source, R.id.m_name_tv, "field 'mNameTv'"), R.id.m_name_tv, "field 'mNameTv'", TextView.class);
        target.mEndtimeTv = Utils.castView(Utils.findRequiredView(source, R.id.m_endtime_tv, "field 'mEndtimeTv'"), R.id.m_endtime_tv, "field 'mEndtimeTv'", TextView.class);
        target.mPriceTv = Utils.castView(Utils.findRequiredView(source, R.id.m_price_tv, "field 'mPriceTv'"), R.id.m_price_tv, "field 'mPriceTv'", TextView.class);
        target.mDiscountTv = Utils.castView(Utils.findRequiredView(source, R.id.m_discount_tv, "field 'mDiscountTv'"), R.id.m_discount_tv, "field 'mDiscountTv'", TextView.class);
        target.mDiscountPriceTv = Utils.castView(Utils.findRequiredView(source, R.id.m_discount_price_tv, "field 'mDiscountPriceTv'"), R.id.m_discount_price_tv, "field 'mDiscountPriceTv'", TextView.class);
        target.mOldPriceTv = Utils.castView(Utils.findRequiredView(source, R.id.m_old_price_tv, "field 'mOldPriceTv'"), R.id.m_old_price_tv, "field 'mOldPriceTv'", TextView.class);
        target.mWechatIv = Utils.castView(Utils.findRequiredView(source, R.id.m_wechat_iv, "field 'mWechatIv'"), R.id.m_wechat_iv, "field 'mWechatIv'", ImageView.class);
        target.mAlipayIv = Utils.castView(Utils.findRequiredView(source, R.id.m_alipay_iv, "field 'mAlipayIv'"), R.id.m_alipay_iv, "field 'mAlipayIv'", ImageView.class);
        // m_choice_iv is both a target field and a click source, so a single lookup serves both;
        // m_xieyi_tv below works the same way.
        View view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onClick'");
        target.mChoiceIv = Utils.castView(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
        this.choiceView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.m_xieyi_tv, "field 'mXieyiTv' and method 'onClick'");
        target.mXieyiTv = Utils.castView(view2, R.id.m_xieyi_tv, "field 'mXieyiTv'", TextView.class);
        this.xieyiView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The row containers take the payment clicks, not the icons, which only the dialog
        // updates.
        View view3 = Utils.findRequiredView(source, R.id.m_wechat_ll, "method 'onClick'");
        this.wechatPayView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.m_alipay_ll, "method 'onClick'");
        this.aliPayView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The buy button; onClick checks agreement before any order is started.
        View view5 = Utils.findRequiredView(source, R.id.m_buy_tv, "method 'onClick'");
        this.gotoPayView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close button is held in applyView and routes to the same onClick as the others.
        View view6 = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onClick'");
        this.applyView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (choiceView != null) {
            choiceView.setOnClickListener(null);
            choiceView = null;
        }
        if (xieyiView != null) {
            xieyiView.setOnClickListener(null);
            xieyiView = null;
        }
        if (wechatPayView != null) {
            wechatPayView.setOnClickListener(null);
            wechatPayView = null;
        }
        if (aliPayView != null) {
            aliPayView.setOnClickListener(null);
            aliPayView = null;
        }
        if (gotoPayView != null) {
            gotoPayView.setOnClickListener(null);
            gotoPayView = null;
        }
        if (applyView != null) {
            applyView.setOnClickListener(null);
            applyView = null;
        }
    }
}
