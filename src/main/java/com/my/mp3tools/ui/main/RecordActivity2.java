/*
 * Records audio in segments and lets the user pause, resume, play back, delete and save the take;
 * on save the segments are merged into one file, which is then converted to mp3. A tap on the
 * record button goes through toggleRecording, whose branch is picked by recordState. The first tap
 * only starts RecordService; the screen switches to recording when a start_record refresh event
 * reaches onRefresh, which posts message 3 to the handler. segmentCount, segmentIndex,
 * accumulatedTime and segmentStartTime are shared by the handler, the click handlers and
 * startCover, and resetRecording returns them to the start state.
 */
package com.my.mp3tools.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.my.biz.MyApplication;
import com.my.biz.service.PlayerService;
import com.my.biz.service.RecordService;
import com.my.mylib.view.WaveView;
import com.qq.e.R;

import app.data.StoragePaths;
import app.net.Dimension;
import app.common.AppHelper;
import media.PcmPlayer;
import app.model.ShortBuffer;
import app.model.TextItem;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.ScreenUtil;
import app.dialog.DialogCallback;
import app.ui.listener.AudioDataListener;
import app.ui.listener.NoOpDialogListener;
import app.ui.listener.RecordCallbackAdapter;
import app.ui.listener.RecordConfirmListener;
import app.ui.listener.DismissClickListener;
import app.ui.listener.RecordActivity2SaveClickListener;
import app.ui.listener.RecordStartClickListener;
import d.h.a.a.b.b_2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 录音
 */
@Deprecated
public class RecordActivity2 extends AudioBaseActivity implements Chronometer.OnChronometerTickListener, View.OnClickListener {
    public static final String TAG = RecordActivity2.class.getSimpleName();

    /**
     * Each value names what the next tap on the record button does: start launches the service,
     * pause ends the running segment, and resume begins a new segment.
     */
    public enum RecordState {
        start, resume, pause
    }

    public RecordState recordState;//当前录音的状态
    /**
     * Index of the newest recorded segment, counting from 0. After two resumes it is 2, and
     * mergeSegments then reads 0.pcm, 1.pcm and 2.pcm.
     */
    public int segmentCount = 0;
    /**
     * Next segment file to play back. Message 1 advances it, and it is reset to 0 when playback is
     * stopped or runs past segmentCount.
     */
    public int segmentIndex; //段落指针
    /**
     * Message 1 moves playback on to the next segment file, message 2 adds one sample to the
     * waveform, and message 3 switches the screen into recording.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    segmentIndex++;
                    // Segments play one after another. For example, with segmentCount 2, once
                    // segmentIndex becomes 3 playback ends, the index goes back to 0 and the timer
                    // stops.
                    if (segmentIndex <= segmentCount) {
                        recorder.start(StoragePaths.getRecordDirPath() + segmentIndex + ".pcm", recorderCallback);
                    } else {
                        segmentIndex = 0;
                        statusText.setText(com.my.mp3tools.R.string.label_record_start);
                        chronometer.stop();
                    }
                    break;
                case 2: {
                    waveView.addSample((Short) msg.obj);
                    break;
                }
                case 3: { //点击开始录音
                    timerLayout.setVisibility(View.GONE);
                    RxBus.get().post("record", new Dimension(1, segmentCount));
                    // Marks the start of the first segment, so the pause branch of toggleRecording
                    // can add that segment's length to accumulatedTime.
                    segmentStartTime = SystemClock.elapsedRealtime();

                    long diff = SystemClock.elapsedRealtime() - chronometer.getBase();
                    long elapseSeconds = diff / 1000;
                    long minutes = elapseSeconds / 60;
                    chronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
                    // The chronometer replaces %s with its own elapsed text, so the display gets a
                    // fixed 00: prefix.
                    chronometer.setFormat("00:%s");
                    chronometer.start();

                    // Set to pause so that the next record tap takes the pause branch of
                    // toggleRecording.
                    recordState = RecordState.pause;
                    recordButton.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                    isRecording = true;
                    break;
                }
            }
            return false;
        }
    });
    public PcmPlayer.DataListener recorderCallback;
    /**
     * Plays segment files back. Its playing flag is read to see whether playback is running, and
     * playback is ended by setting stopRequested rather than by calling a method.
     */
    public PcmPlayer recorder;
    public Chronometer chronometer;
    public LinearLayout playButton5, timerLayout;
    public ImageView recordButton, saveButton, deleteButton;
    public WaveView waveView;
    public AnimationDrawable animationDrawable;
    public TextView statusText;
    public AlertDialog dialog;
    public String pausedTime; //暂停时记录的时间
    public boolean isRecording = false;//是否正在录制
    public long accumulatedTime = 0; //暂停时累计的时间
    public long segmentStartTime = 0;//每段的开始时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.my.mp3tools.R.layout.activity_record);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), true);
        setTitleText(getString(com.my.mp3tools.R.string.label_panel_recorder));
        // playCount is stored under the TAG key; startCover increments it and writes it back on
        // every save.
        playCount = (int) AppHelper.getSpValue(this, TAG, 0);
        // Paired with the d(this) call in onDestroy; the two calls must stay balanced.
        RxBus.get().register(this);
        ButterKnife.bind(this, getWindow().getDecorView());
        chronometer = (Chronometer) this.findViewById(androidx.media.R.id.chronometer);
        chronometer.setOnChronometerTickListener(this);
        chronometer.setBase(SystemClock.elapsedRealtime());//开机时间
        timerLayout = findViewById(com.my.mp3tools.R.id.m_tip_ll);
        playButton5 = (LinearLayout) this.findViewById(com.my.mp3tools.R.id.bot_layout);
        playButton5.setOnClickListener(this);
        waveView = (WaveView) this.findViewById(com.my.mp3tools.R.id.wave_view);
        /*绑定暂停键*/
        recordButton = (ImageView) this.findViewById(com.my.mp3tools.R.id.record_btn);
        recordButton.setOnClickListener(this);
        saveButton = (ImageView) this.findViewById(com.my.mp3tools.R.id.yes);
        saveButton.setOnClickListener(this);
        // Save, delete and play stay disabled until the first pause, where toggleRecording enables
        // them.
        saveButton.setClickable(false);
        deleteButton = (ImageView) this.findViewById(com.my.mp3tools.R.id.no);
        deleteButton.setOnClickListener(this);

        playButton5.setClickable(false);
        deleteButton.setClickable(false);
        //初始化动画
        animationDrawable = (AnimationDrawable) getResources().getDrawable(com.my.mp3tools.R.drawable.audio_record_animate);//设置动画效果
        // Removes segment files left from an earlier session so that segment numbering starts from
        // 0 again.
        FileUtils.clearDirectory(StoragePaths.getRecordDirPath());

        recordState = RecordState.start;
        statusText = findViewById(com.my.mp3tools.R.id.play_btn);
        statusText.setText(com.my.mp3tools.R.string.label_record_start);
        recorder = new PcmPlayer(new RecordCallbackAdapter(this));
        this.recorderCallback = new AudioDataListener(this);
        initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is stopped and pending handler messages are dropped, so that no queued
        // message touches views after the activity is gone.
        Intent intent = new Intent(this, RecordService.class);
        stopService(intent);
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public void startCover(boolean b) {
        super.startCover(b);
        if (!canPlay) return;
        Intent intent = new Intent(this, RecordService.class);
        // stopService returns true only when RecordService was running. Otherwise the take is
        // treated as failed, a toast is shown and everything is reset.
        if (!stopService(intent)) {
            Toast.makeText(this, "内存不足，录制失败", Toast.LENGTH_LONG).show();
            resetRecording();
            return;
        }
        converterConfig.setName(DateUtils.getTimestamp());
        // The .pcm format is set first and replaced by .mp3 below, so the config ends up
        // describing the mp3 output.
        converterConfig.setFormat(".pcm");
        converterConfig.setAction(11);
        converterConfig.setPath(StoragePaths.getTmpDirPath());
        StringBuilder builder = new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName());
        outputPath = builder.append(converterConfig.getFormat()).toString();
        // Pausing runs before the merge, so the timer, the animation and any playback are stopped
        // while the segment files are read.
        pauseRecording();
        mergeSegments();
        converterConfig.setFormat(".mp3");
        outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + ".mp3";
        AppHelper.convertAudio(getRawFilePath(), outputPath);
        if (!b) {
            FileUtils.clearDirectory(StoragePaths.getRecordDirPath());
            FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
            outputPath = FileUtils.getPathWithoutExtension(outputPath);
        }
        AppHelper.putSpValue(this, TAG, ++playCount);
        // Positive keeps the user on this screen with a fresh state; negative sends the switch_tab
        // broadcast and closes the activity.
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onPositive() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                resetRecording();
            }

            @Override
            public void onNegative() {
                Intent intent1 = new Intent();
                intent1.setAction("com.my.mp3tools.switch_tab");
                sendBroadcast(intent1);
                finish();
            }
        };
        AppHelper.showRenameDialog(this, converterConfig, false, fileName, callback);
    }

    /**
     * Returns the counters, the timer and the buttons to the state they had before the first
     * recording, deletes the contents of the tmp directory including any converted output, and
     * stops RecordService. segmentIndex is not changed here.
     */
    public final void resetRecording() {
        chronometer.setBase(SystemClock.elapsedRealtime());
        //清空临时目录
        FileUtils.clearDirectory(StoragePaths.getTmpDirPath());
        pausedTime = null;
        accumulatedTime = 0;
        recordState = RecordState.start;

        saveButton.setImageResource(com.my.mp3tools.R.mipmap.record_save_off);
        saveButton.setClickable(false);

        deleteButton.setImageResource(com.my.mp3tools.R.mipmap.record_delete_off);
        deleteButton.setClickable(false);

        playButton5.setClickable(false);

        segmentCount = 0;
        playButton5.setBackgroundResource(com.my.mp3tools.R.drawable.audio_play_record);

        recordButton.setImageResource(com.my.mp3tools.R.drawable.ic_waveform);
        Intent intent = new Intent(this, RecordService.class);
        stopService(intent);
    }

    /**
     * Appends every segment file from 0 through segmentCount to the raw file, skipping the first
     * 44 bytes of each, and deletes each segment once it is copied. With segmentCount 1 it copies
     * 0.pcm and then 1.pcm, so recording order is kept. Any I/O error, such as a missing segment,
     * is printed, and the segments after it are not copied.
     */
    public final void mergeSegments() {
        String path = StoragePaths.getRecordDirPath();
        String pcmPath = getRawFilePath();
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(pcmPath, "rw")) {
            // Copies in 5 KB chunks. Only len bytes of each read are written, so a short final
            // read is handled.
            byte[] buffer = new byte[5 * 1024];
            int len;
            for (int i = 0; i <= segmentCount; i++) {
                String sPath = String.format("%s%d.pcm", path, i);
                try (RandomAccessFile randomAccessFile2 = new RandomAccessFile(sPath, "r")) {
                    randomAccessFile2.seek(44);
                    while ((len = randomAccessFile2.read(buffer)) != -1) {
                        randomAccessFile.write(buffer, 0, len);
                    }
                }
                FileUtils.deleteAny(sPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merge target shared by mergeSegments and by the conversion in startCover.
     */
    public String getRawFilePath() {
        return StoragePaths.getRecordDirPath() + "raw.pcm";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 also checks READ_PHONE_STATE and stores the isShowYZS flag when that
        // permission is granted. Both branches call toggleRecording again only when storage access
        // is granted.
        if (requestCode == 1) {
            boolean isGrantStorage = AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, MyApplication.getInstance());
            boolean isGrantPhone = AppUtils.hasPermission(Manifest.permission.READ_PHONE_STATE, MyApplication.getInstance());
            if (isGrantPhone) AppHelper.putSpValue(this, "isShowYZS", true);
            if (isGrantStorage) {
                toggleRecording();
            } else {
                showToast("本功能需要SD卡写入读取权限");
            }
        } else {
            boolean isGrantStorage = AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, MyApplication.getInstance());
            if (isGrantStorage) {
                toggleRecording();
            } else {
                showToast("本功能需要SD卡写入读取权限");
            }
        }
    }

    @Override
    public void onChronometerTick(Chronometer c) {
        //鉴于录音，时间是要暂停的，这里做个判断，做到暂停是时间也暂停
        String charSequence = c.getText().toString();
        if (pausedTime != null && charSequence.equals(pausedTime)) {
            c.stop();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.my.mp3tools.R.id.bot_layout:
                // The first case is the play button. While playing, it requests a stop and rewinds
                // to segment 0. Otherwise it restarts the timer from zero and plays from the
                // current segmentIndex, and later segments follow through handler message 1.
                if (recorder.playing) {
                    if (recorder != null) {
                        recorder.stopRequested = true;
                    }
                    statusText.setText(com.my.mp3tools.R.string.label_record_start);
                    segmentIndex = 0;
                } else {
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    statusText.setText(com.my.mp3tools.R.string.label_record_play);
                    playButton5.setBackgroundResource(com.my.mp3tools.R.drawable.audio_play_record);
                    recorder.start(StoragePaths.getRecordDirPath() + segmentIndex + ".pcm", recorderCallback);
                }
                break;
            case com.my.mp3tools.R.id.no:
                // Delete only asks for confirmation; the deletion itself is left to
                // RecordConfirmListener.
                if (animationDrawable != null) animationDrawable.stop();
                AlertDialog warnDialog = new AlertDialog.Builder(this).setTitle("是否要删除此条录音？")
                        .setNegativeButton(com.my.mp3tools.R.string.label_cancel, new NoOpDialogListener(this))
                        .setPositiveButton(com.my.mp3tools.R.string.label_confirm, new RecordConfirmListener(this)).create();
                warnDialog.show();
                break;
            case com.my.mp3tools.R.id.record_btn:
                // Recording needs the b_2.c check for MANAGE_EXTERNAL_STORAGE to pass. If it
                // fails, the permission screen opens with a tip and the tap is dropped.
                if (!b_2.c(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("读写权限用于保存录音文件,保存您的录音");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    AppHelper.startPermissionActivity(this, tips, permissions);
                    return;
                }
                toggleRecording();
                break;
            case com.my.mp3tools.R.id.yes: {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                // Save opens a dialog stretched to the full screen size, whose three buttons are
                // handled by DismissClickListener (discard), RecordStartClickListener (save) and
                // RecordActivity2SaveClickListener (high-quality save).
                dialog = new AlertDialog.Builder(this, com.my.mp3tools.R.style.CustomAlertDialogStyle).create();
                dialog.show();
                Window window = dialog.getWindow();
                ScreenUtil.initScreenSize(this);
                int[] screenSize = ScreenUtil.screenSize;
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                attributes.width = screenSize[0];
                attributes.height = screenSize[1];
                window.setAttributes(attributes);
                window.setContentView(com.my.mp3tools.R.layout.dialog_record_three);
                window.findViewById(com.my.mp3tools.R.id.dialog_three_thirdBtn).setOnClickListener(new RecordActivity2SaveClickListener(this));
                window.findViewById(com.my.mp3tools.R.id.dialog_three_secondBtn).setOnClickListener(new RecordStartClickListener(this));
                window.findViewById(com.my.mp3tools.R.id.dialog_three_firstBtn).setOnClickListener(new DismissClickListener(this));
                break;
            }
        }
    }

    //暂停录制
    public final void pauseRecording() {
        // Asks the player to stop through its flag, and only while a segment is playing.
        if (recorder.playing) {
            recorder.stopRequested = true;
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (chronometer != null) {
            chronometer.stop();//时间暂停
        }
        // Posts the same record code 3 as the pause branch of toggleRecording.
        RxBus.get().post("record", new Dimension(3, segmentCount));
        isRecording = false;
    }

    //界面上控件的改变
    public final void toggleRecording() {
        // RECORD_AUDIO is first required through b_2.c. AppUtils.hasPermission below checks it
        // again and shows a settings hint instead of the permission screen.
        if (!b_2.c(this, Manifest.permission.RECORD_AUDIO)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("录音权限用于记录声音,生成您的作品");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.RECORD_AUDIO);
            AppHelper.startPermissionActivity(this, tips, permissions);
            return;
        }
        // Playback is stopped before recording: the loop_index setting is removed, a stop_play
        // refresh is posted and PlayerService is stopped.
        AppHelper.removeSpValue(MyApplication.getInstance(), "loop_index");
        RxBus.get().post("refresh", new TextItem("stop_play"));
        Intent intent2 = new Intent(this, PlayerService.class);
        stopService(intent2);
        if (!AppUtils.hasPermission(Manifest.permission.RECORD_AUDIO, this)) {
            AppHelper.showPermissionTipDialog(this, String.format("此功能需要使用麦克风录音，您已经禁用录音权限，如需使用此功能，请在\"手机设置\"->\"应用\"->\"权限管理\"里面找到%s应用，打开录音使用权限！",
                    getString(R.string.app_name)));
            return;
        }
        if (!AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this)) {
            AppHelper.showPermissionTipDialog(this, String.format("此功能需要将合成作品存储到存储卡，您已经禁用了存储卡权限，如需使用此功能，请在\"手机设置\"->\"应用\"->\"权限管理\"里面找到%s应用，打开存储卡使用权限！",
                    getString(R.string.app_name)));
            return;
        }

        switch (recordState) {
            case start:
                // Old segments are deleted and then RecordService is started; Android O and later
                // need startForegroundService here. The UI does not change in this branch and
                // waits for the start_record event instead.
                FileUtils.deleteDirectory(StoragePaths.getRecordDirPath());
                Intent intent = new Intent(this, RecordService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                break;
            case pause://录制状态  转换为暂停状态

                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                // Adds this segment's length to the total. For example, a segment begun at 10000
                // ms and paused at 15000 ms adds 5000, and the next resume sets the chronometer
                // base 5000 ms back, so the display continues from 00:05.
                accumulatedTime += SystemClock.elapsedRealtime() - segmentStartTime;
                saveButton.setImageResource(com.my.mp3tools.R.mipmap.record_save_on);
                saveButton.setClickable(true);

                deleteButton.setImageResource(com.my.mp3tools.R.mipmap.record_delete_on);

                playButton5.setBackgroundResource(com.my.mp3tools.R.drawable.audio_play_record);
                playButton5.setClickable(true);

                deleteButton.setClickable(true);

                recordState = RecordState.resume;
                recordButton.setImageResource(com.my.mp3tools.R.mipmap.record_mic_paused);

                chronometer.stop();
                RxBus.get().post("record", new Dimension(3, segmentCount));
                isRecording = false;
                pausedTime = chronometer.getText().toString();//记录一下当前时间，之后用来判断时间是否结束
                break;
            case resume://暂停状态 转换为录制状态
                isRecording = true;
                // Any running playback of earlier segments is stopped before a new segment is
                // recorded.
                if (recorder != null && recorder.playing) {
                    if (recorder != null) {
                        recorder.stopRequested = true;
                    }
                    statusText.setText(com.my.mp3tools.R.string.label_record_start);
                    segmentIndex = 0;
                }
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                // The new segment gets the next number, so the first resume after the initial
                // segment 0 records segment 1.
                segmentCount++;
                segmentStartTime = SystemClock.elapsedRealtime();//记录开始录制的时间
                recordState = RecordState.pause;

                chronometer.setBase(SystemClock.elapsedRealtime() - accumulatedTime); //重新开始需要包含暂停时长
                chronometer.start(); //开始计时
                recordButton.setImageDrawable(animationDrawable);//开始动画
                animationDrawable.start();
                RxBus.get().post("record", new Dimension(2, segmentCount));
                // Play, save and delete are disabled while recording, the reverse of the pause
                // branch, which enables them.
                playButton5.setClickable(false);
                playButton5.setBackgroundResource(com.my.mp3tools.R.drawable.audio_play_record_off);

                saveButton.setImageResource(com.my.mp3tools.R.mipmap.record_save_off);
                saveButton.setClickable(false);
                deleteButton.setImageResource(com.my.mp3tools.R.mipmap.record_delete_off);
                deleteButton.setClickable(false);
                break;
        }
    }

    //监听录制数据
    @Subscribe(tags = {@Tag("record")}, thread = EventThread.MAIN_THREAD)
    public void onRecordData(ShortBuffer buffer) {
        // Only every 60th sample within the buffer's length is drawn. A length of 1200 adds
        // samples 0, 60, up to 1140, which is 20 points.
        short[] res = buffer.samples;
        int i = 0;
        while (i < buffer.length) {
            waveView.addSample(res[i]);
            i = i + 60;
        }
    }

    //监听更新
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(TextItem t) {
        String positionStr = t.text;

        // stopSyscIndex deletes synthesizer.pcm from the segment directory; start_record moves the
        // screen into recording through handler message 3.
        if (positionStr.equals("stopSyscIndex")) {
            File file = new File(StoragePaths.getRecordDirPath() + "synthesizer.pcm");
            if (file.exists()) {
                file.delete();
            }
        } else if (positionStr.equals("start_record")) {
            handler.sendEmptyMessage(3);
        }
    }
}
