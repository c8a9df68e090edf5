/*
 * Implements the ServiceMarker type for the splash screen, holding only the activity reference and
 * adding no behaviour.
 */
package app.ui.listener;

import com.my.mp3tools.ui.main.SplashActivity;

import app.net2.ServiceMarker;

public class SplashListener implements ServiceMarker {
    public final SplashActivity activity;

    public SplashListener(SplashActivity activity) {
        this.activity = activity;
    }
}
