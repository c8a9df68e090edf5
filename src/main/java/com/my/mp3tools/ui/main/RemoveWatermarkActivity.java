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
        setContentView(2131492935);
        initStatusBar(findViewById(2131296607), true);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(2131820709);
        findViewById(2131296382).setOnClickListener(new BackClickListener(this));

        actionText = (TextView) findViewById(2131297134);
        findViewById(2131296923).setOnClickListener(new ParseVideoClickListener(this));
        actionText.setOnClickListener(new FillUrlClickListener(this));
        // Reads the stored use count under the RemoveWatermarkActivity key, or 0 when nothing is
        // stored.
        useCount = (int) AppHelper.getSpValue(this, "RemoveWatermarkActivity", 0);

    }

}
