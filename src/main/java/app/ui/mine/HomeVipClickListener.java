/*
 * Opens the VIP screen from the host activity of the given HomeFragment when the attached view is
 * tapped. The activity is fetched with requireActivity, so a tap must come while the fragment is
 * attached.
 */
package app.ui.mine;

import android.view.View;

import com.my.mp3tools.ui.home.HomeFragment;
import com.my.mp3tools.ui.main.usercenter.VipActivity;

public final class HomeVipClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public HomeVipClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VipActivity.launch(homeFragment.requireActivity());
    }
}
