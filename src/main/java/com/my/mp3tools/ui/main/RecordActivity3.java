/*
 * Records audio in numbered segments through a foreground recording service, replays the segments,
 * and on save merges them into one PCM file and converts it to MP3. The service is driven by
 * "record" RxBus events carrying a Dimension command and the current segmentIndex. The segment
 * files are recordDir/0.pcm, 1.pcm and so on. The field state picks what the next tap on the mic
 * view does: start, pause or resume. The handler and RxBus subscribers run on the main thread and
 * share segmentIndex, playIndex and the chronometer fields with the click handlers. startCover
 * does the merge and conversion on a worker thread, then returns to the UI for the rename dialog.
 */
package com.my.mp3tools.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.my.biz.MyApplication;
import com.my.biz.service.PlayerService;
import com.my.biz.service.RecordService;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.WaveView;
import com.qq.e.R;

import app.util.StrBuilder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import app.net.Dimension;
import app.data.AppInit;
import app.data.StoragePaths;
import app.common.AppHelper;
import d.m.a.callback.IndexCallback;
import app.dialog.DialogCallback;
import app.dialog.FirstOptionListener;
import app.dialog.SecondOptionListener;
import app.dialog.MessageDialog;
import app.ui.listener.RecordDismissListener;
import app.ui.listener.RecordCloseClickListener;
import app.ui.listener.RecordLoopListener;
import app.ui.listener.RecordActivity3SaveClickListener;
import app.ui.listener.RecordActivity3RecorderCallback;
import app.ui.listener.RecordActivity3PcmCallback;
import app.ui.listener.RecordVolumeSeekListener;
import app.ui.listener.RecordRetryDialogListener;
import app.ui.listener.EmptyDialogListener2;
import app.model.ShortBuffer;
import app.model.TextItem;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.ScreenUtil;
import media.AudioPlayer;
import media.PcmPlayer;
import common.util.helper.FileHelper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 录音功能界面
 *
 */
public class RecordActivity3 extends AudioBaseActivity implements Chronometer.OnChronometerTickListener, View.OnClickListener{

    /**
     * Also used as the SharedPreferences key under which playCount is stored and read back.
     */
    public static final String TAG = RecordActivity3.class.getSimpleName();

    public LinearLayout emptyLayout, recordButtonLayout;
    public LinearLayoutCompat playerLayout;
    public ImageView startButton, stopButton, animationView, playButton6;
    public TextView statusText, fileNameText, timeText3, hintText;
    public SeekBar volumeSeekBar;
    public SwitchCompat noiseSwitch;
    public Chronometer chronometer;
    public WaveView waveView;
    public AnimationDrawable micAnimation;

    /**
     * Despite its name, this replays recorded segment files: start(path, pcmCallback) plays one
     * file, and setting stopRequested asks it to stop while playing is true.
     */
    public PcmPlayer recorder;

    public AlertDialog dialog;

    /**
     * Index of the segment being, or last, recorded. Segments run from 0 to segmentIndex
     * inclusive, which is the range mergeSegments and segment playback walk.
     */
    public int segmentIndex = 0;
    public boolean recording = false;
    /**
     * Milliseconds recorded across all finished segments. It is added to at each pause and used to
     * rebase the chronometer on resume, so the display keeps counting from the total.
     */
    public long elapsedTime = 0;
    /**
     * Holds the elapsedRealtime at which the current segment began (set when recording starts or
     * resumes), so the next pause can add that segment's length to elapsedTime.
     */
    public long pauseStart = 0;
    /**
     * Segment currently being replayed by recorder. Handler message 1 advances it, and it is reset
     * to 0 when playback ends or is stopped.
     */
    public int playIndex = 0;

    /**
     * Names the action the next toggleRecording performs: start means nothing is recorded yet,
     * pause means recording is under way, and resume means recording is paused.
     */
    public RecordState state;

    /**
     * Chronometer text captured at the last pause. onChronometerTick stops the chronometer when
     * the display reaches this text again; null disables that check.
     */
    public String lastTime;

    /**
     * Volume passed to the backing-track player each time it is set up for playback.
     */
    public float gainLevel = 0.6f;

    /**
     * Listener handed to recorder.start for every segment file, whether playback is started by a
     * click or by handler message 1.
     */
    public PcmPlayer.DataListener pcmCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record2);
        initStatusBar(findViewById(R.id.toolbar), true);
        setTitleText(getString(R.string.label_panel_recorder));
        // Stored play counter. startCover increments it and writes it back under the same key.
        playCount = (int) AppHelper.getSpValue(this, TAG, 0);
        // Registration is needed for the @Subscribe methods below to get "refresh" and "record"
        // events. onDestroy unregisters it.
        RxBus.get().register(this);
        ButterKnife.bind(this, this.getWindow().getDecorView());

        chronometer = findViewById(R.id.chronometer);
        chronometer.setOnChronometerTickListener(this);
        chronometer.setBase(SystemClock.elapsedRealtime());
        emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.setOnClickListener(this);
        recordButtonLayout = findViewById(R.id.start_layout);
        recordButtonLayout.setOnClickListener(this);
        waveView = findViewById(R.id.record_wave_view);
        animationView = findViewById(R.id.image_view);
        animationView.setOnClickListener(this);
        hintText = findViewById(R.id.hint_text);
        hintText.setOnClickListener(this);
        startButton = findViewById(R.id.save_button);
        startButton.setOnClickListener(this);
        // Pause, stop and playback controls stay inert until the first pause makes them clickable
        // in toggleRecording.
        startButton.setClickable(false);
        stopButton = findViewById(R.id.stop_button);
        stopButton.setOnClickListener(this);
        recordButtonLayout.setClickable(false);
        stopButton.setClickable(false);
        micAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.audio_record_animate);
        // Clears segment files left in the record directory so they cannot be merged into a new
        // recording.
        FileUtils.clearDirectory(StoragePaths.getRecordDirPath());
        state = RecordState.start;
        statusText = findViewById(R.id.position_view);
        statusText.setText(R.string.label_record_start);
        playerLayout = findViewById(R.id.player_layout);
        fileNameText = findViewById(R.id.file_name);
        playButton6 = findViewById(R.id.play_button);
        playButton6.setOnClickListener(this);
        noiseSwitch = findViewById(R.id.noise_switch);
        volumeSeekBar = findViewById(R.id.seekbar);
        timeText3 = findViewById(R.id.time_text);

        findViewById(R.id.reset_button).setOnClickListener(this);

        recorder = new PcmPlayer(new RecordActivity3RecorderCallback(this));

        pcmCallback = new RecordActivity3PcmCallback(this);

        noiseSwitch.setOnCheckedChangeListener(new RecordLoopListener(this));

        volumeSeekBar.setOnSeekBarChangeListener(new RecordVolumeSeekListener(this));

        initPlayer();
    }

    /**
     * Reads the backing track picked in AudioSelectActivity. It uses the same
     * "audio_bundle"/"audios" layout that onNegative in startCover sends back with result code
     * 1000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                // Only the first entry is used, so the list is expected to hold at least one item.
                ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
                currentAudio = audios.get(0);
                fileNameText.setText(FileUtils.getFileName(currentAudio.fileName));
                fileName = FileUtils.getPathWithoutExtension(currentAudio.filePath);
            }

            // The player panel is shown for any non-null result data, even when the result code is
            // not 1000 and no track was read.
            emptyLayout.setVisibility(View.GONE);
            playerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Halts the display when its text equals lastTime. For example, after pausing at "00:00:12", a
     * segment replay started from zero stops the chronometer when it shows 00:00:12 again.
     */
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        String time = chronometer.getText().toString();
        if (lastTime != null && time.equals(lastTime)) {
            chronometer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopService(new Intent(this, RecordService.class));
        // Drops pending messages so none of them reach the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
        // Replay is stopped by flag, so the PcmPlayer stops on its own side rather than at once
        // here.
        if (recorder.playing) recorder.stopRequested = true;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns to the start state: the chronometer is zeroed, the temp directory is cleared, the
     * controls are disabled, the service is stopped and the segment files are deleted.
     */
    public final void resetRecord() {
        chronometer.setBase(SystemClock.elapsedRealtime());
        FileUtils.clearDirectory(StoragePaths.getTmpDirPath());
        lastTime = null;
        elapsedTime = 0;
        state = RecordState.start;
        startButton.setImageResource(R.drawable.audio_pause_gray);
        startButton.setClickable(false);
        stopButton.setImageResource(R.drawable.audio_stop);
        stopButton.setClickable(false);
        recordButtonLayout.setClickable(false);
        // segmentIndex is zeroed before the stop event is posted, so that event carries index 0.
        segmentIndex = 0;
        recordButtonLayout.setBackgroundResource(R.drawable.audio_play_record);
        animationView.setImageResource(R.drawable.ic_waveform);
        hintText.setVisibility(View.VISIBLE);
        // 先让录音器停下，再停服务，并删掉已录的分段
        RxBus.get().post("record", new Dimension(3, segmentIndex));
        stopService(new Intent(this, RecordService.class));
        FileUtils.clearDirectory(StoragePaths.getRecordDirPath());
    }

    /**
     * Merge target in mergeSegments and conversion input in startCover. It lives in the record
     * directory, so clearing that directory also removes it.
     */
    public String getRawFilePath() {
        return StoragePaths.getRecordDirPath() + "raw" + ".pcm";
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reset_button:
            case R.id.empty_layout:
                // Picking a new backing track opens AudioSelectActivity, and its result comes back
                // through onActivityResult.
                ready = false;
                AudioSelectActivity.startForAction(this, -1);
                break;
            case R.id.start_layout:
                // Toggles replay of the recorded segments. A tap while playing requests a stop and
                // rewinds to segment 0. Otherwise replay starts at playIndex and the chronometer
                // restarts from zero.
                if (recorder.playing) {
                    recorder.stopRequested = true;
                    statusText.setText(R.string.label_record_start);
                    playIndex = 0;
                } else {
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    statusText.setText(R.string.label_record_play);
                    recordButtonLayout.setBackgroundResource(R.drawable.audio_play_record);
                    recorder.start(StoragePaths.getRecordDirPath() + (playIndex) + ".pcm", pcmCallback);
                }
                break;
            case R.id.image_view:
                // Recording needs a valid user record and storage permission. Without the
                // permission, the permission screen opens and toggleRecording is not called.
                if (AppInit.getUserRecord().isValid()) {
                    if (!AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this)) {
                        ArrayList<String> permissionDesc = StrBuilder.listOf("读写权限用于保存录音文件,保存您的录音");
                        ArrayList<String> permissionList = new ArrayList<>();
                        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        AppHelper.startPermissionActivity(this, permissionDesc, permissionList);
                        return;
                    }
                    toggleRecording();
                    break;
                }
                // Not logged in: ask the user to log in first
                IndexCallback loginCallback = new IndexCallback() {
                    @Override
                    public void onSelected(int index) {
                        // Only index 1, the login choice, opens the login screen. Any other index
                        // just closes the dialog.
                        if (index == 1) {
                            LoginActivity.start(RecordActivity3.this);
                        }
                    }
                };
                // No dialog is shown once the activity is finishing.
                if (isFinishing()) {
                    break;
                }
                // AppHelper.currentDialog holds one dialog at a time. Any dialog still shown is
                // dismissed before the login prompt takes its place.
                Dialog shownDialog = AppHelper.currentDialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                    AppHelper.currentDialog = null;
                }
                MessageDialog loginDialog = new MessageDialog(this);
                AppHelper.currentDialog = loginDialog;
                loginDialog.title = "温馨提示";
                loginDialog.message = "您尚未登录，请先登录!";
                FirstOptionListener cancelListener = new FirstOptionListener(loginCallback);
                loginDialog.showNegative = true;
                loginDialog.negativeText = "取消";
                loginDialog.negativeListener = cancelListener;
                SecondOptionListener loginListener = new SecondOptionListener(loginCallback);
                loginDialog.showPositive = true;
                loginDialog.positiveText = "登录";
                loginDialog.positiveBackground = com.my.mp3tools.R.drawable.record_dialog_positive_bg;
                loginDialog.positiveTextColor = com.my.mp3tools.R.color.record_dialog_positive_text;
                loginDialog.positiveListener = loginListener;
                loginDialog.show();
                break;
            case R.id.stop_button:
                // The delete confirmation hands the actual reset to RecordRetryDialogListener;
                // cancel does nothing here.
                if (micAnimation != null) {
                    micAnimation.stop();
                }
                new AlertDialog.Builder(RecordActivity3.this).setTitle("是否要删除此条录音？")
                        .setNegativeButton(R.string.label_cancel, new EmptyDialogListener2(this))
                        .setPositiveButton(R.string.label_confirm, new RecordRetryDialogListener(this))
                        .create().show();
                break;
            case R.id.save_button:
                if (micAnimation != null) {
                    micAnimation.stop();
                }
                // Kept in the dialog field so that onDestroy and the rename dialog's positive path
                // can dismiss it.
                dialog = new AlertDialog.Builder(RecordActivity3.this, R.style.nullDialog).create();
                dialog.show();
                Window window = dialog.getWindow();
                ScreenUtil.measure(this);
                int[] screenSize = ScreenUtil.screenSize;
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = screenSize[0];
                lp.height = screenSize[1];
                window.setAttributes(lp);
                // The content view is set after show(), so it replaces the content AlertDialog
                // installs when first shown. The three rows then choose discard, close or save.
                window.setContentView(R.layout.dialog_record_bottom);
                window.findViewById(R.id.layout_discard).setOnClickListener(new RecordDismissListener(this));
                window.findViewById(R.id.layout_normal).setOnClickListener(new RecordCloseClickListener(this));
                window.findViewById(R.id.layout_high_quality).setOnClickListener(new RecordActivity3SaveClickListener(this));
                break;
            case R.id.play_button:
                // Toggles the backing track. A prepared player is paused. Otherwise a new data
                // source is set with looping taken from noiseSwitch and volume gainLevel. With no
                // player or no track, the icon simply goes back to play.
                if (player != null && currentAudio != null) {
                    if (player.isPrepared()) {
                        player.pause();
                        playButton6.setImageResource(R.drawable.audio_play);
                    } else {
                        player.setDataSource(currentAudio.path);
                        player.setLooping(noiseSwitch.isChecked());
                        player.setVolume(gainLevel);
                        playButton6.setImageResource(R.drawable.audio_pause2);
                    }
                } else {
                    playButton6.setImageResource(R.drawable.audio_play);
                }
                break;
        }
    }

    /**
     * Saves the recording: it debounces repeat taps, stops the service, then on a worker thread
     * merges the segments to raw.pcm, converts them to MP3 and offers the rename dialog. onlySave
     * decides whether the segment directory is cleared and the extension dropped from the output.
     */
    @Override
    public void startCover(boolean onlySave) {
        super.startCover(onlySave);
        if (!canPlay) return;
        cancelled = false;
        long now = System.currentTimeMillis();
        // This check blocks taps within 5000 ms of the saved stamp. With a stamp of 1000, a tap at
        // 3000 (gap 2000) is refused, while one at 7000 (gap 6000) goes on and moves the stamp to
        // 7000. A gap of exactly 5000 or a negative gap goes on without updating the stamp.
        boolean foo = (0 < now - AppUtils.timestamp && (now - AppUtils.timestamp < 5000));
        if (foo) {
            FileHelper.log("快速点击");
            Toast.makeText(RecordActivity3.this, "处理中...", Toast.LENGTH_LONG).show();
            return;
        } else if (now - AppUtils.timestamp > 5000) {
            AppUtils.timestamp = now;
        }

        // stopService returns false when no RecordService was running, and in that case the save
        // is abandoned and the recording reset.
        boolean success = stopService(new Intent(this, RecordService.class));
        if (!success) {
            FileHelper.log("内存不足，录制失败");
            Toast.makeText(RecordActivity3.this, "内存不足，录制失败", Toast.LENGTH_LONG).show();
            resetRecord();
            return;
        }
        runOnUiThread(new AudioBaseActivity.LoadingRunnable(this, "处理中..."));

        // The merge and conversion do file I/O, so they run off the UI thread. The result is taken
        // back to the UI thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                converterConfig.setName(DateUtils.getTimestamp());
                converterConfig.setFormat(".pcm");
                converterConfig.setAction(11);
                converterConfig.setPath(StoragePaths.getTmpDirPath());
                // The name is set once from a timestamp, so the .pcm and later .mp3 paths share
                // the same base name.
                outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();

                // Replay and recording are stopped before merging so that the segment files are
                // not merged while still in use.
                pauseRecording();
                mergeSegments(RecordActivity3.this);
                converterConfig.setFormat(".mp3");
                outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + ".mp3";
                AppHelper.convertAudio(getRawFilePath(), outputPath);
                // With onlySave false, the segment directory (raw.pcm included) is cleared, and
                // the MP3 is renamed to its path without extension, which outputPath then follows.
                if (!onlySave) {
                    FileUtils.clearDirectory(StoragePaths.getRecordDirPath());
                    FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);
                }
                // The counter is written back after every conversion, whether the conversion
                // succeeded or not.
                playCount += 1;
                AppHelper.putSpValue(RecordActivity3.this, TAG, playCount);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The rename dialog decides the outcome: positive keeps the user on this
                        // screen with a fresh recorder, and negative returns the new file to the
                        // caller.
                        AppHelper.showRenameDialog(RecordActivity3.this, converterConfig, false, fileName, new DialogCallback() {
                            @Override
                            public void onPositive() {
                                hideLoading();
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                resetRecord();
                            }

                            // Builds a one-item Mp3Info list from converterConfig and returns it
                            // with result code 1000, the same layout onActivityResult reads, then
                            // closes this screen.
                            @Override
                            public void onNegative() {
                                hideLoading();
                                Intent intent = new Intent();
                                intent.setAction("com.my.mp3tools.switch_tab");
                                sendBroadcast(intent);
                                ArrayList<Mp3Info> infos = new ArrayList<>();
                                Mp3Info mp3Info = new Mp3Info();
                                mp3Info.fileName = converterConfig.getFileName();
                                mp3Info.path = converterConfig.getFullPath();
                                mp3Info.author = AppInit.getUserRecord().getName();
                                mp3Info.duration = converterConfig.getDuration();
                                infos.add(mp3Info);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("audios", infos);
                                Intent intent2 = new Intent();
                                intent2.putExtra("audio_bundle", bundle);
                                RecordActivity3.this.setResult(1000, intent2);
                                finish();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Handles "refresh" text events on the main thread. "stopSyscIndex" deletes synthesizer.pcm
     * from the record directory, and "start_record" sends handler message 3, which starts the
     * first segment's UI and clock.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(TextItem textItem) {
        String text = textItem.text;
        if (text.equals("stopSyscIndex")) {
            File file = new File(StoragePaths.getRecordDirPath() + "synthesizer.pcm");
            if (file.exists()) {
                file.delete();
            }
        } else if (text.equals("start_record")) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Both branches continue to toggleRecording only if storage permission is held. Request code 1
     * also records in preferences whether phone-state permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            boolean hasStorage = AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, MyApplication.getInstance());
            if (AppUtils.hasPermission(Manifest.permission.READ_PHONE_STATE, MyApplication.getInstance())) {
                AppHelper.putSpValue(this, "isShowYZS", true);
            }
            if (hasStorage) {
                toggleRecording();
            } else {
                showToast("本功能需要SD卡写入读取权限");
            }
        } else {
            if (AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, MyApplication.getInstance())) {
                toggleRecording();
            } else {
                showToast("本功能需要SD卡写入读取权限");
            }
        }
    }

    /**
     * Values follow the field state: each names what the next toggleRecording call will do, not
     * the current activity.
     */
    public enum RecordState {
        /*开始*/
        start,
        /*恢复录制*/
        resume,
        /*暂停*/
        pause
    }

    /**
     * Joins segments 0..segmentIndex into raw.pcm, each minus its first 44 bytes. For example,
     * with segmentIndex 2, 0.pcm, 1.pcm and 2.pcm are appended in order, and each one is deleted
     * right after its bytes are copied.
     */
    public static void mergeSegments(RecordActivity3 recordActivity3) {
        String recordDirPath = StoragePaths.getRecordDirPath();
        String rawFilePath = recordActivity3.getRawFilePath();
        try (RandomAccessFile rawFile = new RandomAccessFile(rawFilePath, "rw")) {
            // Truncates any earlier raw.pcm, because "rw" mode opens an existing file without
            // clearing it.
            rawFile.setLength(0);
            byte[] buffer = new byte[5 * 1024];
            for (int i = 0; i <= recordActivity3.segmentIndex; i++) {
                String path = String.format("%s%d.pcm", recordDirPath, i);
                try (RandomAccessFile soundFile = new RandomAccessFile(path, "r")) {
                    // skip the 44-byte WAV header of each segment
                    soundFile.seek(44L);
                    int n;
                    while ((n = soundFile.read(buffer)) != -1) {
                        rawFile.write(buffer, 0, n);
                    }
                }
                // Each segment is deleted right after it is copied, so a later merge finds none of
                // them.
                FileUtils.deleteAny(path);
            }
        } catch (Exception e) {
            // Any failure, such as a missing segment file, ends the merge at that point. Segments
            // already copied stay in raw.pcm and are already deleted.
            e.printStackTrace();
        }
    }

    /**
     * Thins incoming samples for the waveform by taking every 60th one. With a length of 1024,
     * indices 0, 60, …, 1020 are drawn, which is 18 points.
     */
    @Subscribe(tags = {@Tag("record")}, thread = EventThread.MAIN_THREAD)
    public void onRecordData(ShortBuffer data) {
        short[] samples = data.samples;
        for (int i = 0; i < data.length; i += 60) {
            waveView.addSample(samples[i]);
        }
    }

    /**
     * Advances the record state machine after checking permissions. Any backing playback service
     * is stopped first. The service is started in the start state, but the clock and state change
     * only when a "start_record" event reaches handler message 3.
     */
    public final void toggleRecording() {
        hintText.setVisibility(View.GONE);
        if (!AppUtils.hasPermission(Manifest.permission.RECORD_AUDIO, this)) {
            ArrayList<String> permissionDesc = StrBuilder.listOf("录音权限用于记录声音,生成您的作品");
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            AppHelper.startPermissionActivity(this, permissionDesc, permissionList);
            return;
        }

        // Clears the stored "loop_index" and tells other players to stop, so only this screen's
        // audio plays while recording.
        AppHelper.removeSpValue(MyApplication.getInstance(), "loop_index");
        RxBus.get().post("refresh", new TextItem("stop_play"));
        Intent intent0 = new Intent(this, PlayerService.class);
        stopService(intent0);

        if (!AppUtils.hasPermission(Manifest.permission.RECORD_AUDIO, this)) {
            AppHelper.showTipDialog(this,
                    String.format("此功能需要使用麦克风录音，您已经禁用录音权限，如需使用此功能，请在\"手机设置\"->\"应用\"->\"权限管理\"里面找到%s应用，打开录音使用权限！", getString(R.string.app_name)));
            return;
        }
        // Storage permission is checked again here, and its absence produces a settings tip
        // instead of a permission request.
        if (!AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this)) {
            AppHelper.showTipDialog(this,
                    String.format("此功能需要将合成作品存储到存储卡，您已经禁用了存储卡权限，如需使用此功能，请在\"手机设置\"->\"应用\"->\"权限管理\"里面找到%s应用，打开存储卡使用权限！", getString(R.string.app_name)));
            return;
        }

        // state is pause while recording and resume while paused, so each case flips it to the
        // other one.
        switch (state) {
            case start:
                // A fresh recording starts from an empty segment directory.
                FileUtils.deleteDirectory(StoragePaths.getRecordDirPath());
                Intent intent = new Intent(this, RecordService.class);
                /*Android 8.0 以上使用上面的*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

                // When a track is chosen and the player is not prepared, the player is released
                // and set up again so the backing track plays along with the recording.
                if (player != null && !player.isPrepared()) {
                    if (currentAudio != null && player != null) {
                        player.release();
                        player.setDataSource(currentAudio.path);
                        player.setLooping(noiseSwitch.isChecked());
                        player.setVolume(gainLevel);
                        playButton6.setImageResource(R.drawable.audio_pause2);
                        break;
                    }

                    playButton6.setImageResource(R.drawable.audio_play);
                }
                break;
            // Pauses recording: the current segment's length is added to elapsedTime, the controls
            // are enabled, the service gets a stop command and the backing track is paused.
            case pause:
                if (micAnimation != null) {
                    micAnimation.stop();
                }
                // For example, a segment begun at 15000 ms and paused at 20000 ms adds 5000 to
                // elapsedTime.
                elapsedTime += SystemClock.elapsedRealtime() - pauseStart;
                startButton.setImageResource(R.drawable.audio_pause);
                startButton.setClickable(true);
                stopButton.setImageResource(R.drawable.audio_stop2);
                recordButtonLayout.setVisibility(View.VISIBLE);
                recordButtonLayout.setClickable(true);
                stopButton.setClickable(true);
                state = RecordState.resume;
                animationView.setImageResource(R.drawable.ic_voice);
                chronometer.stop();
                // Command 3 closes segment segmentIndex.
                RxBus.get().post("record", new Dimension(3, segmentIndex));
                recording = false;
                // Stored so that later segment replay stops the chronometer at the recorded length
                // (see onChronometerTick).
                lastTime = chronometer.getText().toString();

                if (currentAudio != null) {
                    if (player != null) {
                        player.pause();
                        playButton6.setImageResource(R.drawable.audio_play);
                        break;
                    }
                }

                playButton6.setImageResource(R.drawable.audio_play);
                break;
            // Resumes recording into a new segment. Any segment replay is stopped first, because
            // the same chronometer and status text are shared.
            case resume:
                recording = true;
                if (recorder != null && recorder.playing) {
                    recorder.stopRequested = true;
                    statusText.setText(R.string.label_record_start);
                    playIndex = 0;
                }
                if (micAnimation != null) {
                    micAnimation.stop();
                }
                // Incrementing first makes command 2 below name the new file. Segment 0 is written
                // by command 1 from handler message 3.
                segmentIndex++;
                pauseStart = SystemClock.elapsedRealtime();
                state = RecordState.pause;
                // Rebases the clock so it shows the total. With elapsedTime 10000 at now 15000,
                // the base becomes 5000 and the display reads 10 s and keeps counting.
                chronometer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
                chronometer.start();
                animationView.setImageDrawable(micAnimation);
                micAnimation.start();
                RxBus.get().post("record", new Dimension(2, segmentIndex));
                recordButtonLayout.setClickable(false);
                recordButtonLayout.setVisibility(View.INVISIBLE);
                startButton.setImageResource(R.drawable.audio_pause_gray);
                startButton.setClickable(false);
                stopButton.setImageResource(R.drawable.audio_stop);
                stopButton.setClickable(false);

                // The backing track is restarted through the underlying MediaPlayer, so it
                // continues from where the pause left it.
                if (currentAudio != null && player != null) {
                    AudioPlayer audioPlayer = player.player;
                    if (audioPlayer != null) {
                        MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                    playButton6.setImageResource(R.drawable.audio_pause2);
                } else {
                    playButton6.setImageResource(R.drawable.audio_play);
                }
                break;
        }
    }

    /**
     * Stops replay, animation, clock and the service's current segment with command 3. startCover
     * calls it before merging, from its worker thread.
     */
    public final void pauseRecording() {
        if (recorder.playing) {
            recorder.stopRequested = true;
        }
        if (micAnimation != null) {
            micAnimation.stop();
        }
        if (chronometer != null) {
            chronometer.stop();
        }

        RxBus.get().post("record", new Dimension(3, segmentIndex));
        recording = false;
    }

    /**
     * The handler is created during construction without an explicit Looper, so it uses the
     * constructing thread's looper. Returning false leaves no other handling for these messages.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Chains segment replay: each message moves on to the next file until playIndex
                // passes segmentIndex, then the clock stops and replay rewinds to 0.
                case 1:
                    // play the next recorded segment, or finish playback
                    playIndex++;
                    if (playIndex <= segmentIndex) {
                        recorder.start(StoragePaths.getRecordDirPath() + (playIndex) + ".pcm", pcmCallback);
                    } else {
                        playIndex = 0;
                        statusText.setText(R.string.label_record_start);
                        chronometer.stop();
                    }
                    break;
                // Adds one waveform sample boxed as a Short in msg.obj.
                case 2:
                    Short value = (Short) msg.obj;
                    waveView.addSample(value);
                    break;
                // Starts the first segment: command 1 goes out with the current segmentIndex, the
                // segment start time is stamped for the next pause, and state becomes pause so the
                // next toggle pauses.
                case 3:
                    RxBus.get().post("record", new Dimension(1, segmentIndex));
                    pauseStart = SystemClock.elapsedRealtime();
                    long minutes = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000 / 60;
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    // The "00:%s" format puts a fixed "00:" field in front of the chronometer's
                    // own time text.
                    chronometer.setFormat("00:%s");
                    chronometer.start();
                    state = RecordState.pause;
                    animationView.setImageDrawable(micAnimation);
                    micAnimation.start();
                    recording = true;
            }
            return false;
        }
    });
}
