/*
 * Same flow with index 1: notifies the callback if there is one, then dismisses the shared
 * AppHelper.currentDialog if it is set.
 */
package app.dialog;

import android.view.View;

import d.m.a.callback.IndexCallback;
import app.common.AppHelper;

// 基于 IndexCallback 的第二个选项点击监听
public class SecondOptionListener implements View.OnClickListener {
    public final IndexCallback listener;

    public SecondOptionListener(IndexCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSelected(1);
        }
        if (AppHelper.currentDialog != null) AppHelper.currentDialog.dismiss();
    }
}
