/*
 * Counts started activities to detect when the app leaves and re-enters the foreground. After a
 * configurable absence a timer arms a flag, and the next return opens SplashActivity with the
 * justShowAd extra when the store config allows a splash ad. onCreate sets up static helpers and
 * assigns the static instance last, so getInstance throws until onCreate has finished. The static
 * initServices initialises the share SDK, returns early when c0.a is false for
 * MANAGE_EXTERNAL_STORAGE, creates the app folders and then, once per process, collects device
 * info and initialises DbManager.
 */
package com.my.biz;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.main.SplashActivity;

import app.util.StringUtils;
import app.coins.StoreVerifyConfig;
import app.data.AppInit;
import app.data.DeviceInfo;
import app.data.GrayControl;
import app.data.StoragePaths;
import app.db.DbManager;
import app.common.AppHelper;

import d.j.a.c0;
import d.j.b.k_2;
import d.j.b.l_2;
import d.j.b.m;

import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class  MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static MyApplication instance;
    public static  String channelName;

    public static MyApplication getInstance() {
        // Throws NullPointerException with this message if called before onCreate reaches its last
        // line.
        return (MyApplication) Objects.requireNonNull(instance, "please inherit BaseApplication or call setApplication.");
    }


    @Override
    public void attachBaseContext(Context newBase) {
        try {
            // Runs before super.attachBaseContext. Any Exception it throws is printed and
            // swallowed, so startup continues.
            d.h.a.a.b.b_2.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(newBase);
    }

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerActivityLifecycleCallbacks(this);

        d.q.a.a.d_4 = false;
        d.q.a.a.b = "KLog";
        d.q.a.a.c = TextUtils.isEmpty("KLog");

        // sets up the d.j.b helper: application, lifecycle callbacks and a default strategy
        d.j.b.p.d_2 strategy = m.c;
        m.a = this;
        l_2 manager = new l_2();
        m.b = manager;
        Application application = manager.a = m.a;
        d.j.b.b_2 callbacks = new d.j.b.b_2();
        application.registerActivityLifecycleCallbacks(callbacks);
        manager.b = callbacks;
        // m.c is read before it is overwritten, so a strategy already set there is kept; a new
        // d.j.b.q.a is created only when it is null.
        if (strategy == null) {
            strategy = new d.j.b.q.a();
        }
        m.c = strategy;
        ((l_2) m.b).d = strategy;
        m.e = Boolean.FALSE;
        m.d = new k_2();
        instance = this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Created eagerly, and the first onActivityStarted cancels it. A cancelled Timer cannot
     * schedule again, which is why it is set to null and recreated in onActivityStopped.
     */
    public Timer splashTimer = new Timer();
    public boolean splashAdReady = false;
    public boolean needsAdRefresh = false;

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        if (splashTimer != null) {
            // Coming back before the delay elapses cancels the pending task, so splashAdReady
            // stays false and no ad is shown.
            splashTimer.cancel();
            splashTimer = null;
        }

        boolean isSplash = activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName());

        // Only the step from zero to one started activity, meaning the first launch or a return
        // from the background, can trigger the ad.
        if (1 == startedActivityCount) {
            if (StoreVerifyConfig.instance == null) {
                StoreVerifyConfig.instance = new StoreVerifyConfig();
            }
            StoreVerifyConfig storeVerifyConfig = StoreVerifyConfig.instance;
            // flag 8 marks the splash ad
            boolean isShowSplashAd = (storeVerifyConfig.storeAdValue & 8) == 8 && !storeVerifyConfig.adsDisabled;
            // Example: storeAdValue 12 has bit 8 set, so with ads enabled and the timer fired, any
            // activity other than SplashActivity triggers the relaunch. The flag is cleared first
            // so one absence yields at most one ad.
            if (isShowSplashAd && splashAdReady && !isSplash) {
                splashAdReady = false;
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("justShowAd", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        // Checked on every activity start, not only the first; the flag is cleared after one
        // reload.
        if (needsAdRefresh) {
            //刷新gray控制
            getApplicationContext();
            GrayControl.getInstance().loadConfig();
            needsAdRefresh = false;
        }
    }
    public int startedActivityCount=0;
    @Override
    public void onActivityResumed(Activity activity) {
    }
    @Override
    public void onActivityPaused(Activity activity) {

    }
    @Override
    public void onActivityStopped(Activity activity) {
        --startedActivityCount;
        // The last visible activity has stopped, so a fresh countdown starts. splashAdReady is
        // cleared so that only this countdown's expiry can arm the ad.
        if (startedActivityCount == 0) {

            /***
             * 表示，app处于离开状态
             */
            if (splashTimer == null) {
                splashTimer = new Timer();
            }
            splashTimer.schedule(new SplashAdTask(), getSplashAdTime());
            splashAdReady = false;
        }
    }

    /**
     * 获取广告时间
     */
    private int getSplashAdTime() {
        // The gray value is in minutes, e.g. "5" gives 60 * 1000 * 5 = 300000 ms. A null config or
        // an empty value keeps 600000 ms, and a non-numeric value makes parseInt throw
        // NumberFormatException out of onActivityStopped.
        int time = 10 * 60 * 1000; //10分钟
        HashMap<String, String> gray = GrayControl.getInstance().config;
        if (gray != null) {
            String value = gray.get("SplashADRefreshTime");
            if (!StringUtils.isEmptyString(value)) {
                time = 60 * 1000 * Integer.parseInt(value);
            }
        }
        return time;
    }

    /***
     * 用户离开超过设定时间后，标记需要展示开屏广告
     */
    public class SplashAdTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread and only sets the flag; the check happens in
            // the next onActivityStarted.
            splashAdReady = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Set only after DbManager.init returns, so a call that throws before then is retried on the
     * next initServices.
     */
    public static volatile boolean initialized;

    public static void initServices() {
        AppHelper.initShareSdk(getInstance());
        if (!c0.a(MyApplication.getInstance(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return;
        }
        HomeActivity.createAppDirs();
        if (initialized)
            return;
        DeviceInfo.getInstance().collectDeviceInfo();
        getInstance();
        String dbPath = StoragePaths.getConfDirPath();
        DbManager.init(dbPath, "" + AppInit.getInstance().userId);
        initialized = true;
    }
}
