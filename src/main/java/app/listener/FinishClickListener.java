/*
 * Closes the given BillsActivity on any click of the view this listener is attached to.
 */
package app.listener;

import android.view.View;

import com.my.mp3tools.ui.bill.BillsActivity;

// 点击后关闭页面
public class FinishClickListener implements View.OnClickListener {
    public final BillsActivity activity;

    public FinishClickListener(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
