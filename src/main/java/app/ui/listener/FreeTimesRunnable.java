/*
 * After a parse result arrives, offers the rename dialog for the returned work, hides the loading
 * indicator and uses up one free use.
 */
package app.ui.listener;

import app.common.AppHelper;
import app.data.entity.WorkData;

public final class FreeTimesRunnable implements Runnable {

    public final ParseCallback.ParseResultHolder outer;
    public final WorkData response;

    public FreeTimesRunnable(ParseCallback.ParseResultHolder outer, WorkData response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public final void run() {
        AppHelper.showRenameDialog(outer.outer.activity, response, false, "", new RemoveWatermarkActionListener(outer));
        outer.outer.activity.hideLoading();
        // Reads freeTimes with a default of 0 and writes it back minus one. A stored 3 becomes 2,
        // and an absent key becomes -1.
        AppHelper.putFreeUseTimes(outer.outer.activity, "freeTimes", AppHelper.getFreeUseTimes(outer.outer.activity, "freeTimes", 0L) - 1);
    }

}
