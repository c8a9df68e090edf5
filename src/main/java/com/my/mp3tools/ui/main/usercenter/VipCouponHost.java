/*
 * Holds the VipActivity that UseCouponDialog works with through the CouponHost type.
 */
package com.my.mp3tools.ui.main.usercenter;

import com.my.mp3tools.ui.dialog.UseCouponDialog;

/**
 * 优惠卷弹窗的宿主：弹窗通过 activity 回到会员页（取商品列表、下单、关闭回调）
 */
public class VipCouponHost implements UseCouponDialog.CouponHost {

    public final VipActivity activity;

    public VipCouponHost(VipActivity activity) {
        this.activity = activity;
    }
}
