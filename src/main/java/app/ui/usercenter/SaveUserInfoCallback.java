/*
 * Handles the Retrofit response to a save-user-info request. When a body arrives, it merges the
 * returned fields into the cached user record and writes the record to the database if the app has
 * all-files access. It then sends the mp3tools_user_info_update action through MineFragment and
 * finishes the activity. A missing body or a transport failure only shows a toast.
 */
package app.ui.usercenter;

import com.my.biz.MyApplication;
import com.my.mp3tools.ui.main.usercenter.UserInfoActivity;
import com.my.mylib.bizinterface.model.LoginResult;

import app.common.AppHelper;
import app.data.AppInit;
import app.data.entity.UserData;
import app.db.DbManager;
import app.ui.mine.MineFragment;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 保存用户资料的回调：成功后把服务器返回的资料写回本地用户记录，通知刷新并关闭资料页
 */
public class SaveUserInfoCallback implements Callback<LoginResult> {

    public final UserInfoActivity activity;

    public SaveUserInfoCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
        LoginResult result = response.body();
        // Retrofit returns a null body for non-2xx responses, so HTTP errors also end up here and
        // leave the activity open.
        if (result == null) {
            AppHelper.showToast(activity, "保存失败，请重试！");
            return;
        }
        UserData userData = AppInit.getUserRecord();
        if (userData != null) {
            // If the server returns a null name or telephone, the value held by the activity is
            // used instead. Weixin is only overwritten when the server sends one.
            userData.setName(result.getName() == null ? activity.userName : result.getName());
            userData.setTelephone(result.getTelephone() == null ? activity.phone : result.getTelephone());
            if (result.getWeixin() != null) {
                userData.setWeixin(result.getWeixin());
            }
            // The database write depends on all-files access, but the in-memory record below is
            // updated either way.
            if (AppUtils.hasAllFilesAccess(MyApplication.getInstance())) {
                DbManager.getInstance().saveUserData(userData);
            }
            AppInit.userRecord = userData;
        }
        AppHelper.showToast(activity, "保存成功");
        MineFragment.sendAction("mp3tools_user_info_update");
        activity.finish();
    }

    @Override
    public void onFailure(Call<LoginResult> call, Throwable t) {
        AppHelper.showToast(activity, t.getMessage());
    }
}
