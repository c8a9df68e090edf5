/*
 * Sets up the watermark-removal screen: a title, a back button, a parse button and a clickable
 * action text, each handled by its own listener that receives this activity.
 */
package com.my.mp3tools.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.media.R;

import app.common.AppHelper;
import app.ui.listener.BackClickListener;
import app.ui.listener.FillUrlClickListener;
import app.ui.listener.ParseVideoClickListener;

public class RemoveWatermarkActivity extends BaseActivity {

    public TextView actionText;
    public int useCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.my.mp3tools.R.layout.activity_remove_watermark);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), true);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(com.my.mp3tools.R.string.remove_watermark_title);
        findViewById(com.my.mp3tools.R.id.back).setOnClickListener(new BackClickListener(this));

        actionText = (TextView) findViewById(com.my.mp3tools.R.id.tv_copy_url);
        findViewById(com.my.mp3tools.R.id.play_layout).setOnClickListener(new ParseVideoClickListener(this));
        actionText.setOnClickListener(new FillUrlClickListener(this));
        // Reads the stored use count under the RemoveWatermarkActivity key, or 0 when nothing is
        // stored.
        useCount = (int) AppHelper.getSpValue(this, "RemoveWatermarkActivity", 0);

    }

}
