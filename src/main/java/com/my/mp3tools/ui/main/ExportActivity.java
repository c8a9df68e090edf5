/*
 * Bottom-anchored, full-width export panel that sends the WorkData received in the "data" extra to
 * one of four targets through ShareHelper: SD card, QQ, WeChat or another app. RxBus register in
 * onCreate is paired with unregister in onDestroy, and onRefresh is annotated for the
 * "refresh" tag. That is the same tag MixSettingActivity posts to RxBus.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.my.mp3tools.R;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import app.data.entity.WorkData;
import app.model.TextItem;
import app.ui.listener.ShareHelper;

public class ExportActivity extends Activity implements View.OnClickListener {

    public WorkData mExportData;
    public static final int DEFAULT_TYPE = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the register call in onCreate must stay
        // matched with it.
        RxBus.get().register(this);
        mExportData = (WorkData) getIntent().getSerializableExtra("data");
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.export_activity_lay);
        //将窗口基本属性设置一下

        WindowManager m;
        m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth();

        getWindow().setAttributes(p); // 设置生效



        getWindow().setGravity(Gravity.BOTTOM);

        findViewById(R.id.export_close_btn).setOnClickListener(this);
        findViewById(R.id.sdcard_iv).setOnClickListener(this);
        findViewById(R.id.qq_iv).setOnClickListener(this);
        findViewById(R.id.export_wechat_iv).setOnClickListener(this);
        findViewById(R.id.other_iv).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause () {
        super.onPause();

    }

    /**
     * Runs on the main thread for the "refresh" tag; it reads the item's text and does nothing
     * else with it.
     */
    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(TextItem textItem){
        String text = textItem.text;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.export_close_btn:
                finish();
                // The pending transition is set right after finish(), using audio_alpha_action as
                // the enter animation and none for exit.
                overridePendingTransition(R.anim.audio_alpha_action, 0);
                break;
            case R.id.sdcard_iv:
                // Each target button exports the same mExportData; only the ExportTarget differs.
                ShareHelper.getInstance(this).share(ShareHelper.ExportTarget.ExportToSD,mExportData,null);
                break;
            case R.id.qq_iv:
                ShareHelper.getInstance(this).share(ShareHelper.ExportTarget.ExportToQQ,mExportData,null);
                break;
            case R.id.export_wechat_iv:
                ShareHelper.getInstance(this).share(ShareHelper.ExportTarget.ExportToWX,mExportData,null);
                break;
            case R.id.other_iv:
                ShareHelper.getInstance(this).share(ShareHelper.ExportTarget.ExportToOther,mExportData,null);
                break;
        }
    }
}
