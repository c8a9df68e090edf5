/*
 * Banner item binder that shows an image resource: the model must be an Integer resource id and
 * the item view an ImageView, otherwise the casts throw ClassCastException, and a null model fails
 * on unboxing.
 */
package app.ui.usercenter;

import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.bizinterface.model.CouponInfo;

public final class ImageBannerBinder implements BGABanner.b_2 {

    public static final ImageBannerBinder instance = new ImageBannerBinder();

    @Override
    public final void a(BGABanner banner, View itemView, Object bannerImg, int position) {
        ImageView imageView = (ImageView) itemView;
        int resource = (Integer)bannerImg;
        CouponInfo couponInfo = VipActivity.coupon;
        imageView.setImageResource(resource);
    }
}
