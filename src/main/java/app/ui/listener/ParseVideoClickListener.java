/*
 * Starts a short-video link parse for the watermark screen after checking that a link, storage
 * access, a login and VIP status are all in place. Each missing condition sends the user
 * elsewhere: the permission screen, the login dialog or the VIP page. Once all checks pass, it
 * shows a progress dialog and posts a VideoParse JSON request, and a ParseCallback receives the
 * response or failure.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.my.mp3tools.ui.main.RemoveWatermarkActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;

import app.common.AppHelper;
import app.data.AppInit;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.dialog.LoginDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ParseVideoClickListener implements View.OnClickListener {

    public final RemoveWatermarkActivity activity;

    public ParseVideoClickListener(RemoveWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An empty field, or one still holding the hint text, counts as no link, so the clipboard
        // is tried once before giving up.
        if (TextUtils.isEmpty(activity.actionText.getText().toString())
                || "粘贴复制短视频链接".equals(activity.actionText.getText().toString())) {
            activity.actionText.setText(AppHelper.getClipboardText());
            if (TextUtils.isEmpty(activity.actionText.getText())) {
                Toast.makeText(activity, "请先设置视频地址", 0).show();
                return;
            }
        }
        // When this call returns false, the manage-storage permission is requested through the
        // permission screen with a rationale list, and nothing else happens on this click.
        if (!d.h.a.a.b.b_2.c(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList TAG = d.c.a.a.a.H("读写权限用于工具相关模块获取SD卡里的音频文件等");
            ArrayList<String> PERMISSIONS = new ArrayList<>();
            PERMISSIONS.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            AppHelper.startPermissionActivity(activity, TAG, PERMISSIONS);
        } else if (AppInit.getUserRecord().isValid()) {
            if (AppInit.isVip()) {
                // Clicks arrive on the UI thread, so this runs at once and the dialog is up before
                // the request is queued.
                activity.runOnUiThread(new ShowDialogTask(activity, "解析中..."));
                ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());
                String url = activity.actionText.getText().toString();
                ParseCallback callback = new ParseCallback(activity);
                // The request body takes the form {"cmd":"VideoParse","base":<base
                // params>,"param":{"url":<link>}}.
                JSONObject params = new JSONObject();
                try {
                    params.put("cmd", "VideoParse");
                    params.put("base", repository.baseParams);
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("url", url);
                    params.put("param", paramJson);
                    String requestText = params.toString();
                    okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), requestText);
                    // enqueue runs the call asynchronously, so onClick returns at once and
                    // ParseCallback handles the outcome later.
                    repository.service.getVideoParseInfo(repository.currentTimestamp(), requestBody).enqueue(callback);
                } catch (Exception e) {
                    Log.e(ApiRepository.LOG_TAG, d.c.a.a.a.B("getAliyunToken error: ").append(e.getMessage()).toString());
                    // Errors while building the request go through the same onFailure path as
                    // network errors, with a null call and a network-error message.
                    callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
                }
            } else {
                VipActivity.launch(activity);
            }
        } else {
            LoginDialog.showFeatureLogin(activity.getSupportFragmentManager(), new LoginActionListener(activity));
        }
    }

}
