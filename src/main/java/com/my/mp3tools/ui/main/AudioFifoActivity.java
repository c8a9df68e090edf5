/*
 * Applies a fade-in and a fade-out to one chosen audio file with the FadeAudio command, lets the
 * user preview the result, and exports it. The audio arrives either in the launch intent's
 * "audio_bundle" or, with result code 1000, from the selection screen. Both paths fill the header
 * views, maxSeconds and fileName. The plus and minus buttons move fadeInSeconds and fadeOutSeconds
 * within 0..maxSeconds and clear ready, so the next play or save runs the conversion again. While
 * ready stays true, startCover reuses the existing outputPath: true means preview, false means
 * counting the export in shared preferences and calling exportAndGoHome.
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

import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.FadeAudio;
import app.common.AppHelper;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;
import app.data.StoragePaths;

import java.util.ArrayList;

public class AudioFifoActivity extends AudioBaseActivity implements View.OnClickListener {
    public static final String TAG = AudioFifoActivity.class.getSimpleName();
    public TextView currentTimeTv, progressTv, totalTimeTv, fadeInTv, fadeOutTv;
    public ImageView playBtn;
    public SeekBar progressBar2;
    /**
     * Both fades start at 3 seconds. maxSeconds is the audio length in whole seconds and stays 0
     * until an audio is loaded, so before that an up press turns 3 into 4 and the clamp then drops
     * it to 0.
     */
    public int fadeInSeconds = 3, fadeOutSeconds = 3, maxSeconds = 0;

    /**
     * Wraps the list under "audios" inside the "audio_bundle" extra and starts this screen with
     * request code 1000; onCreate reads the same two keys back.
     */
    public static void start(Activity activity, ArrayList<Mp3Info> audios) {
        Intent intent = new Intent(activity, AudioFifoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("audios", audios);
        intent.putExtra("audio_bundle", bundle);
        activity.startActivityForResult(intent, 1000);
    }

    @BindView(R.id.activity_audio_title)
    public TextView mAudioTitle;
    @BindView(R.id.activity_audio_artist_tv)
    public TextView mArtistTv;
    @BindView(R.id.activity_audio_duration_tv)
    public TextView mDurationTv;
    @BindView(R.id.activity_audio_anchor_iv)
    public ImageView mAnchorIv;

    /**
     * Only result code 1000 replaces currentAudio and its header texts; here the title is the file
     * name taken from the url rather than currentAudio.name. Any non-null data, whatever the code,
     * still recomputes maxSeconds and swaps the picker for the details view.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1000) {
                Bundle audioBundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> audios = audioBundle.getParcelableArrayList("audios");
                currentAudio = audios.get(0);
                mAudioTitle.setText(FileUtils.getFileName(currentAudio.url));
                mArtistTv.setText("作者：" + currentAudio.artist);
                mDurationTv.setText("时长：" + currentAudio.duration);
                totalTimeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
                mAnchorIv.setImageResource(R.mipmap.ic_anchor);
                fileName = FileUtils.getPathWithoutExtension(currentAudio.name);
            }
            // The cast applies before the division, so the duration is truncated as a whole number
            // of milliseconds: 185400 becomes 185 seconds.
            maxSeconds = (int) currentAudio.duration / 1000;
            findViewById(R.id.activity_audio_select).setVisibility(View.GONE);
            findViewById(R.id.activity_audio_select_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_fadein);
        setTitleText(getString(R.string.audio_fifo));
        initStatusBar(findViewById(R.id.activity_top), true);
        // Fills the four @BindView header fields; it must run before the intent block below writes
        // to them.
        ButterKnife.bind(AudioFifoActivity.this, getWindow().getDecorView());
        initPlayer();
        fadeInTv = findViewById(R.id.audio_fade_in_tv);
        fadeOutTv = findViewById(R.id.audio_fade_out_tv);
        findViewById(R.id.fade_in_up).setOnClickListener(clickListener);
        findViewById(R.id.fade_in_down).setOnClickListener(clickListener);
        findViewById(R.id.fade_out_up).setOnClickListener(clickListener);
        findViewById(R.id.fade_out_down).setOnClickListener(clickListener);
        findViewById(R.id.activity_audio_select).setOnClickListener(clickListener);
        findViewById(R.id.activity_audio_change).setOnClickListener(clickListener);
        currentTimeTv = findViewById(R.id.activity_audio_play_cur_text);
        progressTv = findViewById(R.id.activity_audio_play_progress_text);
        playBtn = findViewById(R.id.activity_all_play_pause_btn);
        progressBar2 = findViewById(R.id.activity_audio_play_seek_bar);
        totalTimeTv = findViewById(R.id.activity_audio_play_duration_text);
        findViewById(R.id.activity_audio_save_btn).setOnClickListener(clickListener);
        playBtn.setOnClickListener(clickListener);
        // Restores the export counter stored under TAG, with 0 as the default; both export paths
        // in startCover increment it and write it back.
        playCount = (Integer) AppHelper.getSpValue(this, TAG, 0);
        progressBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passes the bar's progress straight to seekTo without scaling, whereas
                // AudioFormatActivity converts progress through the duration and the bar's max.
                player.seekTo(seekBar.getProgress());
            }
        });

        // Same setup as onActivityResult, but for audio handed over at launch; maxSeconds is set
        // here too, so the fade clamps work immediately.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle audioBundle = getIntent().getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> audios = audioBundle.getParcelableArrayList("audios");
            currentAudio = audios.get(0);
            mAudioTitle.setText(currentAudio.name);
            mArtistTv.setText("作者：" + currentAudio.artist);
            mDurationTv.setText("时长：" + currentAudio.duration);
            totalTimeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
            mAnchorIv.setImageResource(R.mipmap.ic_anchor);
            maxSeconds = (int) currentAudio.duration / 1000;
            findViewById(R.id.activity_audio_select).setVisibility(View.GONE);
            findViewById(R.id.activity_audio_select_view).setVisibility(View.VISIBLE);
            fileName = FileUtils.getPathWithoutExtension(currentAudio.name);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each fade button steps by one second, clamps to 0..maxSeconds and clears ready,
                // so a cached output built with the old fade lengths is never replayed or
                // exported.
                case R.id.fade_in_up:
                    fadeInSeconds++;
                    if (fadeInSeconds > maxSeconds) {
                        fadeInSeconds = maxSeconds;
                    }
                    fadeInTv.setText(fadeInSeconds + "秒");
                    ready = false;
                    break;
                case R.id.fade_in_down:
                    fadeInSeconds--;
                    if (fadeInSeconds < 0) {
                        fadeInSeconds = 0;
                    }
                    fadeInTv.setText(fadeInSeconds + "秒");
                    ready = false;
                    break;
                case R.id.fade_out_up:
                    fadeOutSeconds++;
                    if (fadeOutSeconds > maxSeconds) {
                        fadeOutSeconds = maxSeconds;
                    }
                    fadeOutTv.setText(fadeOutSeconds + "秒");
                    ready = false;
                    break;
                case R.id.fade_out_down:
                    fadeOutSeconds--;
                    if (fadeOutSeconds < 0) {
                        fadeOutSeconds = 0;
                    }
                    fadeOutTv.setText(fadeOutSeconds + "秒");
                    ready = false;
                    break;
                // Points the inherited playButton, progressBar and timeText at this screen's views
                // before playback starts; when nothing is playing, the tap goes through
                // startCover(true), which may convert first.
                case R.id.activity_all_play_pause_btn:
                    playButton = playBtn;
                    progressBar = progressBar2;
                    timeText = currentTimeTv;
                    if (player.isPlaying()) {
                        player.pause();
                        playButton.setImageResource(R.mipmap.ic_play);
                    } else {
                        startCover(true);
                    }
                    break;
                case R.id.activity_audio_save_btn:
                    startCover(false);
                    break;
                // Both buttons open the picker with action -1 and clear ready; the chosen audio
                // comes back through onActivityResult.
                case R.id.activity_audio_select:
                case R.id.activity_audio_change:
                    ready = false;
                    AudioSelectActivity.startForAction(AudioFifoActivity.this, -1);
                    break;
            }
        }
    };


    @Override
    public void startCover(final boolean cover) {
        super.startCover(cover);
        if (!canPlay) {
            return;
        }
        if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
            showToast("请选择音频文件！");
            return;
        }
        // ready means outputPath already holds the result for the current audio and fade settings,
        // so it is played or exported directly.
        if (ready) {
            if (cover) {
                player.play(outputPath);
            } else {
                // The pre-increment stores the new count; for example, a stored 4 becomes 5.
                AppHelper.putSpValue(this, TAG, ++playCount);
                exportAndGoHome();
            }
            return;
        }

        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));

        // Each conversion gets a fresh timestamp name, the ".mp3" format and action 5 in the temp
        // directory.
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".mp3");
        converterConfig.setAction(5);
        converterConfig.setPath(StoragePaths.getTmpDirPath());

        // outputPath is the temp directory plus the name plus ".mp3", for example
        // tmp/<timestamp>.mp3.
        outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();

        inputPath = currentAudio.path;
        usedTempFile = false;
        String extFromFilePath = FileUtils.getFileExtension(inputPath);
        // Any extension containing "pcm" is first wrapped as a WAV, using 16000, 1 and 16 as the
        // format arguments, into outputPath + ".wav" (for example tmp/<timestamp>.mp3.wav).
        // usedTempFile marks that file for deletion in onComplete.
        if (extFromFilePath.contains("pcm")) {
            inputPath = outputPath + ".wav";
            AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
            usedTempFile = true;
        }

        // outputPath ends with the format; the suffix is removed again once the command has
        // finished (tmp/<name>, where the save dialog looks)

        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));
        // 淡出从末尾往前 fadeOutSeconds 秒开始
        new FadeAudio(inputPath, outputPath, fadeInSeconds, Math.max(0, maxSeconds - fadeOutSeconds), fadeOutSeconds, new CommandCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onComplete(int returnCode, String output) {
                if (returnCode == 0) {
                    // The rename strips the format suffix (tmp/123.mp3 becomes tmp/123), and
                    // outputPath is updated to match so that a later ready replay finds the
                    // renamed file.
                    FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);
                    if (cover) {
                        player.play(outputPath);
                    } else {
                        AppHelper.putSpValue(AudioFifoActivity.this, TAG, ++playCount);
                        exportAndGoHome();
                    }
                    // ready is set only after the play or export call and only on success.
                    ready = true;
                } else if (returnCode != 255) {
                    ready = false;
                    showToast("操作失败，文件不支持或已损坏");
                } else {
                    // cancelled
                    ready = false;
                }
                // Runs for every return code: the loading view is hidden and the temporary WAV, if
                // one was made, is removed.
                hideLoading();
                if (usedTempFile) {
                    FileUtils.deleteIfExists(inputPath);
                }
            }
        });
    }
}
