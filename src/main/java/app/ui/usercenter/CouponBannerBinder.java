/*
 * Banner item binder that fills a coupon card from a Record: name goes to the merchant text, title
 * to the price, summary to the description and count to the icon background; a null model leaves
 * the view unchanged.
 */
package app.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.bizinterface.model.CouponInfo;

import app.data2.Record;

public final class CouponBannerBinder implements BGABanner.b_2 {

    public static final CouponBannerBinder instance = new CouponBannerBinder();

    @Override
    public final void a(BGABanner banner, View itemView, Object model, int position) {
        Record item = (Record) model;
        CouponInfo couponInfo = VipActivity.coupon;
        if (item != null) {
            TextView merchant = itemView.findViewById(R.id.coupon_merchant);
            TextView couponPrice = itemView.findViewById(R.id.coupon_price);
            ImageView couponMerchantIcon = itemView.findViewById(R.id.coupon_merchant_icon);
            TextView couponDesc = itemView.findViewById(R.id.coupon_desc);
            merchant.setText(item.name);
            couponPrice.setText(item.title);
            couponDesc.setText(item.summary);
            // count is used as a resource id, not a number to display; 0 clears the background.
            couponMerchantIcon.setBackgroundResource(item.count);
        }
    }
}
