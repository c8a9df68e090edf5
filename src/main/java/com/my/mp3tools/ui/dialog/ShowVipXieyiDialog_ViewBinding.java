/*
 * Connects the three clickable views of ShowVipXieyiDialog to its onViewClicked through debounced
 * listeners. Each view is kept so that unbind can detach its listener again.
 */
package com.my.mp3tools.ui.dialog;

import com.my.mp3tools.R;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class ShowVipXieyiDialog_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the listener. agreeView is m_sure_tv, closeView is m_cancle_iv
     * and xieyiView is m_xieyi_tv.
     */
    public View agreeView;
    public View closeView;
    public View xieyiView;

    @UiThread
    public ShowVipXieyiDialog_ViewBinding(final ShowVipXieyiDialog target, View source) {
        View view = Utils.findRequiredView(source, R.id.m_cancle_iv, "method 'onViewClicked'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.m_xieyi_tv, "method 'onViewClicked'");
        this.xieyiView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onViewClicked'");
        this.agreeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (closeView != null) {
            closeView.setOnClickListener(null);
            closeView = null;
        }
        if (xieyiView != null) {
            xieyiView.setOnClickListener(null);
            xieyiView = null;
        }
        if (agreeView != null) {
            agreeView.setOnClickListener(null);
            agreeView = null;
        }
    }
}
