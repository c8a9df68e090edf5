/*
 * Reports the feedback submission outcome to FeedBackActivity's handler: message 2000 with a
 * failure text on error, empty message 1000 on a 2xx response.
 */
package app.ui.usercenter;

import android.os.Message;

import com.my.mp3tools.ui.main.usercenter.FeedBackActivity;
import com.my.mylib.bizinterface.model.EvaResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackSubmitCallback implements Callback<EvaResult> {

    public final FeedBackActivity activity;

    public FeedBackSubmitCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<EvaResult> call, Throwable t) {
        Message msg = new Message();
        msg.what = 2000;
        msg.obj = "举报失败!";
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call<EvaResult> call, Response<EvaResult> response) {
        if (!response.isSuccessful()) {
            // Passing null works because onFailure never reads the throwable, so HTTP and network
            // errors produce the same message.
            onFailure(call, null);
            return;
        }
        activity.handler.sendEmptyMessage(1000);
    }
}
