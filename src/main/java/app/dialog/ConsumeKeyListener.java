/*
 * Key listener that reports every key event as handled, so no key, including back, reaches the
 * dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 拦截物理按键
public class ConsumeKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
