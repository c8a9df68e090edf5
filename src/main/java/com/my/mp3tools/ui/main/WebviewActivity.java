/*
 * Shows a web page in a WebView, taking the URL and title from intent extras and wiping stored web
 * data before the page loads. The page's scripts can call a JavaScript bridge named "GroupHandler"
 * to start a WeChat share or open a customer service chat. Back navigation steps through the
 * WebView history before it closes the activity. The share path uses the process-wide
 * ShareManager.instance, guarded by a lock on ShareManager.class, and onDestroy clears that
 * instance only if it still points at this activity.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.my.mp3tools.R;
import com.my.mylib.view.ProgressWheel;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.common.ShareManager;
import app.data.StoragePaths;
import app.ui.listener.WebLinkClient;
import app.ui.listener.WebProgressClient;
import app.util.ScreenUtil;
import app.util.StringUtils;

import java.io.File;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout rootLayout;
    public WebView webView;

    public ProgressWheel progressWheel;


    /**
     * Puts the title and URL into the extras that onCreate reads, then starts the activity. Any
     * exception is printed and swallowed, so a failed launch is silent to the caller.
     */
    public static void start(Activity activity, String title, String url) {
        try {
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("key_url",url);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as start, with an added "scale" boolean extra; onCreate reads it with a default of
     * false.
     */
    public static void startWithScale(Activity activity, String title, String url, boolean scale) {
        try {
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("key_url",url);
            intent.putExtra("scale", scale);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The system back key goes back one page in the web history first, and closes the activity
     * only when there is no earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
        // The on-screen back button behaves the same way as onBackPressed.
        case R.id.back_cl : {
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        View statusBar = findViewById(R.id.status_bar);
        initStatusBar(statusBar, true);

        findViewById(R.id.back_cl).setOnClickListener(this);

        rootLayout = findViewById(R.id.root_rl);

        Intent intent = getIntent();
        // The URL is read through getSerializableExtra. A String put by start or startWithScale
        // comes back as a String, so the cast holds.
        String url = (String) intent.getSerializableExtra("key_url");
        String title = intent.getStringExtra("title");
        boolean scale = intent.getBooleanExtra("scale", false);

        // setTitleText is called only when StringUtils.isValidString accepts the title; otherwise
        // the title is left untouched.
        if (StringUtils.isValidString(title)){
            setTitleText(title);
        }


        webView = findViewById(R.id.webview);
        // Clearing the cache, form data and history before the first load means each opening
        // starts without web state left by earlier pages. WebStorage.deleteAllData works app-wide,
        // so it also clears storage used by any other WebView in the app.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        WebStorage.getInstance().deleteAllData();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);


        progressWheel = findViewById(R.id.progress);
        progressWheel.setBarWidth(ScreenUtil.dp2px(1.5F));

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebProgressClient(this));
        // Both the chrome client and the view client are given this activity.
        webView.setWebViewClient(new WebLinkClient(this));
        ShareBridge shareBridge = new ShareBridge();
        // The bridge must be registered before loadUrl so that page scripts can find GroupHandler
        // when they run.
        webView.addJavascriptInterface(shareBridge, "GroupHandler");
        webView.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown replaces the page with blank content, detaches the clients, clears the cache
        // and removes the bridge. The view is taken out of its parent before destroy, because
        // WebView.destroy expects the view to be detached from the view hierarchy first.
        webView.loadData("", "text/html; charset=UTF-8", null);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearCache(true);
        webView.removeJavascriptInterface("GroupHandler");
        if (webView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        // The lock matches the one in jointWX. The shared instance is cleared only if its context
        // is still this activity; if another page has rebound it since, it is left alone.
        synchronized (ShareManager.class) {
            if (ShareManager.instance != null && ShareManager.instance.context == this) {
                ShareManager.instance = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    public class ShareBridge {
        @JavascriptInterface
        public void jointWX(String title,String pic) {
            // A null pic does nothing. An empty pic falls back to invite.jpg in the image
            // directory. Any other value is handed to UMImage as a string.
            if (pic != null) {
                WebviewActivity activity = WebviewActivity.this;
                //获取分享管理器单例并绑定当前页面
                ShareManager shareManager;
                // Gets or creates the shared manager under the lock and rebinds its context to
                // this activity, so the share and its callback use the current page.
                synchronized (ShareManager.class) {
                    ShareManager current = ShareManager.instance;
                    if (current == null) {
                        ShareManager.instance = new ShareManager(activity);
                    } else {
                        current.context = activity;
                    }
                    shareManager = ShareManager.instance;
                }
                SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
                System.currentTimeMillis();
                UMImage image;
                if (TextUtils.isEmpty(pic)) {
                    String thumbPath = StoragePaths.getImageDirPath() + "invite.jpg";
                    image = new UMImage(shareManager.context, new File(thumbPath));
                } else {
                    image = new UMImage(shareManager.context, pic);
                }
                // The share is built on the manager's context cast to Activity, and results go to
                // shareManager.shareListener.
                new ShareAction((Activity) shareManager.context).setPlatform(media).withMedia(image).setCallback(shareManager.shareListener).share();
            }
        }

        @JavascriptInterface
        public void jointQQ(String title,String url,String pic) {
        }

        /**
         * The customer service chat request is sent only when the installed WeChat reports a
         * supported API level at or above this threshold.
         */
        @JavascriptInterface
        public void jointWX2(String wxNum) {
            String appid = "YOUR_WECHAT_APP_ID";
            IWXAPI api = WXAPIFactory.createWXAPI(WebviewActivity.this, appid);
            if (api.getWXAppSupportAPI() >= 0x2800073A) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID";
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                api.sendReq(req);
            } else {
                // If WeChat is missing or too old, copyText is called with a prompt to install
                // WeChat or scan a code instead.
                copyText("请安装微信，或使用扫码联系客服");
            }

        }
    }
}
