package com.my.mp3tools.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

public class ShowVipXieyiDialog_ViewBinding implements Unbinder {
    public View agreeView;
    public View closeView;
    public View xieyiView;

    @UiThread
    public ShowVipXieyiDialog_ViewBinding(final ShowVipXieyiDialog target, View source) {
        View view = c_2.b(source, 2131296701, "method 'onViewClicked'");
        this.closeView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = c_2.b(source, 2131296771, "method 'onViewClicked'");
        this.xieyiView = view2;
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = c_2.b(source, 2131296754, "method 'onViewClicked'");
        this.agreeView = view3;
        view3.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
    }
}
