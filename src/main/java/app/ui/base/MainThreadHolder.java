/*
 * Shares one main-looper Handler, created once as an interface constant, with every implementer.
 */
package app.ui.base;

import android.os.Handler;
import android.os.Looper;

/**
 * 持有主线程 Handler。
 */
public interface MainThreadHolder {
    Handler mainHandler = new Handler(Looper.getMainLooper());
}
