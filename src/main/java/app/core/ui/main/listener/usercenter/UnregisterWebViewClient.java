/*
 * Keeps navigation within the unregister page inside the same WebView, and hides the activity's
 * container when a page finishes loading.
 */
package app.core.ui.main.listener.usercenter;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.my.mp3tools.ui.main.usercenter.UnregisterActivity;

/**
 * 注销说明页内的链接留在本页打开；页面加载完成时隐藏转圈层
 */
public class UnregisterWebViewClient extends WebViewClient {

    public final UnregisterActivity activity;

    public UnregisterWebViewClient(UnregisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL starting with "http", so https as well, is loaded here; because the method
        // returns true, URLs with other schemes are dropped rather than handed to another app.
        if (url.startsWith("http")) {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides the container even if the progress callback never reports 100.
        if (activity.container != null) {
            activity.container.setVisibility(View.GONE);
        }
    }
}
