/*
 * Static contact screen: sets the title text, wires the back button to finish and applies the
 * status bar setup.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.BaseActivity;

/**
 * ===============================
 * 描    述：联系我们
 * ===============================
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener{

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
        setContentView(R.layout.activity_contact);
        // The title view is optional in the layout, hence the null check.
        TextView title = (TextView) findViewById(R.id.title);
        if (title != null){
            title.setText("联系我们");
        }
        findViewById(R.id.backImgV).setOnClickListener(this);
        initStatusBar(findViewById(R.id.root_view), false);
    }
}
