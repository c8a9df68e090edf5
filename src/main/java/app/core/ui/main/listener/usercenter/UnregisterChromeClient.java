/*
 * Mirrors the WebView's load progress onto the UnregisterActivity's container view, showing it
 * while loading and hiding it once progress reaches 100.
 */
package app.core.ui.main.listener.usercenter;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.my.mp3tools.ui.main.usercenter.UnregisterActivity;

/**
 * 注销说明页的进度：加载中显示转圈层，加载完成后隐藏
 */
public class UnregisterChromeClient extends WebChromeClient {

    public final UnregisterActivity activity;

    public UnregisterChromeClient(UnregisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress reports are ignored while the activity has no container.
        if (activity.container == null) {
            return;
        }
        if (newProgress >= 100) {
            activity.container.setVisibility(View.GONE);
        } else if (activity.container.getVisibility() != View.VISIBLE) {
            activity.container.setVisibility(View.VISIBLE);
        }
    }
}
