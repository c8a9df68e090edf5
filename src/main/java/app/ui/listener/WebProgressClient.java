/*
 * Shows the web screen's rootLayout while a page loads and hides it once progress reaches 100.
 */
package app.ui.listener;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.my.mp3tools.ui.main.WebviewActivity;

public class WebProgressClient extends WebChromeClient {

    public final WebviewActivity activity;

    public WebProgressClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (100 == newProgress) {
            activity.rootLayout.setVisibility(View.GONE);
        } else {
            // The visibility check avoids setting VISIBLE again on every progress update below
            // 100.
            if (activity.rootLayout.getVisibility() != View.VISIBLE) {
                activity.rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
