/*
 * Handles the request for an SMS code for BindMobileActivity: a network failure or a missing body
 * (which includes any non-2xx response) sends message 1 with an error text to the activity's
 * handler, while a body stores its auth code in expectedCode and sends empty message 0.
 */
package app.ui.usercenter;

import android.os.Message;

import com.my.mp3tools.ui.main.usercenter.BindMobileActivity;
import com.my.mylib.bizinterface.model.SmsResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCodeCallback implements Callback<SmsResult> {
    public final BindMobileActivity activity;

    public SmsCodeCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<SmsResult> call, Throwable t) {
        Message msg = new Message();
        msg.obj = t.getMessage();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call<SmsResult> call, Response<SmsResult> response) {
        SmsResult body = response.body();
        if (body == null) {
            Message msg = new Message();
            msg.obj = response.message();
            msg.what = 1;
            activity.handler.sendMessage(msg);
            return;
        }
        // expectedCode is set before message 0 is posted so the handler already sees the new code.
        activity.expectedCode = body.getAuthcode();
        activity.handler.sendEmptyMessage(0);
    }
}
