/*
 * Shows the settings screen and wires its close, unregister, clear-cache and logout views to
 * listeners that each receive this activity; the activity itself keeps no state.
 */
package com.my.mp3tools.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;

import app.ui.listener.ClearCacheClickListener;
import app.ui.listener.CloseClickListener;
import app.ui.listener.LogoutClickListener;
import app.ui.listener.UnregisterClickListener;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.my.mp3tools.R.layout.activity_setting);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), true);

        TextView title = findViewById(R.id.title);
        // The title view is looked up by a library id, so its text is set only when the view is
        // found in this layout.
        if (title != null) {
            title.setText("设置");
        }

        findViewById(com.my.mp3tools.R.id.back).setOnClickListener(new CloseClickListener(this));
        findViewById(com.my.mp3tools.R.id.unregister).setOnClickListener(new UnregisterClickListener(this));
        findViewById(com.my.mp3tools.R.id.clean).setOnClickListener(new ClearCacheClickListener(this));
        findViewById(com.my.mp3tools.R.id.sign_out).setOnClickListener(new LogoutClickListener(this));

    }
}
