/*
 * Static contact screen using its own layout, with the "about" string as title and a back button
 * that finishes.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.os.Bundle;
import android.view.View;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.BaseActivity;

/**
 * ===============================
 * 描    述：联系我们
 * ===============================
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgV:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // true is passed here as in AboutActivity, while ContactActivity passes false; the flag
        // goes to BaseActivity's status bar setup.
        initStatusBar(findViewById(R.id.root_view), true);
        setTitleText(getString(R.string.about));
        findViewById(R.id.backImgV).setOnClickListener(this);
    }
}
