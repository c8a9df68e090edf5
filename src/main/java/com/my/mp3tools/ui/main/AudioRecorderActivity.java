/*
 * Runs a pause-and-resume audio recording screen. Each start or resume click posts a "record" bus
 * event, a Dimension carrying an action code (1 start, 2 resume, 3 pause) and the segment index,
 * to the recording service that serviceIntent starts. The chronometer meanwhile adds up recorded
 * time across pauses, and sample buffers from the bus are drawn on the wave view. Segments are
 * numbered 0 to segmentCount in the record directory; trying or saving joins them into one .pcm
 * file past their 44-byte headers and converts that file to .mp3. initPlayer must run in onCreate
 * before any click, because it creates serviceIntent and converterConfig.
 */
package com.my.mp3tools.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.biz.service.RecordService;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.view.WaveView;
import com.qq.e.R;

import app.util.StrBuilder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import app.data.entity.WorkData;
import app.common.AppHelper;
import app.data.AppInit;
import app.data.StoragePaths;
import app.net.Dimension;
import app.model.ShortBuffer;
import app.model.TextItem;
import app.player.control.PlayerController;
import app.ui.listener.RecordActionListener;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 音频录制界面
 * 支持音频采样实时显示波形
 * 使用{@link WaveView}来显示波形
 */
public class AudioRecorderActivity extends AudioBaseActivity implements Chronometer.OnChronometerTickListener {
    /**
     * First segment index read by mergeSegments; segment files are named "<record
     * dir><index>.pcm".
     */
    public static final int DEFAULT_INDEX = 0;//默认的录制片段的偏移量
    public Intent serviceIntent;
    /**
     * 暂停时计时器显示的时间，计时到此时间时停止计时
     */
    public String pausedTimeText;
    /**
     * pausedElapsed adds up the milliseconds recorded in earlier segments, and segmentStart is the
     * elapsedRealtime at which the current segment began; e.g. after 5 s of recording and a pause,
     * pausedElapsed is 5000, so on resume the chronometer base is set 5000 ms back and it shows
     * 00:05.
     */
    public long pausedElapsed = 0, segmentStart = 0;
    public int tickCount = 0;//计时器计数次数，超过录制片段数时停止计时
    /**
     * Index of the current, last segment: 0 for the first, so segmentCount + 1 segments exist on
     * disk.
     */
    public int segmentCount = 0;

    /**
     * Names what the next start-button click does, not what is happening now: pause means
     * recording is in progress, resume means it is paused.
     */
    public RecordState state;

    /**
     * 录音最终输出的mp3文件的绝对路径
     */
    public String savedFilePath;
    @BindView(R.id.chronometer)
    public Chronometer chronometer;
    @BindView(R.id.waveView)
    public WaveView waveView;
    @BindView(R.id.waveEmptyView)
    public TextView waveEmptyView;
    @BindView(R.id.status)
    public TextView status;
    @BindView(R.id.restartBtn)
    public ImageView restartBtn;
    @BindView(R.id.startBtn)
    public ImageView startBtn;
    @BindView(R.id.tryBtn)
    public Button tryBtn;
    @BindView(R.id.saveBtn)
    public ImageView saveBtn;

    /**
     * 更新UI的handle
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                //计数超过录制片段数时停止计时
                case 1:
                    if (++tickCount > segmentCount) {
                        chronometer.stop();
                    }
                    break;
                case 2:
                    //画图
                    waveView.addSample((Short) message.obj);
                    break;
                case 3:
                    //开始录音
                    converterConfig.setName(DateUtils.getTimestamp());
                    converterConfig.setFormat(".pcm");
                    converterConfig.setAction(11);
                    converterConfig.setPath(StoragePaths.getTmpDirPath());

                    outputPath = StrBuilder.buildFilePath(converterConfig, new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName()));
                    //通知开始录音
                    RxBus.get().post("record", new Dimension(1, segmentCount, converterConfig));
                    segmentStart = SystemClock.elapsedRealtime();
                    long timeCount = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000 / 60;
                    // The base is reset to now so the display starts from zero, and "00:%s" puts a
                    // fixed hour field before the chronometer's MM:SS text.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.setFormat("00:%s");
                    chronometer.start();
                    // The next click will pause this segment.
                    state = RecordState.pause;
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_audio_recorder);
        initStatusBar(findViewById(R.id.tool_bar), true);
        setTitleText(getString(R.string.press_mic_to_record));
        // Registers the "record" and "refresh" subscribers below; onDestroy unregisters them.
        RxBus.get().register(this);
        // Fills the view fields; this must come before the chronometer calls that follow.
        ButterKnife.bind(this, getWindow().getDecorView());
        //重置到初始状态
        state = RecordState.start;
        chronometer.setOnChronometerTickListener(this);
        //设置录制计时器的起始时间
        chronometer.setBase(SystemClock.elapsedRealtime());
        initPlayer();
    }

    /**
     * Returns to the initial state: the chronometer back at zero, no pause marker, the action
     * buttons disabled, segment index 0, the segment files deleted and the service stopped. It
     * runs when the user confirms the restart dialog.
     */
    public final void resetRecording() {
        chronometer.setBase(SystemClock.elapsedRealtime());
        //清除暂停时记录的时间
        pausedTimeText = null;
        pausedElapsed = 0;
        // Clearing ready makes the next save merge again instead of reusing the file that was
        // tried.
        ready = false;
        state = RecordState.start;

        saveBtn.setEnabled(false);
        restartBtn.setEnabled(false);
        tryBtn.setEnabled(false);
        segmentCount = 0;
        startBtn.setImageResource(com.my.mp3tools.R.mipmap.record_mic_start);
        //重置后清除缓存的录音文件
        FileUtils.clearDirectory(StoragePaths.getRecordDirPath());

        Intent intent = new Intent(this, RecordService.class);
        this.stopService(intent);
    }

    /**
     * 根据每一个录制段文件，合并音频
     */
    public final void mergeSegments() {
        //暂存录音文件夹
        String fileDir = StoragePaths.getRecordDirPath();
        //保存最终录音的输出文件
        String trimPath = outputPath;
        try (RandomAccessFile outputFile = new RandomAccessFile(trimPath, "rw")) {
            RandomAccessFile segment;
            byte[] buffer = new byte[5 * 1024];
            int byteCount;
            // The bound is inclusive because segmentCount is the index of the last segment, not
            // the number of segments.
            for (int i = DEFAULT_INDEX; i <= segmentCount; i++) {
                String segmentPath = String.format("%s%d.pcm", fileDir, i);
                segment = new RandomAccessFile(segmentPath, "r");
                try {
                    //44个字节是跳过头文件
                    segment.seek(44);
                    while ((byteCount = segment.read(buffer)) != -1) {
                        outputFile.write(buffer, 0, byteCount);
                    }
                } finally {
                    segment.close();
                }
            }
            outputFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并录音片段并转换为mp3文件
     *
     * @param reset 为false时清空录音暂存文件并修改最终输出文件的名字
     */
    public final void saveRecording(boolean reset) {
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".pcm");
        converterConfig.setAction(11);
        converterConfig.setPath(StoragePaths.getTmpDirPath());
        //暂存录音输出文件-绝对路径
        outputPath = StrBuilder.buildFilePath(converterConfig, new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName()));
        //停止计时并通知暂停录音
        pauseTimer();
        mergeSegments();
        //保存最终输出文件-绝对路径
        converterConfig.setFormat(".mp3");
        // For a name T the target is the tmp directory plus T plus ".mp3".
        savedFilePath = StoragePaths.getTmpDirPath() + converterConfig.getName() + ".mp3";
        AppHelper.convertAudio(outputPath, savedFilePath);
        //如果点击的是保存按钮，直接保存录音最终输出文件
        if (!reset) {
            //如果点击的是保存按钮，清空录音暂存文件
            FileUtils.clearDirectory(StoragePaths.getRecordDirPath());
            // The merged mp3 is renamed to its path without the extension, and outputPath then
            // refers to that renamed file.
            FileUtils.renameFile(savedFilePath, FileUtils.getPathWithoutExtension(savedFilePath));//保存最终合成的文件,并修改最终合成文件的名字和格式
            outputPath = FileUtils.getPathWithoutExtension(savedFilePath);
        }
    }

    /**
     * 暂停记录记录器
     */
    public final void pauseTimer() {
        if (chronometer != null) {
            chronometer.stop();
        }
        //通知暂停录音
        RxBus.get().post("record", new Dimension(3, segmentCount));
    }

    @OnClick({R.id.backBtn, R.id.restartBtn, R.id.startBtn, R.id.saveBtn, R.id.tryBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn://返回
                // Deletes the recorded segments before leaving the screen.
                FileUtils.clearDirectory(StoragePaths.getRecordDirPath());
                finish();
                break;
            case R.id.restartBtn://重录，删除刚刚录制的内容
                // Nothing changes unless the user confirms; confirming resets the recording and
                // returns the wave area to its empty placeholder.
                new AlertDialog.Builder(this)
                        .setTitle("是否要删除此条录音？")
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                resetRecording();
                                status.setText("");
                                waveEmptyView.setVisibility(View.VISIBLE);
                                waveView.setVisibility(View.GONE);
                                waveView.dataList.clear();
                                waveView.reset();
                                waveView.invalidate();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.startBtn://开始录制
                //检查存储权限
                if (!AppUtils.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE", this)) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("读写权限用于保存录音文件,保存您的录音");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    AppHelper.startPermissionActivity(this, tips, permissions);
                    return;
                }

                //动态权限申请
                if (!AppUtils.hasPermission("android.permission.RECORD_AUDIO", this)) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("录音权限用于记录声音,生成您的作品");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.RECORD_AUDIO");
                    AppHelper.startPermissionActivity(this, tips, permissions);
                    return;
                }

                //录音权限被禁用时提示到设置中打开
                if (!AppUtils.hasPermission("android.permission.RECORD_AUDIO", this)) {
                    String tips = String.format("此功能需要使用麦克风录音，您已经禁用录音权限，如需使用此功能，请在\"手机设置\"->\"应用\"->\"权限管理\"里面找到%s应用，打开录音使用权限！", getString(R.string.app_name));
                    AppHelper.showTipDialog(this, tips);
                    return;
                }

                //存储权限被禁用时提示到设置中打开
                if (!AppUtils.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE", this)) {
                    String tips = String.format("此功能需要将合成作品存储到存储卡，您已经禁用了存储卡权限，如需使用此功能，请在\"手机设置\"->\"应用\"->\"权限管理\"里面找到%s应用，打开存储卡使用权限！", getString(R.string.app_name));
                    AppHelper.showTipDialog(this, tips);
                    return;
                }

                switch (state) {
                    //从初始状态->开始录音->启动录制记录的线程
                    case start:
                        // The service is started here, but recording itself begins when the
                        // "start_record" event posted below reaches onRefresh, which sends handler
                        // message 3.
                        this.startService(serviceIntent);
                        state = RecordState.pause;
                        startBtn.setImageResource(com.my.mp3tools.R.mipmap.record_mic_recording);
                        saveBtn.setEnabled(false);
                        restartBtn.setEnabled(false);
                        waveEmptyView.setVisibility(View.GONE);
                        waveView.setVisibility(View.VISIBLE);
                        status.setText("录音中...");
                        //新的录制任务
                        RxBus.get().post("refresh", new TextItem("start_record"));
                        break;
                    case resume://从暂停状态->继续录制
                        startBtn.setImageResource(com.my.mp3tools.R.mipmap.record_mic_recording);
                        tryBtn.setEnabled(false);
                        tryBtn.setBackgroundResource(R.drawable.try_selector);
                        saveBtn.setEnabled(false);
                        restartBtn.setEnabled(false);
                        status.setText("录音中...");
                        // Moving to the next index gives the new segment its own file, and action
                        // 2 carries that index to the service.
                        segmentCount++;
                        ready = false;
                        segmentStart = SystemClock.elapsedRealtime();
                        state = RecordState.pause;
                        chronometer.setBase(SystemClock.elapsedRealtime() - pausedElapsed);
                        chronometer.start();
                        //新的录制任务
                        RxBus.get().post("record", new Dimension(2, segmentCount, converterConfig));
                        break;
                    case pause://从录制状态->暂停录制

                        startBtn.setImageResource(com.my.mp3tools.R.mipmap.record_mic_paused);
                        tryBtn.setEnabled(true);
                        tryBtn.setBackgroundResource(R.drawable.try_selector);
                        saveBtn.setEnabled(true);
                        restartBtn.setEnabled(true);
                        status.setText("暂停");
                        // Adds the length of the segment just recorded; e.g. a segment started
                        // 3000 ms ago with 5000 already stored gives 8000.
                        pausedElapsed += SystemClock.elapsedRealtime() - segmentStart;
                        state = RecordState.resume;
                        chronometer.stop();
                        //通知暂停录音
                        RxBus.get().post("record", new Dimension(3, segmentCount));
                        // onChronometerTick stops the chronometer whenever its text equals this
                        // stored value.
                        pausedTimeText = chronometer.getText().toString();//记录暂停的时间
                        break;
                }
                break;
            case R.id.tryBtn://录制片段试听,合并后直接生成音频
                //生成的是MP3文件
                saveRecording(true);
                player.setDataSource(savedFilePath);
                ready = true;
                break;
            case R.id.saveBtn://保存文件
                // Saving needs a valid user record, or the login dialog is shown. A non-VIP user
                // with freeTimes at 0 or below is sent to VipActivity without using up a count.
                // Otherwise the tried mp3 is reused if ready, or a new one is made, and freeTimes
                // drops by one before the dialog is answered; e.g. 1 becomes 0, and the next save
                // by a non-VIP user opens VipActivity.
                if (AppInit.getUserRecord().isValid()) {
                    //免费次数用完且不是会员时跳转到会员页面
                    if (AppHelper.getLong(this, "freeTimes", 0L) <= 0L && !AppInit.isVip()) {
                        VipActivity.launch(this);
                        break;
                    }
                    if (ready) {
                        AppHelper.showConfirmDialog(this, "是否保存？", "是否保存文件", new RecordActionListener(this));
                    } else {
                        saveRecording(false);
                        AppHelper.showConfirmDialog(this, "是否保存？", "是否保存文件", new RecordActionListener(this));
                    }
                    AppHelper.putLong(this, "freeTimes", AppHelper.getLong(this, "freeTimes", 0L) - 1L);
                    break;
                }
                showLoginDialog();
                break;
        }
    }

    /**
     * 收到录音数据时绘制波形
     *
     * @param shortBuffer 录音采样数据
     */
    @Subscribe(tags = {@Tag("record")}, thread = EventThread.MAIN_THREAD)
    public void onRecordData(ShortBuffer shortBuffer) {
        short[] data = shortBuffer.samples;
        //每隔60个采样绘制一个点
        for (int index = 0; index < shortBuffer.length; index += 60) {
            waveView.addSample(data[index]);
        }
    }

    /**
     * 波形数据刷新
     *
     * @param data 录音采样数据
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onWaveRefresh(ShortBuffer data) {
        //每隔60个采样绘制一个点
        for (int index = 0; index < data.length; index += 60) {
            waveView.addSample(data.samples[index]);
        }
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(TextItem textItem) {
        String message = textItem.text;
        if (message.equals("stopSyscIndex")) {
            File file = new File(StoragePaths.getTmpDirPath() + "synthesizer.pcm");
            if (file.exists()) {
                file.delete();
            }
        } else if (message.equals("start_record")) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before stopping the service, so no bus events reach views that are being
        // torn down.
        RxBus.get().unregister(this);
        this.stopService(serviceIntent);
    }

    @Override
    public void initPlayer() {
        player = PlayerController.getInstance();
        // Deletes segment files left from earlier sessions, so they cannot be merged into a new
        // recording.
        FileUtils.clearDirectory(StoragePaths.getRecordDirPath());
        serviceIntent = new Intent();
        serviceIntent.setClass(this, RecordService.class);
        //初始化最终转换设置设置
        converterConfig = new WorkData();
    }

    /**
     * 处理当前录制按钮的状态
     */
    public enum RecordState {
        //初始状态，点击开始录音
        start,
        //已暂停，点击继续录音
        resume,
        //录音中，点击暂停录音
        pause
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // The tick stops the chronometer when its text reaches the time saved at the last pause;
        // pausedTimeText is null until the first pause and after a reset, so no stop happens then.
        String currentTime = chronometer.getText().toString();
        String totalTime = pausedTimeText;
        if (totalTime != null && currentTime.equals(totalTime)) {
            chronometer.stop();
        }
    }
}
