/*
 * Shows the app version and links to legal pages, disclaimer, contact, feedback and partner
 * screens. Tapping the icon three times within one second shows the channel name from AppUtils in
 * a toast.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.BaseActivity;
import com.my.mp3tools.ui.main.WebviewActivity;
import com.my.mp3tools.ui.main.personal.PersonalActivity;

import app.util.AppUtils;

/**
 * ===============================
 * 描    述：关于
 * ===============================
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Uptimes of the last three icon taps, oldest first; all zeros means no recent taps.
     */
    public long[] clickTimes = new long[3];
    public TextView versionView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImgV:
                finish();
                return;
            case R.id.ban_tv:
                WebviewActivity.start(this, "ICP备案", "https://beian.miit.gov.cn/#");
                return;
            case R.id.coop_view:
                startActivity(new Intent(this, PersonalActivity.class));
                return;
            case R.id.dis_tv:
                startActivityForResult(new Intent(this, DisclaimerActivity.class), 1000);
                return;
            case R.id.email_tv:
                startActivity(new Intent(this, ContactActivity.class));
                return;
            case R.id.icon:
                // Shifts the window left and appends the current tap. If the oldest of the three
                // is within 1000 ms of now, three taps happened inside a second. Example: taps at
                // 5000, 5400 and 5900 ms give a check of 5000 < 4900, which is false, so the toast
                // shows. The array is then reset so three fresh taps are needed.
                System.arraycopy(this.clickTimes, 1, this.clickTimes, 0, this.clickTimes.length - 1);
                this.clickTimes[this.clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (this.clickTimes[0] < SystemClock.uptimeMillis() - 1000) {
                    return;
                }
                this.clickTimes = new long[3];
                Toast.makeText(this, AppUtils.getChannel(this), Toast.LENGTH_SHORT).show();
                return;
            case R.id.peg_tv:
                WebviewActivity.startWithScale(this, "隐私政策", "http://www.vendor.example/app/default/privacy/privacy.html", true);
                return;
            case R.id.scd_tv:
                WebviewActivity.startWithScale(this, "第三方SDK共享清单", "https://www.vendor.example/app/default/privacy/shareinfo.html", true);
                return;
            case R.id.yhd_tv:
                WebviewActivity.startWithScale(this, "用户服务条款", "http://www.vendor.example/app/default/userstatement/user_statement.html", true);
                return;
            case R.id.yjd_tv:
                startActivity(new Intent(this, EvaActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initStatusBar(findViewById(R.id.root_view), true);
        setTitleText(getString(R.string.setting));
        this.versionView = (TextView) findViewById(R.id.version_tv);
        // If the package info lookup throws, the version label stays empty.
        String versionTex = "";
        try {
            versionTex = ("V " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        this.versionView.setText(versionTex);
        findViewById(R.id.yhd_tv).setOnClickListener(this);
        findViewById(R.id.peg_tv).setOnClickListener(this);
        findViewById(R.id.dis_tv).setOnClickListener(this);
        findViewById(R.id.icon).setOnClickListener(this);
        findViewById(R.id.backImgV).setOnClickListener(this);
        findViewById(R.id.email_tv).setOnClickListener(this);
        findViewById(R.id.yjd_tv).setOnClickListener(this);
        findViewById(R.id.scd_tv).setOnClickListener(this);
        findViewById(R.id.ban_tv).setOnClickListener(this);
        findViewById(R.id.coop_view).setOnClickListener(this);
    }
}
