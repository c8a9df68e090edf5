/*
 * Handles taps on the VIP product list: moves the adapter's single selection to the tapped row,
 * redraws only the new and old rows, then copies that product's promotion price and id into
 * VipActivity and calls updatePrice.
 */
package app.ui.usercenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.my.mp3tools.ui.main.usercenter.VipActivity;

import app.ui.audio.BaseRecyclerAdapter;
import app.ui.audio.ChargeProductAdapter;

public final class VipItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    public final VipActivity activity;

    public VipItemClickListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RecyclerView parent, View view, int position) {
        final VipActivity outerClass = activity;
        ChargeProductAdapter adapter = outerClass.productAdapter;
        int oldSelectedIndex = adapter.selectedIndex;
        // Tapping the selected row does nothing; e.g. with row 2 selected, tapping row 0 sets
        // selectedIndex 0 and redraws rows 0 and 2.
        if (oldSelectedIndex != position) {
            if (adapter.items != null && adapter.items.size() > position) {
                adapter.selectedIndex = position;
                adapter.notifyItemChanged(position);
                // -1 means nothing was selected, so there is no old row to redraw.
                if (oldSelectedIndex != -1) {
                    if (adapter.items.size() > oldSelectedIndex) {
                        adapter.notifyItemChanged(oldSelectedIndex);
                    }
                }
            }
            // parseFloat throws on a null or non-numeric price, and products is read even when the
            // adapter range check above failed.
            outerClass.price = Float.parseFloat(outerClass.products.get(position).getPromotionPrice());
            outerClass.productId = outerClass.products.get(position).getProductId();
            outerClass.updatePrice(position);
        }
    }
}
