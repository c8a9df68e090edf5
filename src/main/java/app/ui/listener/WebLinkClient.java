/*
 * Keeps link navigation inside the same WebView for http and https addresses.
 */
package app.ui.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.my.mp3tools.ui.main.WebviewActivity;

public class WebLinkClient extends WebViewClient {

    public WebLinkClient(WebviewActivity activity) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The http prefix also matches https. Other schemes are not loaded, and returning true
        // stops the WebView from handling them itself.
        if (url.startsWith("http")) {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
