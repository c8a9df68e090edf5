package app.common;

import android.view.View;

import d.m.a.callback.ActionCallback;

/**
 * 按钮点击后执行给定的动作
 */
public class ActionClickListener implements View.OnClickListener {

    public final ActionCallback callback;

    public ActionClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCompleted();
        }
    }
}
