/*
 * Finishes the satisfaction-survey submission in EvaActivity: every outcome hides the loading
 * indicator and shows a toast, and only a 2xx response closes the activity.
 */
package app.ui.usercenter;

import com.my.mp3tools.ui.main.usercenter.EvaActivity;
import com.my.mylib.bizinterface.model.EvaResult;

import app.common.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaSubmitCallback implements Callback<EvaResult> {

    public final EvaActivity activity;

    public EvaSubmitCallback(EvaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<EvaResult> call, Throwable t) {
        AppHelper.showToast(activity,"满意度提交失败!");
        activity.hideLoading();
    }

    @Override
    public void onResponse(Call<EvaResult> call, Response<EvaResult> response) {
        // Loading is hidden before the status check so it also disappears when the server rejects
        // the submission.
        activity.hideLoading();
        if (!response.isSuccessful()) {
            AppHelper.showToast(activity,"满意度提交失败!");
            return;
        }
        AppHelper.showToast(activity,"满意度测评已提交!");
        activity.finish();
    }
}
