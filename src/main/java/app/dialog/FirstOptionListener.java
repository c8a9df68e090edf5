/*
 * Reports option index 0 to the callback when one is present, then dismisses whatever dialog the
 * shared AppHelper.currentDialog field holds.
 */
package app.dialog;

import android.view.View;

import d.m.a.callback.IndexCallback;
import app.common.AppHelper;

// 基于 IndexCallback 的第一个选项点击监听
public class FirstOptionListener implements View.OnClickListener {
    public final IndexCallback listener;

    public FirstOptionListener(IndexCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSelected(0);
        }
        if (AppHelper.currentDialog != null) AppHelper.currentDialog.dismiss();
    }
}
