/*
 * Shows the splash screen and, on first launch or after an app update, the privacy consent dialog
 * before any SDK is set up. onCreate compares the version stored under "version" in preferences
 * with the installed version code. If they differ, it shows a PrivacyDialog whose result comes
 * back through a SplashListener built on this activity; if they match, it calls initSdks straight
 * away. initSdks sets up the SDKs, the shared PlayerController and storage, then posts message 1
 * with a 1500 ms delay. The handler reacts by opening HomeActivity at most once and finishing.
 * LinkSpan clicks send message 2, which opens the terms or privacy page.
 */
package com.my.mp3tools.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.biz.MyApplication;
import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.main.personal.PrivacyUtil;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qq.e.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;

import app.OaidCallback;
import app.UnicornEventFactory;
import app.common.AppHelper;
import app.common.ClassicsFooterCreator;
import app.common.GlideImageLoader;
import app.common.MaterialHeaderCreator;
import app.dialog.PrivacyDialog;
import app.ui.listener.SplashListener;
import app.util.AppUtils;
import app.util.MediaUtil;
import d.h.a.a.b.b_2;
import d.i.a.h_2;
import d.n.a.j_2;
import d.n.a.o;
import d.n.a.q;
import media.AudioPlayer;
import app.player.control.PlayerController;

import java.util.ArrayList;

import l.a.a.d_2;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 启动屏页面
 */
public class SplashActivity extends Activity implements CancelAdapt {

    public static final int defaultValue = 0;
    public TextView skipText;
    /**
     * Read from the "justShowAd" extra; when true, the splash skips the brought-to-front check and
     * closes after the delay without opening HomeActivity.
     */
    public boolean justShowAd = false;
    /**
     * Set before HomeActivity is started, so a second message 1 cannot start it again.
     */
    public boolean homeStarted = false;

    /**
     * Looks the package up by its fixed name and returns its version code, or -1 when the lookup
     * fails; -1 never matches the stored default of 0, so a failed lookup leads to the privacy
     * dialog.
     */
    public final int getVersionCode() {
        int versionCode = -1;
        PackageManager manager = null;
        try {
            manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo("com.my.mp3tools", 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Left empty without calling super, so no instance or view state is saved or restored for the
     * splash.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Runs on the thread that creates the activity. Message 2 opens a link page from LinkSpan;
     * message 1 ends the splash.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // arg1 carries LinkSpan.type: 1 opens the service terms, any other value opens
                    // the privacy policy titled with the app name.
                    if (msg.arg1 == 1) {
                        WebviewActivity.startWithScale(SplashActivity.this, "用户服务条款", (String) msg.obj, true);
                    } else {
                        WebviewActivity.startWithScale(SplashActivity.this, getString(R.string.app_name) + "隐私政策", (String) msg.obj,
                                true);
                    }
                    break;
                case 1:
                    handler.removeMessages(1);
                    // Clears every pending message and callback, including any queued link
                    // message, so nothing runs after finish.
                    handler.removeCallbacksAndMessages(null);
                    if (!justShowAd && !homeStarted) {
                        homeStarted = true;
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    }
                    // Runs whether or not HomeActivity was started, so in justShowAd mode the
                    // splash simply closes.
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justShowAd = getIntent().getBooleanExtra("justShowAd", false);
        if (!justShowAd) {
            // A normal launch with FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was
            // brought forward, so this instance closes before inflating any layout.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                //如果是从点图标点过来的
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        h_2.m(this).e();
        ViewGroup containerView = (ViewGroup) findViewById(R.id.splash_container);
        skipText = findViewById(R.id.skip_view);
        // The stored version defaults to 0. For example, on a first launch 0 differs from the
        // installed code, so the dialog appears; once the stored value equals the installed code,
        // initSdks runs directly.
        Integer sceneVersion = (Integer) AppHelper.getSpValue(SplashActivity.this, "version", 0);
        int versionCode = getVersionCode();
        if (sceneVersion != versionCode) {
            //隐私政策弹窗
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.presenter = new SplashListener(this);
            privacyDialog.show();
        } else {
            initSdks();
        }
    }

    /**
     * 同意隐私政策后，才初始化各种sdk
     */
    public final void initSdks() {
        MyApplication app = MyApplication.getInstance();
        try {
            // Reflective call whose failure is only logged, so the rest of the setup still runs.
            b_2.c.invoke(b_2.d_4, app, b_2.b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", AppUtils.getChannel(app));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Hands the application context to the shared holder before the player and storage setup
        // below.
        d_2 contextHolder = d_2.c_2.a;
        contextHolder.a = app.getApplicationContext();
        PlayerController playerController = PlayerController.getInstance();
        playerController.context = app;
        try {
            // Without storage permission the SecurityException is logged and songs keeps its
            // previous value.
            playerController.songs = MediaUtil.getLocalMp3List(app);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        new IntentFilter().addAction("com.my.mp3tools.permissionok");
        (playerController.player = new AudioPlayer()).playerListener = playerController;
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        (options.sdkEvents = new SDKEvents()).eventProcessFactory = new UnicornEventFactory(app);
        // The options carry a notification config and an event factory; images are loaded through
        // Glide.
        Unicorn.init(app, "YOUR_QIYU_APP_KEY", options, new GlideImageLoader(app));
        new ArrayList<>();
        // Sets the defaults for every SmartRefreshLayout, so this must run before any such layout
        // is created.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new MaterialHeaderCreator());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new ClassicsFooterCreator());
        AppHelper.init(MyApplication.instance);
        AppHelper.callback = null;
        // All builder fields are assigned before b() is called.
        j_2 storageBuilder = new j_2(app);
        storageBuilder.b = j_2.a.MEDIUM;
        storageBuilder.d_4 = new q(app, "HAWK");
        storageBuilder.c = o.NONE;
        storageBuilder.b();
        UMConfigure.getOaid(MyApplication.context, new OaidCallback(app));
        // Marks consent as given for code that reads PrivacyUtil.
        PrivacyUtil.isAgreePrivacy = true;
        // Stores whether all-files access is granted under "permissionsOk".
        boolean hasPermission = AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, MyApplication.getInstance());
        if (hasPermission) {
            AppHelper.putSpValue(this, "permissionsOk", true);
        } else {
            AppHelper.putSpValue(this, "permissionsOk", false);
        }
        // Starts the 1500 ms countdown to the handler's message 1.
        handler.sendEmptyMessageDelayed(1, 1500);
        // Switches the layout from the privacy area to the splash image and hides the skip text.
        findViewById(com.my.mp3tools.R.id.splash).setVisibility(View.VISIBLE);
        findViewById(R.id.privacy_container).setVisibility(View.GONE);
        skipText.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home presses so the splash cannot be left before the handler finishes
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        else
            return super.onKeyDown(keyCode,event);
    }

    /**
     * Link text for the privacy screen; a click is routed through the handler as message 2 with
     * the URL in obj and the type in arg1.
     */
    public class LinkSpan extends ClickableSpan {
        public String url;
        public int type;

        public LinkSpan(SplashActivity activity, int type, String url) {
            this.url = url;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            Message msg = handler.obtainMessage(2);
            msg.obj = url;
            msg.arg1 = type;
            // Queued on the activity's handler rather than handled inline, so the page opens from
            // the handler callback.
            msg.sendToTarget();
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            //去除链接的下划线
            ds.setUnderlineText(false);
        }
    }

}
