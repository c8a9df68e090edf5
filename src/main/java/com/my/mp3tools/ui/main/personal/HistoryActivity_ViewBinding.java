/*
 * Connects HistoryActivity's views by id. The constructor finds the required ListView, casts it
 * into target.mHistoryLv, and puts a click listener on the back view that forwards to
 * target.onViewClicked.
 */
package com.my.mp3tools.ui.main.personal;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class HistoryActivity_ViewBinding implements Unbinder {
    public View exitButton;

    @UiThread
    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        target.mHistoryLv = Utils.castView(Utils.findRequiredView(source, R.id.m_history_lv, "field 'mHistoryLv'"),
                R.id.m_history_lv, "field 'mHistoryLv'", ListView.class);
        // This id matches the @OnClick id in HistoryActivity, and the description string names the
        // method it drives.
        View view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        exitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (exitButton != null) {
            exitButton.setOnClickListener(null);
            exitButton = null;
        }
    }
}
