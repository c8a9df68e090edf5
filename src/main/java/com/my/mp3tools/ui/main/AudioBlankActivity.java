/*
 * Lets the user pick a length in minutes, seconds and a 50 ms step, then writes a silent MP3 of
 * that length to the temporary folder and exports it. onCreate sets up the three pickers and the
 * confirm button. Each picker has its own listener, which gets this activity. startCover checks
 * the base-class gate and the storage permission, then builds the output path and runs
 * SilenceGenerator. Its callback renames the result, counts the use and exports it.
 */
package com.my.mp3tools.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.my.mp3tools.R;

import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.SilenceGenerator;
import app.common.AppHelper;
import app.data.StoragePaths;
import app.ui.listener.BlankDurationPickerListener;
import app.ui.listener.BlankSpeedPickerListener;
import app.ui.listener.BlankValueChangeListener;
import app.util.DateUtils;
import app.util.FileUtils;

import app.util.AppUtils;

import java.util.ArrayList;

public class AudioBlankActivity extends AudioBaseActivity implements View.OnClickListener {

    public static final String TAG = AudioBlankActivity.class.getSimpleName();

    // 状态变量
    public boolean pending = false;
    // 各个时间单位的变量
    public int minutes = 0;         // 分钟数
    /**
     * The defaults match the pickers' starting values of 0 minutes and 5 seconds, so confirming
     * right away asks for a 5-second file.
     */
    public int seconds = 5;          // 秒数
    public int milliseconds = 0;     // 毫秒数
    public NumberPicker minutePicker;
    public NumberPicker secondPicker;
    public NumberPicker delayPicker;

    // 延迟显示值
    public String[] delayLabels = {
        "0", "50", "100", "150", "200",
        "250", "300", "350", "400", "450",
        "500", "550", "600", "650", "700",
        "750", "800", "850", "900", "950"
    };
    public Button confirmButton;

    /**
     * 点击事件监听器
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btnConfirm) {
                // 开始生成空白语音
                startCover(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        // 初始化UI组件
        initStatusBar(findViewById(R.id.llContent), true);
        setTitleText(getString(R.string.audio_blank));
        initPlayer();


        // 设置分钟数选择器
        minutePicker = (NumberPicker) findViewById(R.id.npMinute);
        minutePicker.setMaxValue(60);  // 最大60分钟
        minutePicker.setMinValue(0);   // 最小0分钟
        minutePicker.setValue(0);      // 默认0分钟
        minutePicker.setOnValueChangedListener( new  BlankValueChangeListener(this));

        // 设置秒数选择器
        secondPicker = (NumberPicker) findViewById(R.id.npSecond);
        secondPicker.setMaxValue(59);  // 最大59秒
        secondPicker.setMinValue(0);   // 最小0秒
        secondPicker.setValue(5);      // 默认5秒
        secondPicker.setOnValueChangedListener(new BlankDurationPickerListener(this));


        // 设置延迟选择器
        delayPicker = (NumberPicker) findViewById(R.id.npDelay);
        // The picker range is 0 to length-1, so each index has exactly one label to show.
        delayPicker.setMaxValue(delayLabels.length - 1);
        delayPicker.setDisplayedValues(delayLabels);
        delayPicker.setMinValue(0);
        delayPicker.setValue(0);
        delayPicker.setOnValueChangedListener(new BlankSpeedPickerListener(this));


        // 设置按钮点击事件
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        findViewById(R.id.btnConfirm).setOnClickListener(buttonClickListener);
    }



    @Override
    public void startCover(boolean isCover) {
        super.startCover(isCover);
        // canPlay is set by the base class's startCover. When it is false, nothing is generated
        // and no loading dialog is shown.
        if (!canPlay) return;
        // 检查存储权限
        if (!AppUtils.hasPermission(
                "android.permission.MANAGE_EXTERNAL_STORAGE", this)) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("读写权限用于工具相关模块获取SD卡里的音频文件等");
            ArrayList<String> permissionIds = new ArrayList<>();
            permissionIds.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            AppHelper.startPermissionActivity(this, permissions, permissionIds);
            return;
        }

        // The cancel flag is reset before each run so that an earlier cancel does not affect this
        // one.
        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));

        // 配置输出文件
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".mp3");
        converterConfig.setAction(12);  // 设置为生成空白音频操作
        // Action 12 and the tmp folder are saved in the shared converterConfig, and the output
        // path is then built from the same name and format.
        converterConfig.setPath(StoragePaths.getTmpDirPath());

        // 生成输出路径
        String audioName = StoragePaths.getTmpDirPath() + converterConfig.getName();
        String audioPath = outputPath = audioName + converterConfig.getFormat();

        // 计算目标时长（秒）
        int totalSeconds = minutes * 60 + seconds;
        // For example, 1 minute, 5 seconds and 250 ms gives 65 + 0.25 = 65.25 seconds.
        float duration = totalSeconds + (milliseconds / 1000f);

        // 生成空白音频
        new SilenceGenerator(duration, audioPath, new CommandCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(int returnCode, String logs) {
                // On success the file is renamed to its path without the ".mp3" suffix, and
                // outputPath is updated to match so that exportAndGoHome finds it.
                if (returnCode == 0) {
                    // 生成成功，重命名文件
                    String newPath = outputPath;
                    String namePart = FileUtils.getPathWithoutExtension(newPath);
                    FileUtils.renameFile(newPath, namePart);
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);

                    // 更新使用次数
                    playCount++;
                    // The use count is saved in shared preferences under the TAG key, after the
                    // in-memory count has been increased.
                    AppHelper.putSpValue(AudioBlankActivity.this, TAG, playCount);

                    // 导出并返回
                    exportAndGoHome();
                } else if (returnCode == 255) {
                    // 用户取消
                    ready = false;
                } else {
                    // 生成失败
                    ready = false;
                    showToast("操作失败，文件不支持或已损坏");
                }
                // The loading dialog is hidden in every branch, including cancel and failure.
                hideLoading();
            }
        });
    }
}
