/*
 * Bottom-anchored, full-width panel for choosing a mix volume factor. It reads "volume" from the
 * intent, maps it onto the seek bar and shows it with two decimals. On completion it returns the
 * current mVolume with result code 1045 and posts the "refresh" tag to RxBus.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mp3tools.R;

import com.hwangjr.rxbus.RxBus;
import app.ui.listener.MixSeekListener;
import app.model.TextItem;

import java.text.DecimalFormat;

public class MixSettingActivity extends Activity implements View.OnClickListener {
    public SeekBar mSeekBar;
    public TextView mValueTv;
    public float mVolume = 1.0f;
    public int mProgress = 50;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixer_setting_lay);
        WindowManager m;
        m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth();

        getWindow().setAttributes(p); // 设置生效
        getWindow().setGravity(Gravity.BOTTOM);
        mSeekBar = (SeekBar) findViewById(R.id.sb);
        mValueTv = (TextView) findViewById(R.id.tv_progress_complete);
        mVolume =  getIntent().getFloatExtra("volume",1.0f);
        findViewById(R.id.complete_btn).setOnClickListener(this);
            // Factors above 1 use 0.06 per step above 50 (2.5 gives 75); others use 50 steps per
            // unit below 50 (0.5 gives 25, 1.0 gives 50).
            mProgress = mVolume >1 ?(int) (50 + ((mVolume - 1)/0.06)):50 - (int)((1 -mVolume)*50);
        mSeekBar.setProgress(mProgress);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Two-decimal display, e.g. 1.0 shows "1.00X".
        mValueTv.setText(decimalFormat.format(mVolume) + "X");
        // The listener is attached after the initial setProgress, so that setup call does not
        // reach MixSeekListener.
        mSeekBar.setOnSeekBarChangeListener(new MixSeekListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.complete_btn:
                RxBus.get().post("refresh",new TextItem("speed"));
                Intent intent = new Intent();
                // The returned factor is whatever the public mVolume holds when complete is
                // pressed; it is the field handed, together with the activity, to MixSeekListener.
                intent.putExtra("volume",mVolume);
                setResult(1045,intent);
                finish();
                break;
        }
    }
}
