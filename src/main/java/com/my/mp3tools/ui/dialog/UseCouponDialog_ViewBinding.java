package com.my.mp3tools.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

public class UseCouponDialog_ViewBinding implements Unbinder {
    public View choiceView;
    public View xieyiView;
    public View wechatPayView;
    public View aliPayView;
    public View gotoPayView;
    public View applyView;

    @UiThread
    public UseCouponDialog_ViewBinding(final UseCouponDialog target, View source) {
        target.mCouponTimeTv = Utils.castView(Utils.findRequiredView(source, 2131296712, "field 'mCouponTimeTv'"), 2131296712, "field 'mCouponTimeTv'", CountdownView.class);
        target.mNameTv = Utils.castView(Utils.findRequiredView(source, 2131296736, "field 'mNameTv'"), 2131296736, "field 'mNameTv'", TextView.class);
        target.mEndtimeTv = Utils.castView(Utils.findRequiredView(source, 2131296722, "field 'mEndtimeTv'"), 2131296722, "field 'mEndtimeTv'", TextView.class);
        target.mPriceTv = Utils.castView(Utils.findRequiredView(source, 2131296746, "field 'mPriceTv'"), 2131296746, "field 'mPriceTv'", TextView.class);
        target.mDiscountTv = Utils.castView(Utils.findRequiredView(source, 2131296718, "field 'mDiscountTv'"), 2131296718, "field 'mDiscountTv'", TextView.class);
        target.mDiscountPriceTv = Utils.castView(Utils.findRequiredView(source, 2131296717, "field 'mDiscountPriceTv'"), 2131296717, "field 'mDiscountPriceTv'", TextView.class);
        target.mOldPriceTv = Utils.castView(Utils.findRequiredView(source, 2131296738, "field 'mOldPriceTv'"), 2131296738, "field 'mOldPriceTv'", TextView.class);
        target.mWechatIv = Utils.castView(Utils.findRequiredView(source, 2131296768, "field 'mWechatIv'"), 2131296768, "field 'mWechatIv'", ImageView.class);
        target.mAlipayIv = Utils.castView(Utils.findRequiredView(source, 2131296695, "field 'mAlipayIv'"), 2131296695, "field 'mAlipayIv'", ImageView.class);
        View view = Utils.findRequiredView(source, 2131296703, "field 'mChoiceIv' and method 'onClick'");
        target.mChoiceIv = Utils.castView(view, 2131296703, "field 'mChoiceIv'", ImageView.class);
        this.choiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, 2131296771, "field 'mXieyiTv' and method 'onClick'");
        target.mXieyiTv = Utils.castView(view2, 2131296771, "field 'mXieyiTv'", TextView.class);
        this.xieyiView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, 2131296769, "method 'onClick'");
        this.wechatPayView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, 2131296696, "method 'onClick'");
        this.aliPayView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, 2131296700, "method 'onClick'");
        this.gotoPayView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, 2131296705, "method 'onClick'");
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
