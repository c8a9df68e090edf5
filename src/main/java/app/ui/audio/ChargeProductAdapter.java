/*
 * Binds a list of ChargeInfo.ProductBean purchase options into a RecyclerView using two row
 * layouts. getItemViewType sorts each product into one of three view types. onCreateViewHolder
 * gives type 1 a CountdownProductViewHolder and the other types a NormalProductViewHolder. Each
 * holder's bind fills in the title, per-day price, promotion price and struck-through original
 * price, and reads the shared selectedIndex to pick the highlighted background. The countdown
 * holder also keeps a deadline under the key vip_permanent through AppHelper and starts a fresh
 * 24-hour window whenever that deadline has passed.
 */
package app.ui.audio;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelper;
import app.util.AppUtils;
import app.util.StringUtils;

import cn.iwgang.countdownview.CountdownView;

import com.my.biz.MyApplication;
import com.my.mp3tools.R;
import com.my.mylib.bizinterface.model.ChargeInfo;

import java.math.BigDecimal;

public class ChargeProductAdapter extends ItemListAdapter<ChargeInfo.ProductBean> {

    /**
     * Position whose row gets the vip_price_bg background, while every other row gets
     * ic_vip_price_bg. It starts at 0, so the first product is highlighted, and rows only change
     * look when they are bound again after this value changes.
     */
    public int selectedIndex = 0;

    public ChargeProductAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 goes to product type "4" and is checked first. Type 1 goes to a title containing
        // 终身 or 永久, but only when the list holds more than three items. Everything else is type 2,
        // so with three or fewer products a matching title still gets type 2.
        ChargeInfo.ProductBean product = (ChargeInfo.ProductBean) getItemAt(position);

        if ("4".equals(product.getProductType())) {
            return 0;
        }

        //普通终身，永久会员
        if (!TextUtils.isEmpty(product.getTitle()) && (product.getTitle().contains("终身") || product.getTitle().contains("永久")) && items.size() > 3) {
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 2 share the normal layout; only type 1 gets the countdown layout.
        return viewType != 1 ? new NormalProductViewHolder() : new CountdownProductViewHolder();
    }

    public final class NormalProductViewHolder extends BaseViewHolder {

        /**
         * Field initializers run after the super constructor call, so these lookups happen once
         * BaseViewHolder has been built with the layout id passed in the constructor.
         */
        public final FrameLayout background = findView(R.id.bg_item);
        public final TextView titleView = findView(R.id.product_name_txt);
        public final TextView perDayView = findView(R.id.price_day);
        public final TextView promoView = findView(R.id.promo_price_txt);
        public final TextView originalView = findView(R.id.price_txt);

        public NormalProductViewHolder() {
            super(R.layout.item_charge560_page);
        }

        @Override
        public void bind(final int position) {
            final ChargeInfo.ProductBean product = (ChargeInfo.ProductBean) getItemAt(position);

            if (selectedIndex == position) {
                background.setBackgroundResource(R.drawable.vip_price_bg);
            } else {
                background.setBackgroundResource(R.drawable.ic_vip_price_bg);
            }
            if (StringUtils.isEmptyString(product.getTitle())) {
                titleView.setText(product.getQuantity() + "个月");
            } else {
                titleView.setText(product.getTitle());
            }

            // 每天价格，最低显示 0.01
            BigDecimal perDay = new BigDecimal(product.getPromotionPrice()).divide(new BigDecimal(Integer.parseInt(product.getQuantity()) * 30 + ""), 1, BigDecimal.ROUND_HALF_UP);
            // perDay is the promotion price divided by quantity times 30, rounded half up to one
            // decimal. For example, 68 over quantity 12 gives 68/360 = 0.188..., which becomes
            // 0.2. Because only one decimal is kept, the 0.01 floor applies only when the result
            // rounds to 0.0, as with 10/360. Quantity must parse as a nonzero integer, or parseInt
            // or divide throws.
            BigDecimal minPerDay = new BigDecimal("0.01");
            perDayView.setText((perDay.compareTo(minPerDay) < 0 ? minPerDay : perDay).floatValue() + "元/天");

            promoView.setText(AppUtils.formatDecimal("#.##", product.getPromotionPrice()));
            originalView.setText(new StringBuilder("原价").append(AppUtils.formatDecimal("#.##", product.getPrice())).toString());
            // setFlags replaces every paint flag with strike-through alone, which clears
            // anti-aliasing, so the next line turns it back on.
            originalView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalView.getPaint().setAntiAlias(true);
        }
    }

    public final class CountdownProductViewHolder extends BaseViewHolder {

        public final ImageView background = findView(R.id.bg_img);
        public final TextView titleView = findView(R.id.product_name_txt);
        public final TextView perDayView = findView(R.id.price_day);
        public final TextView promoView = findView(R.id.promotion_price_txt);
        public final TextView originalView = findView(R.id.promo_price_txt);
        public final TextView originalPriceView = findView(R.id.origin_price_txt);
        public final CountdownView countdownView = findView(R.id.countdownView);

        public CountdownProductViewHolder() {
            super(R.layout.item_charge764_page);
        }

        @Override
        public void bind(final int position) {
            final ChargeInfo.ProductBean product = (ChargeInfo.ProductBean) getItemAt(position);

            if (selectedIndex == position) {
                background.setBackgroundResource(R.drawable.vip_price_bg);
            } else {
                background.setBackgroundResource(R.drawable.ic_vip_price_bg);
            }
            if (StringUtils.isEmptyString(product.getTitle())) {
                titleView.setText(product.getQuantity() + "个月");
            } else {
                titleView.setText(product.getTitle());
            }

            // Same per-day formula as the normal holder, converted to float before the 0.01 floor
            // is applied.
            float price = new BigDecimal(product.getPromotionPrice()).divide(new BigDecimal(Integer.parseInt(product.getQuantity()) * 30 + ""), 1, BigDecimal.ROUND_HALF_UP).floatValue();
            if (price < 0.01) price = 0.01f;
            perDayView.setText(price + "元/天");

            // In this layout promo_price_txt shows the promotion price and origin_price_txt shows
            // the struck-through original price.
            originalView.setText(AppUtils.formatDecimal("#.##", product.getPromotionPrice()));
            originalPriceView.setText(new StringBuilder("原价").append(AppUtils.formatDecimal("#.##", product.getPrice())).toString());
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceView.getPaint().setAntiAlias(true);


            // Current time in whole seconds, the same unit as the stored deadline.
            long cureent = System.currentTimeMillis() / 1000;
            Long vip_permanent_time = (Long) AppHelper.getSpValue(MyApplication.getInstance(), "vip_permanent", 0L);
            Long difference = vip_permanent_time - cureent;
            // This branch runs when the stored deadline has passed, or when nothing was stored and
            // the 0 default applies. It saves a new deadline 86400 seconds from now, and the
            // countdown starts from a full day, so a deadline 10 seconds in the past restarts at
            // 24 hours.
            if (difference < 0) {
                AppHelper.putSpValue(MyApplication.getInstance(), "vip_permanent", (cureent + (24 * 60 * 60)));
                difference = (24 * 60 * 60L);
            }
            Boolean isShowDay = false;
            Boolean isShowHour = false;
            Boolean isShowMin = false;

            // Hours are always shown, and days only when more than 86400 seconds remain: 90000
            // seconds shows days, 7200 does not. The minute flag is false in both branches.
            if (difference > (60 * 60L)) {
                isShowDay = difference > (24 * 60 * 60L);
                isShowHour = true;
                isShowMin = false;
            } else {
                isShowDay = false;
                isShowHour = true;
                isShowMin = false;
            }

            // 更新倒计时控件的显示配置
            c.b.a.b_2 countdown = countdownView.a;
            boolean layoutChanged = false;
            if (!TextUtils.isEmpty(null)) {
                countdown.o = null;
                countdown.n(null, null, null, null, null);
                layoutChanged = true;
            }
            if (countdown.n(null, null, null, null, null)) {
                layoutChanged = true;
            }
            if (countdown.o(null, null, null, null, null, null, null, null, null)) {
                layoutChanged = true;
            }
            if (isShowDay != null || isShowHour != null || isShowMin != null) {
                boolean showDay = countdown.f;
                if (isShowDay != null) {
                    showDay = isShowDay;
                    countdown.l = true;
                } else {
                    countdown.l = false;
                }
                boolean showHour = countdown.g;
                if (isShowHour != null) {
                    showHour = isShowHour;
                    countdown.m = true;
                } else {
                    countdown.m = false;
                }
                // Minutes and seconds follow the hour flag, and milliseconds follow the minute
                // flag.
                boolean showMinute = isShowHour != null ? isShowHour : countdown.h;
                boolean showSecond = isShowHour != null ? isShowHour : countdown.i;
                boolean showMillisecond = isShowMin != null ? isShowMin : countdown.j;
                if (countdown.m(showDay, showHour, showMinute, showSecond, showMillisecond)) {
                    countdownView.c(countdownView.e);
                }
                layoutChanged = true;
            }
            if (countdown.k) {
                countdown.k = false;
                countdownView.b(countdownView.getRemainTime());
                layoutChanged = true;
            }
            // When any step above marked a change, the countdown view is asked to measure and lay
            // out again.
            if (layoutChanged) {
                countdown.g();
                countdown.j();
                countdownView.requestLayout();
            }

            // The remaining time is passed in milliseconds, so 86400 seconds becomes 86,400,000.
            countdownView.c(difference * 1000L);
            countdownView.setOnCountdownEndListener(new CountdownView.b_2() {});

        }

    }
}
