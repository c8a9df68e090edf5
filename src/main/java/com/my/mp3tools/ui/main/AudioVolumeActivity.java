/*
 * Lets the user choose a volume factor on a scale view and applies it to the selected audio with
 * AudioEncoder, then either plays the result or exports it. The audio comes from the
 * "audio_bundle" extra at creation or from a later pick delivered to onActivityResult, and both
 * paths fill currentAudio, the labels, duration and fileName. startCover runs the encode, caches
 * the output in outputPath and sets ready. The scale listener and the reselect buttons clear
 * ready, so the next play or export encodes again. Fields such as player, ready, outputPath,
 * canPlay and playCount are inherited from AudioBaseActivity.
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
import com.my.mylib.view.ScaleView;

import app.common.AppHelper;
import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.AudioEncoder;
import app.data.StoragePaths;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;
import app.util.DateUtils;

import java.util.ArrayList;

public class AudioVolumeActivity extends AudioBaseActivity implements View.OnClickListener {
    public static final String TAG = AudioVolumeActivity.class.getSimpleName();
    @BindView(R.id.play_title_tv)
    public TextView mAudioTitle;
    @BindView(R.id.play_singer_tv)
    public TextView mArtistTv;
    @BindView(R.id.play_time_tv)
    public TextView mDurationTv;
    @BindView(R.id.play_anchor_iv)
    public ImageView mAnchorIv;

    public TextView mTimeTv;
    public ScaleView mScaleView;
    public SeekBar mSeekBar;
    public ImageView mPlayIv;
    public TextView mVolumeTv;
    /**
     * Kept as text because it is handed straight to AudioEncoder; "1.0" is the factor used if the
     * scale is never moved.
     */
    public String mVolumeMultiple = "1.0";


    /**
     * Wraps the list as a Serializable under "audios" inside an "audio_bundle" bundle, the same
     * keys onCreate and onActivityResult read back, and starts for a result with request code
     * 1000.
     */
    public static void start(Activity context, ArrayList<Mp3Info> audios) {
        Intent intent = new Intent(context, AudioVolumeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("audios", audios);
        intent.putExtra("audio_bundle", bundle);
        context.startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 1000 replaces currentAudio and its labels; the duration and panel
            // steps below run for any non-null data, using whatever currentAudio already holds.
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
                // Only the first entry of the returned list is used.
                currentAudio = audios.get(0);
                mAudioTitle.setText(FileUtils.getFileName(currentAudio.path));
                mArtistTv.setText("作者：" + currentAudio.artist);
                mDurationTv.setText("时长：" + currentAudio.duration);
                mTimeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
                mAnchorIv.setImageResource(R.mipmap.icon_volume_play);
                fileName = FileUtils.getPathWithoutExtension(currentAudio.fileName);

            }
            // The cast applies to duration before the division, so duration = 125500 gives 125 by integer
            // division.
            position = (int) currentAudio.duration / 1000;
            // Once an audio is loaded the OK button is hidden and layer_session is shown.
            findViewById(R.id.tv_btn_ok).setVisibility(View.GONE);
            findViewById(R.id.layer_session).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_volume_lay);
        initStatusBar(findViewById(R.id.top_layer), true);
        setTitleText(getString(R.string.mp3_volume));
        // initPlayer runs before ButterKnife.bind, and the bound label fields are first used when
        // the bundle is read further down.
        initPlayer();
        ButterKnife.bind(this, getWindow().getDecorView());
        // playCount is restored from shared preferences under the TAG key with default 0, and
        // startCover increments and saves it on each export.
        playCount = (int) AppHelper.getSpValue(this, TAG, 0);
        mScaleView = (ScaleView) findViewById(R.id.volume_scale_rlt);
        mVolumeTv = (TextView) findViewById(R.id.volume_tv);
        mPlayIv = (ImageView) findViewById(R.id.audio_start_tv);
        mPlayIv.setOnClickListener(mClickListener);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The position goes to player.seekTo only when the user lets go, not on every
                // intermediate progress change.
                player.seekTo(seekBar.getProgress());
            }
        });
        mTimeTv = (TextView) findViewById(R.id.timetv);
        findViewById(R.id.home_iv).setOnClickListener(mClickListener);
        findViewById(R.id.tv_btn_ok).setOnClickListener(mClickListener);
        findViewById(R.id.undobtn).setOnClickListener(mClickListener);
        findViewById(R.id.more_setting).setOnClickListener(mClickListener);
        mScaleView.setProgressListener(new ScaleView.ProgressListener() {
            @Override
            public void onProgressChanged(float value) {
                // The scale value is truncated and mapped piecewise: up to 50 gives i*2/100 (25
                // gives "0.5", 50 gives "1.0"), 51 to 74 gives (i-50)*0.4+1 (60 gives "5.0"), and
                // 75 or more gives (i-75)*0.4+10 (75 gives "10.0", 100 gives "20.0").
                int i = (int) value;
                if (i <= 50) {
                    mVolumeMultiple = "" + i * 2.0d / 100;
                } else if (i > 50 && i < 75) {
                    mVolumeMultiple = "" + ((i - 50) * 4.0d / 10.0 + 1.0);
                } else {
                    mVolumeMultiple = "" + ((i - 75) * 4.0d / 10 + 10.0);
                }
                mVolumeTv.setText("音量调节：" + mVolumeMultiple+"倍");
                // Any change drops the cached output, so the next play or export re-encodes with
                // the new factor; when player.isPlaying() is true, player.pause() is called and the play icon
                // is reset.
                ready = false;
                if (player.isPlaying()) {
                    player.pause();
                    if (playButton != null) {

                        playButton.setImageResource(R.mipmap.player_start);
                    }

                }
            }

            @Override
            public void onProgressEnd(float value) {
            }
        });

        // Reads the keys written by start(); with no bundle, currentAudio is not set here and
        // startCover shows the pick-audio toast while it stays null.
        Bundle bundle = getIntent().getBundleExtra("audio_bundle");
        if (bundle != null) {
            ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
            currentAudio = audios.get(0);
            mAudioTitle.setText(currentAudio.fileName);
            mArtistTv.setText("作者：" + currentAudio.artist);
            mDurationTv.setText("时长：" + currentAudio.duration);
            mTimeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
            mAnchorIv.setImageResource(R.mipmap.icon_volume_play);
            position = (int) currentAudio.duration / 1000;
            findViewById(R.id.tv_btn_ok).setVisibility(View.GONE);
            findViewById(R.id.layer_session).setVisibility(View.VISIBLE);
            fileName = FileUtils.getPathWithoutExtension(currentAudio.fileName);

        }
    }

    /**
     * 点击事件
     */
    public View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_btn_ok:
                case R.id.undobtn:
                    // Both buttons drop the cached result and open AudioSelectActivity with -1.
                    ready = false;
                    AudioSelectActivity.startForAction(AudioVolumeActivity.this, -1);
                    break;
                case R.id.home_iv:
                    // Export path: startCover(false) encodes if needed, then counts the export and
                    // calls exportAndGoHome.
                    startCover(false);
                    break;
                case R.id.audio_start_tv:
                    // This screen's button and seek bar are handed to the inherited playButton and
                    // progressBar fields first; then either player.pause() is called with the icon
                    // reset, or startCover(true) encodes if needed and passes the output to
                    // player.play.
                    playButton = mPlayIv;
                    progressBar = mSeekBar;
                    if (player.isPlaying()) {
                        player.pause();
                        if (playButton != null) {
                            playButton.setImageResource(R.mipmap.player_start);
                        }
                    } else {
                        startCover(true);
                    }
                    break;
                case R.id.more_setting:
                    AdvanceSettingsActivity.launch(AudioVolumeActivity.this, null);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void startCover(final boolean isCover) {
        super.startCover(isCover);
        // canPlay is checked right after super.startCover and ends the call when false.
        if (!canPlay) {
            return;
        }
        // currentAudio.path is the encoder input, so a missing audio or an empty path only shows a
        // toast.
        if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
            showToast("请选择音频文件！");
            return;
        }
        // With a cached output nothing is re-encoded; outputPath is reused for playback or for
        // counting and export.
        if (ready) {
            if (isCover) {
                player.play(outputPath);
            } else {
                playCount++;
                AppHelper.putSpValue(this, TAG, playCount);
                exportAndGoHome();
            }
            return;
        }
        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));
        // The output is named by a timestamp in the temp directory, e.g. name "T" gives the temp
        // path plus "T.mp3".
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".mp3");
        converterConfig.setAction(7);
        converterConfig.setPath(StoragePaths.getTmpDirPath());
        outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();
        inputPath = currentAudio.path;
        usedTempFile = false;

        // An input whose extension contains "pcm" is first converted by pcmToWav to a file with
        // ".wav" appended; usedTempFile makes the callback delete that file afterwards.
        if (FileUtils.getFileExtension(inputPath).contains("pcm")) {
            inputPath = inputPath + ".wav";
            AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
            usedTempFile = true;
        }


        // The encoder writes to "T.mp3"; on success the file is renamed to getPathWithoutExtension
        // of that path ("T", where the save dialog looks) and outputPath follows it, so later
        // playback and export use the renamed file.

        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));

        new AudioEncoder(inputPath, outputPath, mVolumeMultiple, new CommandCallback() {

            @Override
            public void onComplete(int resultCode, String data) {
                // Result 0 is success; 255 clears ready without a message, and any other code
                // clears it and shows the failure toast.
                if (resultCode == 0) {
                    FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);

                    if (isCover) {
                        player.play(outputPath);
                    } else {
                        playCount++;
                        AppHelper.putSpValue(AudioVolumeActivity.this, TAG, playCount);
                        exportAndGoHome();
                    }
                    // ready is set only after a successful encode, so the next play or export
                    // reuses this file.
                    ready = true;
                } else if (resultCode == 255) {
                    ready = false;
                } else {
                    ready = false;
                    showToast("操作失败，文件不支持或已损坏");
                }
                // The loading dialog is hidden and any temporary WAV is deleted, whatever the
                // result.
                hideLoading();
                if (usedTempFile) {
                    FileUtils.deleteIfExists(inputPath);
                }

            }

            @Override
            public void onProgress(int progress) {

            }
        });

    }

}
