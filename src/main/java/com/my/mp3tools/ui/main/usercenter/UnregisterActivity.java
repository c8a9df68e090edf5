/*
 * Account-deletion screen that shows a remote page in a JavaScript-enabled WebView and, on
 * confirm, sends a UserUnregister command built as JSON from the stored user's auth type, name and
 * password. The Retrofit callback posts message 1 for a successful response with a body, and
 * message 2 otherwise. The handler then either wipes local data and signs out, or re-enables the
 * button and shows a tip dialog. The storage permission checked at onCreate decides which user
 * record supplies the credentials. The WebView follows the activity's pause, resume and destroy.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.media.R;

import com.my.mp3tools.ui.main.BaseActivity;
import com.my.mylib.bizinterface.model.BaseResult;
import com.my.mylib.view.ProgressWheel;

import app.net.BaseParams;
import app.db.DbManager;
import app.data.AppInit;
import app.data.entity.UserData;
import app.data.entity.WorkData;
import app.common.AppHelper;
import app.ui.mine.MineFragment;
import app.core.ui.main.listener.usercenter.UnregisterChromeClient;
import app.core.ui.main.listener.usercenter.UnregisterWebViewClient;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ScreenUtil;
import app.net.api.ApiRepository;


import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnregisterActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout container;
    public WebView webView;

    public UserData user;
    public ProgressWheel progressWheel;

    /**
     * Built on the main thread, so the toast, the database wipe and the view calls run on the UI
     * thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(UnregisterActivity.this,"注销成功！",Toast.LENGTH_LONG).show();

                // Each work's directory is deleted while its rows still exist, because the paths
                // come from those rows, which are cleared just below.
                DbManager manager = DbManager.getInstance();
                List<WorkData> workData = manager.loadWorks();
                for (WorkData data : workData) {
                    String path = data.getPath();
                    // Works with a null path are skipped.
                    if (path != null) {
                        FileUtils.deleteDirectory(path);
                    }
                }

                manager.workDataDao.deleteAll();
                manager.userDataDao.deleteAll();
                manager.keyDataDao.deleteAll();
                // DbManager has no record DAO: the rows saved with each work are these three.
                manager.audioDataDao.deleteAll();
                manager.videoDataDao.deleteAll();
                manager.imageDataDao.deleteAll();

                // Besides clearing the tables, the manager's cached user and key objects are reset
                // to user id 0 and zero local coins.
                manager.userData.setUserid(0L);
                manager.keyData.setUserid(0L);
                manager.keyData.setLocalCoins(0);
                Objects.requireNonNull(AppInit.getInstance());
                // The user id is reset to 0 and then persisted; requireNonNull throws if no
                // AppInit instance exists.
                AppInit.userId = 0L;
                AppInit.getInstance().saveUserId();

                MineFragment.sendAction("mp3tools_user_unregister");
                UnregisterActivity.this.finish();
            }else if (msg.what == 2) {
                // Re-enables the confirm button that onClick disabled.
                findViewById(com.my.mp3tools.R.id.confirm).setClickable(true);
                AppHelper.showTipDialog(UnregisterActivity.this, "认证出错，请退出后重新登录，然后再试一次， 或者您也可以联系客服进行删除！");
            }
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.my.mp3tools.R.layout.activity_unregister);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), true);


        View backBtn = findViewById(com.my.mp3tools.R.id.back);
        backBtn.setOnClickListener(this);

        View unRegisterBtn = findViewById(com.my.mp3tools.R.id.confirm);
        unRegisterBtn.setOnClickListener(this);

        container = (RelativeLayout) findViewById(com.my.mp3tools.R.id.loading_layout);

        TextView textView = (TextView) findViewById(R.id.title);
        if (textView != null) {
            textView.setText("注销账号");
        }

        webView = (WebView) findViewById(com.my.mp3tools.R.id.webView1);
        // Cache, form data, history and all WebStorage data are cleared before loading, so the
        // page starts with no stored state.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        WebStorage.getInstance().deleteAllData();
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // With the permission, the user comes from the database by AppInit.userId; without it,
        // from AppInit.getUserRecord().
        boolean hasPermission = AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this);
        if(hasPermission) {
            Objects.requireNonNull(AppInit.getInstance());
            user = DbManager.getInstance().getUserData(AppInit.userId);
        }else{
            user = AppInit.getUserRecord();
        }

        progressWheel = findViewById(com.my.mp3tools.R.id.progress_wheel);
        progressWheel.setBarWidth(ScreenUtil.dpToPx(1.5f));

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new UnregisterChromeClient(this));
        webView.setWebViewClient(new UnregisterWebViewClient(this));

        webView.loadUrl("http://www.account-site.example/app/default/unregister/account_unregister.html");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.my.mp3tools.R.id.back) {
            // Back first walks the WebView's history and closes the screen only when there is
            // none.
            if(webView.canGoBack()){
                webView.goBack();
            }else {
                finish();
            }
        } else if (id == com.my.mp3tools.R.id.confirm) {
            // Stays disabled until message 2 re-enables it; on success the activity finishes
            // instead.
            findViewById(com.my.mp3tools.R.id.confirm).setClickable(false);

            ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());
            String authType = user.getAuthType();
            String authName = user.getAuthName();
            String authPwd = user.getAuthPassword();
            Callback<BaseResult> callback = new Callback<BaseResult>() {
                @Override
                public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                    // Only the HTTP status and the presence of a parsed body decide the result;
                    // the BaseResult fields are not inspected.
                    if (response.isSuccessful() && response.body() != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onFailure(Call<BaseResult> call, Throwable t) {
                    // obtainMessage ties the message to this handler, so sendToTarget delivers it
                    // there.
                    Message msg = handler.obtainMessage(2);
                    msg.obj = t.getMessage();
                    msg.sendToTarget();
                }
            };
            try {
                // The body has the shape
                // {"cmd":"UserUnregister","base":<baseParams>,"param":{"authtype","authname","authpassword"}}.
                JSONObject jBody = new JSONObject();
                jBody.put("cmd", "UserUnregister");
                jBody.put("base", repository.baseParams);
                JSONObject jParam = new JSONObject();
                jParam.put("authtype", authType);
                jParam.put("authname", authName);
                jParam.put("authpassword", authPwd);
                jBody.put("param", jParam);
                String bodyStr = jBody.toString();
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyStr);
                // The request carries the repository's current timestamp and runs asynchronously;
                // its result goes to the callback above.
                repository.service.unregister(repository.currentTimestamp(), body).enqueue(callback);
            } catch (Exception e) {
                Log.e(ApiRepository.LOG_TAG, new StringBuilder("userUnRegister error: ").append(e.getMessage()).toString());
                callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's processing while the screen is hidden; onResume below restarts it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty page is loaded and the view is detached from its parent before destroy, because
        // a WebView should not be destroyed while still attached.
        webView.loadData("", "text/html; charset=UTF-8", null);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
