/*
 * Runs the audio cutting screen. The user picks a range on a waveform view, sets volume, speed,
 * fade-in, fade-out and output format, then previews or exports the result. WaveCutView2 reports
 * range changes through onDurationChanged, and onProgress keeps the preview inside the range (keep
 * mode) or skips over it (remove mode). startCover either runs one recorder job, or builds two
 * TrackState segments around the removed range and hands them to cutAudio, which processes them
 * one at a time through CommandCallback and then generates a silent track for merging. The ready
 * flag marks outputPath as matching the current settings; the handlers here clear it on each edit.
 */
package com.my.mp3tools.ui.main;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.WaveCutView2;
import com.umeng.analytics.MobclickAgent;

import app.util.StrBuilder;

import app.data.StoragePaths;
import app.common.AppHelper;
import app.dialog.ActionSheetFragment;
import app.ui.listener.CutProgressListener;
import app.ui.listener.CutTimeListener;
import app.ui.listener.CutSeekStopListener;
import app.ui.listener.CutVolumeSeekListener;
import app.ui.listener.CutSpeedSeekListener;
import app.ui.listener.CutProcessCallback;
import app.ui.listener.CutMergeCallback;
import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.SilenceGenerator;
import media.AudioPlayer;
import app.player.track.TrackState;
import app.util.MediaUtil;
import app.util.StringUtils;
import app.util.DateUtils;
import app.util.FileUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频剪辑页面
 */
public class AudioCutActivity2 extends AudioBaseActivity implements WaveCutView2.DragListener {
    /**
     * Also used as the SharedPreferences key that stores playCount (read in onCreate, incremented
     * on each export of a ready result).
     */
    public static final String TAG = AudioCutActivity2.class.getSimpleName();

    public ImageView playButton2;
    public TextView selectedTimeText;
    public TextView durationText;
    public SeekBar positionSeekBar;
    public SeekBar volumeSeekBar;
    public SeekBar speedSeekBar;
    public TextView infoText;
    public TextView volumeText;
    public TextView speedText;
    public TextView fadeInText;
    public TextView fadeOutText;
    public TextView selectButton;
    public TextView formatButton;

    //选中的开始时间和结束时间 ms
    public int startPosition = 0, endPosition;
    //淡入时间 淡出时间 s
    public int fadeInSeconds = 0, fadeOutSeconds = 0;
    //音量
    public float volume = 1.0f;
    //语速
    public float speed = 1.0f;
    //截取模式 0---保留选中部分 1---去除选中部分
    public int cropMode = 0;
    //输出编码格式
    public String format = "mp3";
    //可选编码格式
    public String[] formats = new String[]{"mp3", "aac", "mov", "wav", "flac", "m4a", "wma"};
    //中间变量音频路径
    public String outputPath2 = "";
    //各段可播放时长之和 ms
    public long totalDuration = 0;

    /**
     * Reports selection drags back to this activity through DragListener; setTotalDur gives it the
     * clip length in ms, so it is called whenever a clip is loaded.
     */
    public WaveCutView2 waveView;

    /**
     * 当前选中编辑的音频的剩余部分
     */
    public List<TrackState> segments;

    /**
     * A single handler for every button on the screen. Most edits clear ready, so the next preview
     * or export rebuilds the output instead of reusing a stale file.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_select_audio://切换音频
                    // Clears ready before the selection screen opens; onActivityResult later
                    // resets the range for the new clip.
                    ready = false;
                    AudioSelectActivity.startForAction(AudioCutActivity2.this, -1);
                    break;
                case R.id.id_volume_reset:
                    //重置音量
                    volumeSeekBar.setProgress(100);
                    volumeText.setText("100%");
                    player.setVolume(0.5f);
                    ready = false;
                    break;
                case R.id.id_speed_reset:
                    //重置语速
                    speedSeekBar.setProgress(100);
                    speedText.setText("x1.00");
                    player.setSpeed(1.00f);
                    ready = false;
                    break;
                case R.id.layout_play:
                    togglePlayback();
                    break;
                case R.id.layout_add_seek1://添加淡入时间
                    // Fades are kept within 0..10 seconds. ready is cleared only when the value
                    // really changes, so pressing at a limit keeps an existing output.
                    if (fadeInSeconds < 10) {
                        fadeInSeconds++;
                        fadeInText.setText(fadeInSeconds + "秒");
                        ready = false;
                    }
                    break;
                case R.id.layout_delete_seek1://去除淡入时间
                    if (fadeInSeconds > 0) {
                        fadeInSeconds--;
                        fadeInText.setText(fadeInSeconds + "秒");
                        ready = false;
                    }
                    break;
                case R.id.layout_add_seek2://添加淡出时间
                    if (fadeOutSeconds < 10) {
                        fadeOutSeconds++;
                        fadeOutText.setText(fadeOutSeconds + "秒");
                        ready = false;
                    }
                    break;
                case R.id.layout_delete_seek2://去除淡出时间
                    if (fadeOutSeconds > 0) {
                        fadeOutSeconds--;
                        fadeOutText.setText(fadeOutSeconds + "秒");
                        ready = false;
                    }
                    break;
                case R.id.open_button: {//开始时间
                    AudioPlayer audioPlayer = player.player;
                    // Moves the range start to the current playback position, or to 0 when no
                    // underlying AudioPlayer exists yet.
                    waveView.setStartDur(audioPlayer != null ? audioPlayer.getPosition() : 0);
                    ready = false;
                    break;
                }
                case R.id.close_button: {//结束时间
                    AudioPlayer audioPlayer = player.player;
                    waveView.setEndDur(audioPlayer != null ? audioPlayer.getPosition() : 0);
                    ready = false;
                    break;
                }
                case R.id.select_button: {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The listener gets the activity so that the chosen sheet item can update its
                    // state.
                    CutTimeListener selectListener = new CutTimeListener(AudioCutActivity2.this);
                    ActionSheetFragment selectDialog = new ActionSheetFragment();
                    selectDialog.callback = selectListener;
                    selectDialog.show(fragmentManager, "select_dialog");
                    break;
                }
                case R.id.format_button: {//选择输出格式
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    CutProgressListener formatListener = new CutProgressListener(AudioCutActivity2.this);
                    ActionSheetFragment formatDialog = new ActionSheetFragment();
                    // The sheet lists the formats array; CutProgressListener receives the picked
                    // entry.
                    formatDialog.items = formats;
                    formatDialog.callback = formatListener;
                    formatDialog.show(fragmentManager, "select_dialog");
                    break;
                }
                case R.id.id_back:
                    // Back runs an export (startCover(false)) rather than simply closing the
                    // screen.
                    startCover(false);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_cut2);
        ButterKnife.bind(this, getWindow().getDecorView());
        setTitleText(getString(R.string.audio_cut));
        initStatusBar(findViewById(R.id.id_layout_title), true);
        initPlayer();
        waveView = findViewById(R.id.id_waveView);
        waveView.setDragListener(this);
        selectedTimeText = findViewById(R.id.selected_duration_text);
        playButton2 = findViewById(R.id.layout_play);
        positionSeekBar = findViewById(R.id.position_seek_bar);
        volumeSeekBar = findViewById(R.id.id_seek_volume);
        speedSeekBar = findViewById(R.id.id_seek_speed);
        volumeText = findViewById(R.id.id_volume_text);
        speedText = findViewById(R.id.id_speed_text);
        infoText = findViewById(R.id.id_audio_title);
        fadeInText = findViewById(R.id.fade_in_text);
        fadeOutText = findViewById(R.id.fade_out_text);
        selectButton = findViewById(R.id.select_button);
        formatButton = findViewById(R.id.format_button);
        findViewById(R.id.id_back).setOnClickListener(clickListener);
        findViewById(R.id.layout_play).setOnClickListener(clickListener);
        findViewById(R.id.open_button).setOnClickListener(clickListener);
        findViewById(R.id.close_button).setOnClickListener(clickListener);
        findViewById(R.id.id_volume_reset).setOnClickListener(clickListener);
        findViewById(R.id.id_speed_reset).setOnClickListener(clickListener);
        findViewById(R.id.layout_add_seek1).setOnClickListener(clickListener);
        findViewById(R.id.layout_add_seek2).setOnClickListener(clickListener);
        findViewById(R.id.layout_delete_seek1).setOnClickListener(clickListener);
        findViewById(R.id.layout_delete_seek2).setOnClickListener(clickListener);
        findViewById(R.id.layout_select_audio).setOnClickListener(clickListener);
        selectButton.setOnClickListener(clickListener);
        formatButton.setOnClickListener(clickListener);

        // Restores the export counter, defaulting to 0 when nothing has been saved yet.
        playCount = (Integer) AppHelper.getSpValue(this, TAG, 0);
        positionSeekBar.setOnSeekBarChangeListener(new CutSeekStopListener(this));
        durationText = findViewById(R.id.video_duration_text);
        findViewById(R.id.id_back).setOnClickListener(clickListener);

        // Expects a bundle holding a list under "audios" and uses only its first entry. Without
        // the bundle, currentAudio keeps whatever the base class holds and endPosition stays 0.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            currentAudio = (Mp3Info) getIntent().getBundleExtra("audio_bundle").getParcelableArrayList("audios").get(0);
            setTitleText(currentAudio.title + "_音频剪辑");
            durationText.setText(MediaUtil.formatDuration(currentAudio.duration));
            fileName = FileUtils.getPathWithoutExtension(currentAudio.fileName);
            // Example: a duration of 83456 ms gives 83.456, which is shown as "83.5".
            DecimalFormat df = new DecimalFormat("##0.0");
            String timeString = df.format(currentAudio.duration / 1000.0);
            selectedTimeText.setText("选中时间为：" + timeString + "秒");
            waveView.setTotalDur(currentAudio.duration);
            // The initial range covers the whole clip, from 0 to its full length.
            endPosition = (int) currentAudio.duration;
        }
        volumeSeekBar.setOnSeekBarChangeListener(new CutVolumeSeekListener(this));
        speedSeekBar.setOnSeekBarChangeListener(new CutSpeedSeekListener(this));
    }

    @Override
    public void onDurationChanged(int start, int end) {
        DecimalFormat df = new DecimalFormat("##0.0");
        String timeString = df.format((end - start) / 1000.0);
        selectedTimeText.setText("选中时间为：" + timeString + "秒");
        //保留模式下播放位置跟随选区起点
        if (cropMode == 0) {
            MediaPlayer mediaPlayer = player.player.mediaPlayer;
            // 只在已载入音频时跳转，未载入时 seekTo 会让播放器进入错误状态
            if (mediaPlayer != null && player.isPrepared())
                mediaPlayer.seekTo(start);
        } else {
            // In remove mode, the preview starts from the beginning and onProgress jumps over the
            // removed range.
            player.seekTo(0);
        }
        startPosition = start;
        endPosition = end;
        // The range has changed, so any prepared output no longer matches it.
        ready = false;
    }

    @Override
    public void onProgress(int index, int duration) {
        super.onProgress(index, duration);
        Log.d(TAG, "mCropMode=" + cropMode + ";position=" + index + ";duration=" + duration);
        // Example with range 2000..5000 in keep mode: position 1000 seeks to 2000 and position
        // 5000 stops. In remove mode, position 3000 falls inside the range and seeks to 5000.
        if (cropMode == 0) {
            if (index >= endPosition) {
                player.stop();
            } else if (index < startPosition) {
                player.seekTo(startPosition);
            }
        } else {
            if (index >= startPosition && index < endPosition) {
                player.seekTo(endPosition);
            }
        }
    }

    @Override
    public void togglePlayback() {
        if (player.isPlaying()) {
            player.pause();
            if (playButton != null) {
                playButton.setImageResource(R.mipmap.icon_pause);
            }
        } else {
            this.playButton = playButton2;
            if (currentAudio != null) {
                player.play(currentAudio.path);
                player.setVolume(volume);
                player.setSpeed(speed);
            }
        }
        this.progressBar = positionSeekBar;
        this.timeText = infoText;
        this.playButton = playButton2;
        this.titleText = durationText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result resets the wave view and range using currentAudio. Only resultCode
        // 1000 replaces the clip and its labels first.
        if (data != null) {
            if (resultCode == 1000) {//切换音频
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> listAudio = bundle.getParcelableArrayList("audios");
                currentAudio = listAudio.get(0);
                setTitleText(currentAudio.title + "_音频剪辑");
                durationText.setText(MediaUtil.formatDuration(currentAudio.duration));
                DecimalFormat df = new DecimalFormat("##0.0");
                String timeString = df.format(currentAudio.duration / 1000.0);
                selectedTimeText.setText("选中时间为：" + timeString + "秒");
                fileName = FileUtils.getPathWithoutExtension(currentAudio.fileName);
            }
            // Resets the range to the full clip so a range from the earlier clip is not carried
            // over.
            waveView.setTotalDur(currentAudio.duration);
            startPosition = 0;
            endPosition = (int) currentAudio.duration;
        }
    }


    /**
     * 剪辑音频，isPlay 为 true 时播放结果，否则导出
     */
    @Override
    public void startCover(final boolean isPlay) {
        // The base class runs first, and canPlay gates everything after it.
        super.startCover(isPlay);
        MobclickAgent.onEvent(this, "HuaWeiErr", TAG + "saveWork start: ");
        if (!canPlay) {
            return;
        }
        if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
            showToast("请选择背景音频文件！");
            return;
        }
        // When ready is set, outputPath already holds a result for the current settings: a preview
        // plays it directly, and an export counts it and calls exportAndGoHome.
        if (ready) {
            if (isPlay) {
                player.play(outputPath);
            } else {
                AppHelper.putSpValue(this, TAG, ++playCount);
                exportAndGoHome();
            }
            return;
        }
        cancelled = false;
        runOnUiThread(new MessageTask(this, "处理中..."));
        // The output name is a timestamp and the extension is "." plus format, e.g. ".mp3".
        // completePath builds outputPath from this config and the tmp-dir-plus-name builder.
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(StrBuilder.newBuilder(".").append(format).toString());
        converterConfig.setAction(3);
        converterConfig.setPath(StoragePaths.getTmpDirPath());
        StringBuilder builder = new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName());
        outputPath = StrBuilder.completePath(converterConfig, builder);
        cancelled = false;
        runOnUiThread(new MessageTask(this, "处理中..."));
        String sourceExtension = FileUtils.getFileExtension(currentAudio.path);
        usedTempFile = false;
        // A pcm source is first written as a wav (16000 Hz, 1 channel, 16 bit) in the tmp dir
        // under the same timestamp. usedTempFile marks that file so cutAudio's failure path can
        // delete it.
        if (sourceExtension.contains("pcm")) {// 把pcm源文件转码为wav
            inputPath = StrBuilder.buildWith(new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName()), ".wav");
            AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
            usedTempFile = true;
        } else {
            inputPath = currentAudio.path;
        }
        if (cropMode == 0) {
            // Keep mode is one recorder job. The start and end are in ms, but the length is in
            // whole seconds by integer division: start 1500 and end 4000 give 2500 / 1000 = 2.
            AppHelper.startRecorder(inputPath,
                    outputPath,
                    (float) volume,// 音量百分比
                    (float) speed,// 语速百分比
                    fadeInSeconds,// 添加淡入时间，单位是S
                    (endPosition - startPosition) / 1000,
                    fadeOutSeconds,// 添加淡出时间，单位是S
                    startPosition,
                    endPosition, new CutProcessCallback(this, isPlay));
        } else {
            // Clears the list so segments from an earlier run are not cut again.
            if (segments == null) {
                segments = new ArrayList<>();
            } else {
                segments.clear();
            }
            // 选中部分的开始时间是这段的结束时间
            Mp3Info audio1 = new Mp3Info(currentAudio);
            // The first segment covers 0..startPosition. The duration field acts as an end time,
            // lastPosition carries the fade-in and lastUpdate carries the fade-out.
            TrackState splitState1 = new TrackState(audio1);
            splitState1.startPosition = 0;
            splitState1.duration = startPosition;
            splitState1.lastPosition = fadeInSeconds;
            splitState1.lastUpdate = fadeOutSeconds;
            // The speed field holds the volume and the volume field holds the speed; cutAudio
            // reads them back in the same crossed order, so the recorder still gets volume first,
            // then speed.
            splitState1.speed = volume;
            splitState1.volume = speed;
            segments.add(splitState1);
            //选中部分的结束时间是这段音频的开始时间
            Mp3Info audio2 = new Mp3Info(currentAudio);
            TrackState splitState2 = new TrackState(audio2);
            // The second segment runs from the range end to the full clip length.
            splitState2.startPosition = endPosition;
            splitState2.duration = currentAudio.duration;
            splitState2.lastPosition = fadeInSeconds;
            splitState2.lastUpdate = fadeOutSeconds;
            splitState2.speed = volume;
            splitState2.volume = speed;
            segments.add(splitState2);
            // Starts the chain at index 0; each finished job calls cutAudio with the next index.
            cutAudio(0, isPlay);
        }
    }

    /**
     * 依次截取各段音频，全部截取后开始拼接
     */
    public final void cutAudio(final int position, final boolean isPlay) {
        Log.d(TAG, "cutAudio 开始截取 position" + position + ";isPlay=" + isPlay);
        // Only remove mode fills segments, so a null list means there is nothing to cut.
        if (segments == null)
            return;
        if (position >= segments.size()) {
            /*
             * 到达最后一段 处理合并操作
             */
            Log.d(TAG, "截取结束 开始拼接");
            // A segment with its own cut file adds its playable length. A segment without one, for
            // example a skipped segment, adds the full duration of its source if it has a source
            // path.
            totalDuration = 0;
            for (TrackState audio : segments) {
                if (!TextUtils.isEmpty(audio.path)) {
                    totalDuration += audio.getPlayableLength();
                } else if (!StringUtils.isEmptyString(audio.info.path)) {
                    totalDuration += audio.info.duration;
                }
            }
            // The silent track goes to a fixed name in the tmp dir and is deleted first so an old
            // file cannot remain. Its length is given in seconds, e.g. 45000 ms becomes 45.0.
            // CutMergeCallback continues the merge once it is ready.
            outputPath2 = StoragePaths.getTmpDirPath() + "black_audio." + format;
            FileUtils.deleteFile(outputPath2);
            new SilenceGenerator((totalDuration * 1.0f / 1000f), outputPath2, new CutMergeCallback(this, isPlay));
            return;
        }
        TrackState segment = segments.get(position);
        // 长度为 0 的段（如从开头删起）不参与拼接，否则 getDuration() 会把它当成整段音频
        if (segment.duration - segment.startPosition <= 0) {
            segments.remove(position);
            cutAudio(position, isPlay);
            return;
        }
        long segmentLength = segment.getPlayableLength();
        // No cut is needed when the segment would equal the whole source; it is left for the merge
        // as it is.
        if (segmentLength <= 0 || segmentLength == segment.info.duration) {
            cutAudio(position + 1, isPlay);
            return;
        }
        // Each segment writes to its own tmp file named with a timestamp plus its index. The file
        // is always .mp3, whatever output format was chosen.
        segment.replacePath(StoragePaths.getTmpDirPath() + DateUtils.getTimestamp() + position + ".mp3");
        // The length is in whole seconds, e.g. 35000 ms gives 35.
        int duration = (int) ((segment.duration - segment.startPosition) / 1000L);
        final int finalPosition = position;
        AppHelper.startRecorder(segment.info.path,
                segment.path,
                (float) segment.speed,// 音量百分比
                (float) segment.volume,// 语速百分比
                (int) segment.lastPosition,// 添加淡入时间，单位是S
                duration,
                (int) segment.lastUpdate,// 添加淡出时间，单位是S
                (int) segment.startPosition,
                (int) segment.getDuration(), new CommandCallback() {
                    @Override
                    public void onComplete(int returnCode, String executeId) {
                        Log.d(TAG, "cutAudio returnCode=" + returnCode + "executeOutput=" + executeId);
                        // On failure, the wav converted from a pcm source is removed; on success
                        // it stays for later steps.
                        if (returnCode != 0 && usedTempFile)
                            FileUtils.deleteIfExists(inputPath);
                        // 0 moves on to the next segment. 255 ends the chain quietly. Any other
                        // code ends it with a failure toast. Both failure paths clear ready and
                        // hide the loading indicator.
                        if (returnCode == 0) {
                            cutAudio(finalPosition + 1, isPlay);
                        } else if (returnCode == 255) {
                            ready = false;
                            hideLoading();
                        } else {
                            ready = false;
                            showToast("操作失败，文件不支持或已损坏");
                            hideLoading();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }
}
