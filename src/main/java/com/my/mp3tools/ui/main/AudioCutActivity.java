/*
 * Lets the user pick a range of one audio file, trim it to that range with AudioTrimmer, then
 * preview or export the result. The start comes from the launch bundle or a picker result, and the
 * first Mp3Info in the list becomes currentAudio. WaveCutView drag callbacks update cutStartMs and
 * cutEndMs through setCutRange. Both the play and done buttons go through startCover, which writes
 * a timestamped file in the temp directory. The ready flag records whether outputPath still
 * matches the current range, so a repeat press reuses the file instead of trimming again.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.WaveCutView;
import com.umeng.analytics.MobclickAgent;

import app.common.AppHelper;
import app.audio.ffmpeg.AudioTrimmer;
import app.audio.ffmpeg.CommandCallback;
import app.data.StoragePaths;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Playback and loading state (player, canPlay, currentAudio, ready, outputPath, converterConfig)
 * lives in AudioBaseActivity and is shared with it.
 */
public class AudioCutActivity extends AudioBaseActivity implements WaveCutView.DragListener {

    public static final String TAG = AudioCutActivity.class.getSimpleName();

    public ImageView playIv;

    public WaveCutView waveCutView;

    public TextView cutRangeTv;

    public SeekBar progressSeekBar;

    public TextView timeText2;

    /**
     * Request code 1000 is the same value that onActivityResult checks as the result code.
     */
    public static void launch(Activity activity, ArrayList<Mp3Info> audios) {
        Intent intent = new Intent(activity, AudioCutActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("audios", audios);
        intent.putExtra("audio_bundle", bundle);
        activity.startActivityForResult(intent, 1000);
    }

    @BindView(R.id.anchor_iv)
    public ImageView mAnchorIv;

    @BindView(R.id.tv_audio_title)
    public TextView mAudioTitle;

    @BindView(R.id.tv_artist)
    public TextView mArtistTv;

    @BindView(R.id.tv_duration)
    public TextView mDurationTv;

    /**
     * The range is in milliseconds. setCutRange sets it from drags, and loading a new audio resets
     * it to 0 through its full duration.
     */
    public int cutStartMs = 0;
    public int cutEndMs;
    public TextView positionTv;

    /**
     * Reloads the screen for the audio returned by the picker. The range is reset to the whole
     * track, and the select button is swapped for the start panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (1000 == resultCode) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
                currentAudio = audios.get(0);
                mAudioTitle.setText(FileUtils.getFileName(currentAudio.url));
                mArtistTv.setText("作者：" + currentAudio.artist);
                mDurationTv.setText("时长：" + currentAudio.duration);
                String formatDuration = MediaUtil.formatDuration(currentAudio.duration);
                timeText2.setText(formatDuration);
                mAnchorIv.setImageResource(R.mipmap.music);
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");// 构造方法的字符格式这里如果小数不足1位，会以0补足.
                String cutDur = decimalFormat.format(currentAudio.duration / 1000.0);// format 返回的是字符串
                cutRangeTv.setText("截取时间为：" + cutDur + "秒");
                fileName = FileUtils.getPathWithoutExtension(currentAudio.title);
            }
            // This runs for any non-null data, so currentAudio must already be set whenever the
            // result code is not 1000.
            waveCutView.setTotalDur(currentAudio.duration);
            cutStartMs = 0;
            cutEndMs = (int) currentAudio.duration;
            findViewById(R.id.select_btn).setVisibility(View.GONE);
            findViewById(R.id.start_ll).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_cut);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.menu_cut));
        initStatusBar(findViewById(R.id.toolbar), true);
        initPlayer();
        waveCutView = findViewById(R.id.cut_view);
        waveCutView.setDragListener(this);
        cutRangeTv = findViewById(R.id.cut_range_tv);
        // No audio is loaded yet, so cutEndMs is still 0 and the label reads 0.0 seconds until a
        // track arrives.
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");// 构造方法的字符格式这里如果小数不足1位，会以0补足.
        String cutDur = decimalFormat.format(cutEndMs / 1000.0);// format 返回的是字符串
        cutRangeTv.setText("截取时间为：" + cutDur + "秒");
        playIv = findViewById(R.id.play_iv);
        progressSeekBar = findViewById(R.id.seekbar);
        positionTv = findViewById(R.id.position_tv);
        findViewById(R.id.done_btn).setOnClickListener(clickListener);
        findViewById(R.id.play_iv).setOnClickListener(clickListener);
        // playCount is stored in preferences under the TAG key and goes up by one on each export.
        playCount = (int) AppHelper.getSpValue(this, TAG, 0);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, not on every progress change during a
                // drag.
                player.seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        timeText2 = (TextView) findViewById(R.id.text_time_2);

        findViewById(R.id.done_btn).setOnClickListener(clickListener);
        findViewById(R.id.select_btn).setOnClickListener(clickListener);
        findViewById(R.id.select_audio_iv).setOnClickListener(clickListener);

        // Handles the case where launch() passed audio in the intent. cutStartMs keeps its initial
        // 0 here.
        if (null != getIntent().getBundleExtra("audio_bundle")) {
            Bundle bundle = getIntent().getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
            currentAudio = audios.get(0);
            mAudioTitle.setText(currentAudio.title);
            mArtistTv.setText("作者：" + currentAudio.artist);
            mDurationTv.setText("时长：" + currentAudio.duration);
            String formatDuration = MediaUtil.formatDuration(currentAudio.duration);
            timeText2.setText(formatDuration);
            mAnchorIv.setImageResource(R.mipmap.music);

            waveCutView.setTotalDur(currentAudio.duration);
            cutEndMs = (int) currentAudio.duration;
            findViewById(R.id.select_btn).setVisibility(View.GONE);
            findViewById(R.id.start_ll).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by WaveCutView when a handle is dragged. For example, a start of 1500 and an end of
     * 9700 gives 8200 ms, shown as 8.2 seconds.
     */
    @Override
    public void setCutRange(int cutStartMs, int cutEndMs) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");// 构造方法的字符格式这里如果小数不足1位，会以0补足.
        String cutDur = decimalFormat.format((cutEndMs - cutStartMs) / 1000.0);// format 返回的是字符串
        cutRangeTv.setText("截取时间为：" + cutDur + "秒");
        this.cutStartMs = cutStartMs;
        this.cutEndMs = cutEndMs;
        // Any earlier trimmed file no longer matches the new range, so the next play or done press
        // must trim again.
        ready = false;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.play_iv:
                    // Hands these views to the base class's playback fields so it can update them
                    // while the trimmed file plays.
                    playButton = playIv;
                    progressBar = progressSeekBar;
                    timeText = positionTv;
                    if (player.isPlaying()) {
                        player.pause();
                        playIv.setImageResource(R.mipmap.play_s);
                    } else {
                        // needPause true means trim and then preview the result instead of
                        // exporting it.
                        startCover(true);
                    }
                    break;
                case R.id.done_btn:
                    // needPause false means trim if needed, then count the export and leave
                    // through exportAndGoHome.
                    startCover(false);
                    break;
                case R.id.select_btn:
                case R.id.select_audio_iv:
                    ready = false;
                    // Clearing ready makes the next press re-trim, since the picked audio will
                    // replace currentAudio.
                    AudioSelectActivity.startForAction(AudioCutActivity.this, -1);
                    break;
            }
        }
    };

    /**
     * Runs the trim job, or reuses its earlier output, and then previews or exports. The base
     * implementation runs first, and canPlay decides whether anything here happens.
     */
    @Override
    public void startCover(boolean needPause) {
        super.startCover(needPause);
        MobclickAgent.onEvent(this, "HuaWeiErr", TAG + "saveWork start: ");
        if (!canPlay) {
            return;
        }
        if (null == currentAudio || StringUtils.isEmptyString(currentAudio.path)) {
            showToast("请选择背景音频文件！");
            return;
        }
        // If the range has not changed since the last successful trim, the existing outputPath is
        // played or exported without running the trimmer again.
        if (ready) {
            if (needPause) {
                player.play(outputPath);
            }else{
                AppHelper.putSpValue(this, TAG, ++playCount);
                exportAndGoHome();
            }
            return;
        }
        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".mp3");
        converterConfig.setAction(3);
        converterConfig.setPath(StoragePaths.getTmpDirPath());
        // Builds the output path from the temp directory, the timestamp name and the .mp3 format.
        // For example, a timestamp of T gives tmp/T.mp3.
        outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();
        inputPath = currentAudio.path;
        usedTempFile = false;
        // Input with a pcm extension is first converted to a WAV next to the output
        // (tmp/T.mp3.wav), and usedTempFile marks it for deletion afterwards.
        if (FileUtils.getFileExtension(inputPath).contains("pcm")) {
            inputPath = outputPath + ".wav";
            AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
            usedTempFile = true;
        }
        // outputPath already ends with the format; on success it is renamed to tmp/<name>, where the save dialog looks
        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));
        // The callback does all follow-up work, so outputPath, ready and the duration label change
        // only after the trimmer reports a result.
        CommandCallback callback = new CommandCallback() {
            @Override
            public void onComplete(int returnCode, String msg) {
                MobclickAgent.onEvent(AudioCutActivity.this, "HuaWeiErr", TAG + "cmdResult returnCode: " + returnCode);
                // A code of 0 means success: drop the extension, show the real duration of the new
                // file, then preview or export. After that, mark the output as current.
                if (returnCode == 0) {
                    FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);
                    timeText2.setText(MediaUtil.formatDuration(MediaUtil.getDuration(outputPath)));
                    if (needPause) {
                        player.play(outputPath);
                    } else {
                        AppHelper.putSpValue(AudioCutActivity.this, TAG, ++playCount);
                        exportAndGoHome();
                    }
                    ready = true;
                } else if (returnCode == 255) {
                    ready = false;
                } else {
                    ready = false;
                    showToast("操作失败，文件不支持或已损坏");
                }
                hideLoading();
                // The temporary WAV is removed on every outcome, after the loading indicator is
                // hidden.
                if (usedTempFile) {
                    FileUtils.deleteIfExists(inputPath);
                }
            }

            @Override
            public void onProgress(int value) {

            }
        };
        // The trimmer is given the current millisecond range and reports back through the
        // callback. No reference to it is kept.
        new AudioTrimmer(inputPath, outputPath, cutStartMs, cutEndMs, callback);
    }

}
