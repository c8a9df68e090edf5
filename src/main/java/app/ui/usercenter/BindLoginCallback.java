/*
 * Handles the mobile-binding login result for BindMobileActivity: a failure goes to the activity's
 * handler as message 1 carrying the error text, and a 2xx response marks success, syncs payment
 * info, posts a refresh event and closes the activity.
 */
package app.ui.usercenter;

import android.os.Message;
import com.hwangjr.rxbus.RxBus;

import com.my.mp3tools.ui.main.usercenter.BindMobileActivity;
import com.my.mylib.bizinterface.model.LoginResult;

import app.coins.CoinManager;
import app.model.TextItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindLoginCallback implements Callback<LoginResult> {

    public final BindMobileActivity activity;

    public BindLoginCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<LoginResult> call, Throwable t) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = t.getMessage();
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
        // Only the HTTP status is checked; the LoginResult body is never read.
        if (!response.isSuccessful()) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = response.message();
            activity.handler.sendMessage(msg);
            return;
        }
        activity.status = "onSuccess";
        CoinManager.getInstance(activity).syncPaymentInfo();
        RxBus.get().post("refresh", new TextItem("login_complete"));
        activity.finish();
    }
}
