/*
 * Lets the user change the playback speed of one chosen audio file, then preview and export the
 * result. The file arrives through the "audio_bundle" extra, or through onActivityResult with
 * result code 1000 after the close buttons open AudioSelectActivity in pick mode. Moving the
 * ScaleView sets speed and clears ready. startCover then runs a TempoChange job into the temp
 * directory, and on success sets ready so the next play or save reuses outputPath. currentAudio,
 * outputPath, ready and player are inherited fields shared with the base class.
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

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.ScaleView;

import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.TempoChange;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;
import app.data.StoragePaths;
import app.common.AppHelper;
import app.util.StrBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;

public class AudioSpeedActivity extends AudioBaseActivity {

    @BindView(R.id.anchor)
    public ImageView mAnchorIv;
    @BindView(R.id.artist)
    public TextView mArtistTv;
    @BindView(R.id.audio_title)
    public TextView mAudioTitle;
    @BindView(R.id.du)
    public TextView mDurationTv;
    /**
     * Labels handed to the speed scale. The mapping in onProgressChanged gives 0.5 at position 0
     * and 1.0 at position 50, matching the first and third labels.
     */
    public final String[] items = new String[]{"0.5X", "0.75X", "1.0X", "2.5X", "4.0X"};
    public ScaleView speedSeekbar;
    public float speed = 1;
    public TextView speedTV;
    public ImageView playButton3;
    public SeekBar progressBar4;
    public TextView tempoTv;
    public TextView durationTv;
    public static final String TAG = AudioSpeedActivity.class.getSimpleName();

    /**
     * Wraps the list the way AudioSelectActivity.finishWithAudios does and starts this screen for
     * request 1000.
     */
    public static void startWithAudios(Activity context, ArrayList<Mp3Info> items) {
        Intent startIntent = new Intent(context, AudioSpeedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("audios", items);
        startIntent.putExtra("audio_bundle", bundle);
        context.startActivityForResult(startIntent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With null data nothing changes. Result code 1000 replaces currentAudio with the first
        // returned item and refreshes the title (from the url's file name), artist, duration and
        // cover. The lines after that block run for any non-null data and rely on currentAudio
        // already being set.
        if (data != null) {
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
                currentAudio = audios.get(0);
                mAudioTitle.setText(FileUtils.getFileName(currentAudio.url));
                StrBuilder.bindText(StrBuilder.newBuilder("作者："), currentAudio.artist, mArtistTv);
                StrBuilder.bindNumber(currentAudio.duration, StrBuilder.newBuilder("时长："), mDurationTv);
                durationTv.setText(MediaUtil.formatDuration(currentAudio.duration));
                mAnchorIv.setImageResource(R.mipmap.app_icon_default_bg);
                fileName = FileUtils.getPathWithoutExtension(currentAudio.title);
            }
            // The cast applies before the division, so a duration of 185500 gives 185.
            position = (int) currentAudio.duration / 1000;
            (findViewById(R.id.close_view)).setVisibility(View.GONE);
            (findViewById(R.id.mp_play_view)).setVisibility(View.VISIBLE);
            durationTv.setText(MediaUtil.formatDuration(currentAudio.duration));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_speed);
        initStatusBar(findViewById(R.id.top_bar), true);
        setTitleText(getString(R.string.title_audio_speed));
        initPlayer();
        speedSeekbar = findViewById(R.id.mp_seekbar);
        speedSeekbar.setScaleStr(items);
        speedTV = findViewById(R.id.mp_tempo);
        playButton3 = findViewById(R.id.mp_play_btn);
        progressBar4 = findViewById(R.id.bar_progress4_seek);
        findViewById(R.id.ivSetting).setOnClickListener(clickListener);
        tempoTv = findViewById(R.id.mp_progress_tv);
        progressBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, once per drag; progress changes during the
                // drag are ignored.
                AudioSpeedActivity.this.player.seekTo(seekBar.getProgress());
            }
        });
        durationTv = findViewById(R.id.mp_duration);
        findViewById(R.id.mp_save_view).setOnClickListener(clickListener);
        findViewById(R.id.close_view).setOnClickListener(clickListener);
        findViewById(R.id.mp_close_view).setOnClickListener(clickListener);
        findViewById(R.id.mp_play_btn).setOnClickListener(clickListener);
        // An export counter kept in shared preferences under TAG, default 0, and written back
        // after each export.
        playCount = (int) AppHelper.getSpValue(this, TAG, 0);
        speedSeekbar.setProgressListener(new ScaleView.ProgressListener() {
            @Override
            public void onProgressChanged(float pos) {
                // Position 50 is exactly 1x. Below it speed drops by 0.01 per step, so 25 gives
                // 0.75 and 0 gives 0.5. Above it StrBuilder.curve derives the value from pos, the
                // midpoint 50 and 0.06.
                if (pos == 50) {
                    speed = 1;
                } else if (pos > 50) {
                    speed = (float) StrBuilder.curve(pos, 50, 0.06f, 1);
                } else {
                    speed = (float) (1.0f - 0.01f * (50 - pos));
                }
                // At most two fraction digits are shown, e.g. 0.75 displays as "设置速度为：0.75倍".
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);
                speedTV.setText(StrBuilder.newBuilder("设置速度为：").append(format.format(speed)).append("倍").toString());
                // Forces the next play or save to convert again at the new speed instead of
                // reusing the previous output.
                ready = false;
            }

            @Override
            public void onProgressEnd(float pos) {
            }
        });

        if (getIntent().getBundleExtra("audio_bundle") != null) {
            ArrayList<Mp3Info> audios = getIntent().getBundleExtra("audio_bundle").getParcelableArrayList("audios");
            currentAudio = audios.get(0);
            mAudioTitle.setText(currentAudio.title);
            StrBuilder.bindText(StrBuilder.newBuilder("作者："), currentAudio.artist, mArtistTv);
            StrBuilder.bindNumber(currentAudio.duration, StrBuilder.newBuilder("时长："), mDurationTv);
            durationTv.setText(MediaUtil.formatDuration(currentAudio.duration));
            mAnchorIv.setImageResource(R.mipmap.app_icon_default_bg);
            position = (int) currentAudio.duration / 1000;
            (findViewById(R.id.close_view)).setVisibility(View.GONE);
            (findViewById(R.id.mp_play_view)).setVisibility(View.VISIBLE);
            durationTv.setText(MediaUtil.formatDuration(currentAudio.duration));
            fileName = FileUtils.getPathWithoutExtension(currentAudio.title);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_view:
                case R.id.mp_close_view:
                    AudioSpeedActivity.this.ready = false;
                    // Action -1 in pick mode makes the new selection come back to this screen
                    // through onActivityResult.
                    AudioSelectActivity.startForAction(AudioSpeedActivity.this, -1);
                    break;
                case R.id.mp_save_view:
                    AudioSpeedActivity.this.startCover(false);
                    break;
                case R.id.mp_play_btn:
                    // Points the inherited playButton and progressBar at this screen's views
                    // before the player uses them.
                    playButton = playButton3;
                    progressBar = progressBar4;
                    if (player.isPlaying()) {
                        player.pause();
                        playButton.setImageResource(R.mipmap.ic_play_button);
                    } else {
                        AudioSpeedActivity.this.startCover(true);
                    }
                    break;
                case R.id.ivSetting:
                    AdvanceSettingsActivity.launch(AudioSpeedActivity.this,  null);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void startCover(final boolean preview) {
        super.startCover(preview);
        if (!canPlay) return;
        if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
            showToast("请选择音频文件！");
            return;
        }
        if (ready) {
            if (preview) {
                player.play(outputPath);
            } else {
                // The count rises only on export, never on preview.
                playCount++;
                AppHelper.putSpValue(this, TAG, playCount);
                exportAndGoHome();
            }
            return;
        }
        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".mp3");
        converterConfig.setAction(8);
        converterConfig.setPath(StoragePaths.getTmpDirPath());
        StringBuilder builder = new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName());
        outputPath = StrBuilder.buildPath(converterConfig, builder);

        inputPath = currentAudio.path;
        usedTempFile = false;
        String extension = FileUtils.getFileExtension(inputPath);
        // For raw pcm input, TempoChange reads a .wav made under the same timestamp name instead.
        // usedTempFile marks that file for deletion once the job ends.
        if (extension.contains("pcm")) {
            //Convert input from pcm to wav
            inputPath = StrBuilder.appendSuffix(new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName()), ".wav");
            AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
            usedTempFile = true;
        }

        outputPath = StrBuilder.appendSuffix(new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName()), ".mp3");
        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));
        new TempoChange(inputPath, outputPath, speed, new CommandCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(int state, String output) {
                // On state 0 the output is renamed to its path without the extension, and
                // outputPath follows so later playback and export find the file; the shown
                // duration comes from the renamed file. State 255 only clears ready, and any other
                // state also shows a failure toast.
                if (state == 0) {
                    FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);
                    position = MediaUtil.getDuration(outputPath);
                    durationTv.setText(MediaUtil.formatDuration(position));
                    if (preview) {
                        player.play(outputPath);
                    } else {
                        playCount++;
                        AppHelper.putSpValue(AudioSpeedActivity.this, TAG, playCount);
                        exportAndGoHome();
                    }
                    // Set only on success, so a replay or save at the same speed reuses this file.
                    ready = true;
                } else if (state == 255) {
                    ready = false;
                } else {
                    showToast("操作失败，文件不支持或已损坏");
                    ready = false;
                }
                // Runs for every state, so the loading view is hidden and any temporary wav is
                // removed whether or not the job worked.
                hideLoading();
                if (usedTempFile) {
                    FileUtils.deleteIfExists(inputPath);
                }
            }
        });
    }
}
