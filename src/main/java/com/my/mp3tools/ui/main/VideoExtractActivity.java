/*
 * Extracts the audio track of a chosen video, optionally limited to a time range and converted to
 * another format. A video picked through PickerActivity (request 66) plays in the VideoView. Its
 * duration becomes the wave view's length and the default end, and WaveCutView2 drags update
 * startTime and endTime in milliseconds. ProgressTimer ticks refresh the position and progress bar
 * and pause playback once it passes endTime. Confirm checks login, selection and VIP, then runs
 * SegmentExtractor to an mp3 in the temp directory, converts it with ExtractAudio when another
 * format is chosen, strips the extension and shows the rename dialog. onDestroy stops the ticker
 * and cancels native FFmpeg work.
 */
package com.my.mp3tools.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.arthenica.mobileffmpeg.Config;
import com.dmcbig.mediapicker.PickerActivity;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.view.MYGridView;
import com.my.mylib.view.WaveCutView2;
import com.umeng.analytics.MobclickAgent;

import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.ExtractAudio;
import app.audio.ffmpeg.SegmentExtractor;
import app.data.AppInit;
import app.data.StoragePaths;
import app.data.entity.WorkData;
import app.common.AppHelper;
import app.dialog.DialogCallback;
import app.dialog.LoginDialog;
import app.ui.audio.StringListAdapter;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import d.d.a.c_2;
import d.h.a.a.b.b_2;
import media.ProgressTimer;
import media.VideoThumbnail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class VideoExtractActivity extends AudioBaseActivity
        implements WaveCutView2.DragListener, ProgressTimer.TickListener, View.OnClickListener {

    public static final String TAG = VideoExtractActivity.class.getSimpleName();

    /**
     * Describes the output job: its name, format, action and directory; it is passed to the rename
     * dialog.
     */
    public WorkData taskInfo;

    /**
     * Index 0 matches the mp3 that SegmentExtractor writes, so only other indexes need a second
     * conversion.
     */
    public String[] formats = new String[]{"mp3", "aac", "mov", "wav", "flac", "m4a"};
    public VideoThumbnail mediaHelper;
    public StringListAdapter formatAdapter;
    public MYGridView formatGrid;
    public ImageView playButton;
    public SeekBar progressBar;
    public VideoView videoView;
    public WaveCutView2 waveCutView;
    public String outputPath;
    public TextView selectedDurationText;
    /**
     * Selection bounds in milliseconds; endTime becomes the full duration when the video is
     * prepared.
     */
    public int startTime = 0;
    public int endTime;
    public TextView totalDurationText;
    public TextView positionText;
    /**
     * Count of finished extractions, loaded from and saved to preferences under TAG.
     */
    public int extractCount = 0;
    public String audioPath;
    public ProgressTimer progressTicker;
    /**
     * Defaults to 0 (mp3) until a grid item is tapped.
     */
    public int formatIndex;

    public VideoExtractActivity() {
        new MediaMetadataRetriever();
    }

    @Override
    public void onTick(long elapsedTime) {
        positionText.setText(MediaUtil.formatDuration(videoView.getCurrentPosition()));
        // Percent of the whole video, e.g. position 30000 of 120000 ms gives 25.
        progressBar.setProgress((int) (videoView.getCurrentPosition() * 100.0 / videoView.getDuration()));
        // Stops playback and ticking once playback runs past the selection end.
        if (endTime < videoView.getCurrentPosition()) {
            videoView.pause();
            progressTicker.stop();
            playButton.setImageResource(R.drawable.btn_play);
        }
    }

    /**
     * 手动选择截取的起始、终止位置时调用
     */
    @Override
    public void onDurationChanged(int start, int end) {
        // Shows the selected length in seconds with one decimal, e.g. start 1500 and end 4000
        // gives "已选2.5秒".
        String duration = new DecimalFormat("##0.0").format((end - start) / 1000.0);
        selectedDurationText.setText("已选" + duration + "秒");
        startTime = start;
        endTime = end;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 66 loads a video; the first selected item is used and an
        // empty selection closes the screen.
        if (requestCode == 66) {
            if (data != null) {
                mediaList = data.getParcelableArrayListExtra("select_result");
                if (mediaList.size() > 0) {
                    selectedPath = mediaList.get(0).path;
                    videoView.setVideoPath(selectedPath);
                    mediaHelper.loadVideo(selectedPath);
                    findViewById(R.id.layoutVideoIcon).setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                } else {
                    finish();
                }
            } else {
                // Null data leaves the screen as it was and only shows a toast.
                showToast("未获取到数据");
            }
        } else {
            // For other requests a cancelled result brings back the select-file button.
            if (resultCode == RESULT_CANCELED) {
                //未选择文件时显示选择文件按钮
                findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            MobclickAgent.onEvent(this, "HuaWeiErr", TAG + "confirm start: ");
            // Each guard returns early in this order: a user who is not logged in gets a login
            // prompt, no video gets a toast, and a non-VIP user is sent to VipActivity.
            if (!AppInit.getUserRecord().isValid()) {
                LoginDialog.showFeatureLogin(getSupportFragmentManager(), new LoginDialog.LoginListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        LoginActivity.start(VideoExtractActivity.this);
                    }
                });
                return;
            }
            if (selectedPath == null) {
                showToast("请选择视频文件！");
                return;
            }
            if (!AppInit.isVip()) {
                VipActivity.launch(this);
                return;
            }

            // Pauses the preview so it does not keep playing during extraction.
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.btn_play);
            }
            // Resets the inherited cancel flag for the new job.
            cancelled = false;
            String desc = "处理中...";
            LoadingRunnable loadingRunnable = new LoadingRunnable(this, desc);
            runOnUiThread(loadingRunnable);
            // The job is named by timestamp and written as .mp3 into the temp directory, e.g. tmp
            // dir + name + ".mp3".
            taskInfo.setName(DateUtils.getTimestamp());
            taskInfo.setFormat(".mp3");
            taskInfo.setAction(10);
            taskInfo.setPath(StoragePaths.getTmpDirPath());

            outputPath = StoragePaths.getTmpDirPath() + taskInfo.getName() + taskInfo.getFormat();
            // Start and length are passed in seconds, e.g. start 1500 and end 4000 ms become 1.5
            // and 2.5.
            new SegmentExtractor(selectedPath, outputPath, startTime / 1000f,
                    (endTime - startTime) / 1000f, new CommandCallback() {
                @Override
                public void onComplete(int code, String msg) {
                    MobclickAgent.onEvent(VideoExtractActivity.this, "HuaWeiErr",
                            TAG + "extractAudio cmdResult returnCode: " + code);

                    // If the screen is finishing when the command returns, only the loading view
                    // is hidden and the result is dropped.
                    boolean isActive = VideoExtractActivity.this != null && !VideoExtractActivity.this.isFinishing();
                    if (!isActive) {
                        hideLoading();
                        return;
                    }
                    if (code == Config.RETURN_CODE_SUCCESS) {
                        // The source file name without its extension is offered as the default
                        // name in the rename dialog.
                        audioPath = FileUtils.getPathWithoutExtension(FileUtils.getFileName(selectedPath));
                        if (formatIndex != 0) {
                            // Converts the mp3 to the chosen format beside it, e.g. formatIndex 3
                            // writes the same base name with ".wav".
                            new ExtractAudio(outputPath, FileUtils.getPathWithoutExtension(outputPath) + "."
                                    + formats[formatIndex],
                                    new CommandCallback() {
                                        @Override
                                        public void onComplete(int code, String msg) {
                                            if (code == Config.RETURN_CODE_SUCCESS) {
                                                // Points outputPath at the converted file, renames
                                                // that file to its path without an extension, and
                                                // records the real format in taskInfo for the
                                                // dialog.
                                                outputPath = FileUtils.getPathWithoutExtension(outputPath) + "."
                                                        + formats[formatIndex];
                                                String noExtPath = FileUtils.getPathWithoutExtension(outputPath);
                                                FileUtils.renameFile(outputPath, noExtPath);
                                                outputPath = FileUtils.getPathWithoutExtension(outputPath);
                                                taskInfo.setFormat("." + formats[formatIndex]);
                                                AppHelper.showRenameDialog(VideoExtractActivity.this, taskInfo, false, audioPath,
                                                        new DialogCallback() {
                                                    @Override
                                                    public void onNegative() {
                                                        // Pre-increment, so the stored count includes this
                                                        // extraction; the switch_tab broadcast is sent
                                                        // before the screen closes.
                                                        AppHelper.putSpValue(VideoExtractActivity.this, TAG, ++extractCount);
                                                        Intent intent = new Intent();
                                                        intent.setAction("com.my.mp3tools.switch_tab");
                                                        sendBroadcast(intent);
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onPositive() {
                                                    }
                                                });
                                            } else if (code != Config.RETURN_CODE_CANCEL) {
                                                showToast("操作失败，文件不支持或已损坏");
                                            }
                                            // Hides the loading view after the conversion
                                            // finishes, whatever the result.
                                            hideLoading();
                                        }

                                        @Override
                                        public void onProgress(int progress) {

                                        }
                                    });

                        } else {
                            // For mp3 no conversion is needed, so the segment file itself is
                            // renamed without its extension.
                            FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                            outputPath = FileUtils.getPathWithoutExtension(outputPath);
                            AppHelper.showRenameDialog(VideoExtractActivity.this, taskInfo, false, audioPath, new DialogCallback() {
                                @Override
                                public void onNegative() {
                                    AppHelper.putSpValue(VideoExtractActivity.this, TAG, ++extractCount);
                                    Intent intent = new Intent();
                                    intent.setAction("com.my.mp3tools.switch_tab");
                                    sendBroadcast(intent);
                                    finish();
                                }

                                @Override
                                public void onPositive() {
                                }
                            });
                            hideLoading();
                        }
                    } else {
                        if (code != Config.RETURN_CODE_CANCEL) {
                            showToast("操作失败，文件不支持或已损坏");
                        }
                        hideLoading();
                    }
                }

                @Override
                public void onProgress(int progress) {
                }
            });
            // Lowers the stored free-use count by one as soon as the job is started, before its
            // result is known.
            long usedTimes = AppHelper.getFreeUseTimes(this, "freeTimes", 0);
            AppHelper.putFreeUseTimes(this, "freeTimes", --usedTimes);
        } else if (v.getId() == R.id.play_btn) {
            if (videoView.isPlaying()) {
                playButton.setImageResource(R.drawable.btn_play);
                videoView.pause();
            } else {
                playButton.setImageResource(R.drawable.btn_pause);
                // Each start seeks to the selection start, and the ticker is started by hand with
                // handleMessage so the first tick runs at once.
                videoView.seekTo(startTime);
                videoView.start();
                progressTicker.startTime = System.currentTimeMillis();
                progressTicker.running = true;
                progressTicker.handleMessage(new Message());
            }
        } else if (v.getId() == R.id.search_btn) {
            // When this check returns false, the permission screen opens with a reason and the
            // picker does not open.
            if (!b_2.c(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> reasons = new ArrayList<>();
                reasons.add("读写权限用于音频提取功能，获取SD卡里视频文件，以便进行音频提取");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                AppHelper.startPermissionActivity(this, reasons, permissions);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            // Single-item picker in mode 102; its result arrives in onActivityResult under request
            // 66.
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            startActivityForResult(intent, 66);
        } else if (v.getId() == R.id.back_view) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_extract);
        initStatusBar(findViewById(R.id.titlebar), true);
        videoView = findViewById(R.id.videoView);
        setTitleText(getString(R.string.a_title_extract_audio));
        waveCutView = (WaveCutView2) findViewById(R.id.wave_view);
        waveCutView.setDragListener(this);
        progressTicker = new ProgressTimer(this);

        // Restores the extraction count saved by the rename-dialog callbacks.
        extractCount = (Integer) AppHelper.getSpValue(this, TAG, 0);

        selectedDurationText = findViewById(R.id.selected_duration_text);
        // endTime is still 0 here, so the label starts at "已选0.0秒" until a selection is made.
        String duration = new DecimalFormat("##0.0").format((endTime) / 1000.0);
        selectedDurationText.setText("已选" + duration + "秒");
        progressBar = (SeekBar) findViewById(R.id.play_progress);
        totalDurationText = findViewById(R.id.total_duration);
        positionText = findViewById(R.id.position_text);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        taskInfo = new WorkData();
        mediaHelper = new VideoThumbnail(videoView);
        // When playback reaches the end, the ticker stops and the button shows play.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                progressTicker.stop();
                playButton.setImageResource(R.drawable.btn_play);
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Clears the background once the first frame renders; returning true marks the
                // event as handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
        playButton = findViewById(R.id.play_btn);
        playButton.setOnClickListener(VideoExtractActivity.this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Each prepared video resets endTime to its full length, so the default selection
                // runs to the end; startTime keeps its last value.
                int duration = videoView.getDuration();
                waveCutView.setTotalDur(duration);
                endTime = duration;
                String du = MediaUtil.formatDuration(videoView.getDuration());
                totalDurationText.setText(du);
            }
        });
        formatGrid = findViewById(R.id.format_grid);
        // A transparent selector; the highlight comes from the adapter's selectedPosition instead.
        formatGrid.setSelector(new ColorDrawable(0));
        formatAdapter = new StringListAdapter(this, formats);
        formatGrid.setAdapter(formatAdapter);
        formatGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is kept; the chosen format string is read from formats when the
                // job runs.
                String format = formats[position];
                formatIndex = position;
                formatAdapter.selectedPosition = position;
                formatAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.back_view).setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        // Stops the ticker and cancels any running FFmpeg command; failures are logged, so
        // super.onDestroy always runs.
        try {
            progressTicker.stop();
            try {
                AtomicLong executionCounter = c_2.a;
                Config.nativeFFmpegCancel(0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
