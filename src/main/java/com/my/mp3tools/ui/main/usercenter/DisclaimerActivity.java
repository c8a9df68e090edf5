/*
 * Static disclaimer screen with the "statement" string as title and a back button that finishes.
 * AboutActivity opens it with startActivityForResult, request code 1000.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.os.Bundle;
import android.view.View;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.BaseActivity;

/**
 * ===============================
 * 描    述：免责声明
 * ===============================
 */
public class DisclaimerActivity extends BaseActivity implements View.OnClickListener{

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
        setContentView(R.layout.activity_disclaimer);
        setTitleText(getString(R.string.statement));
        findViewById(R.id.backImgV).setOnClickListener(this);
        // Status bar setup runs after the title and listener, unlike ContactUsActivity, which
        // calls it first.
        initStatusBar(findViewById(R.id.root_view), true);
    }
}
