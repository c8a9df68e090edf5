package app.ui.listener;

import app.common.AppHelper;
import app.data.entity.WorkData;

public final class FreeTimesRunnable implements Runnable {

    public final ParseResultCallback.ParseResultHolder outer;
    public final WorkData response;

    public FreeTimesRunnable(ParseResultCallback.ParseResultHolder outer, WorkData response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public final void run() {
        AppHelper.showRenameDialog(outer.callback.activity, response, false, "", new ParseCallback(outer));
        outer.callback.activity.hideLoading();
        AppHelper.putFreeUseTimes(outer.callback.activity, "freeTimes", AppHelper.getFreeUseTimes(outer.callback.activity, "freeTimes", 0L) - 1);
    }

}
