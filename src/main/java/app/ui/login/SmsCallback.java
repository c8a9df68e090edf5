/*
 * Receives the reply to the SMS code request for the login screen and reports to the activity's
 * handler. It sends message 2 after storing the returned code in sentCode, and message 3 with an
 * error text otherwise.
 */
package app.ui.login;

import android.os.Message;

import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mylib.bizinterface.model.SmsResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCallback implements Callback<SmsResult> {
    public final LoginActivity activity;

    public SmsCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SmsResult> call, Response<SmsResult> response) {
        SmsResult smsResult = response.body();
        // Retrofit gives a null body for non-2xx replies too, so HTTP errors also take this path.
        if (smsResult == null) {
            Message msg = new Message();
            msg.obj = "登录失败，请重试！";
            msg.what = 3;
            this.activity.messageHandler.sendMessage(msg);
        } else {
            this.activity.sentCode = smsResult.getAuthcode();
            this.activity.messageHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFailure(Call<SmsResult> call, Throwable t) {
        Message msg = new Message();
        // The text may be null when the throwable carries no message.
        msg.obj = t.getMessage();
        msg.what = 3;
        this.activity.messageHandler.sendMessage(msg);
    }
}
