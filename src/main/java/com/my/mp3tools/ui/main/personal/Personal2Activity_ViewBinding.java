/*
 * Connects Personal2Activity's views by id. The constructor finds the required ListView and
 * TextView, casts them into target.mPersonalLv and target.mNameTv, and puts a click listener on
 * the back view that forwards to target.onViewClicked.
 */
package com.my.mp3tools.ui.main.personal;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class Personal2Activity_ViewBinding implements Unbinder {
    public View exitButton;

    @UiThread
    public Personal2Activity_ViewBinding(final Personal2Activity target, View source) {
        target.mPersonalLv = Utils.castView(Utils.findRequiredView(source, R.id.m_personal_lv, "field 'mPersonalLv'"),
                R.id.m_personal_lv, "field 'mPersonalLv'", ListView.class);
        target.mNameTv = Utils.castView(Utils.findRequiredView(source, R.id.m_name_tv, "field 'mNameTv'"),
                R.id.m_name_tv, "field 'mNameTv'",TextView.class);
        // The back view's id is the one Personal2Activity checks in onViewClicked, so a forwarded
        // click finishes that activity.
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
