/*
 * Lets the user pick an audio file and one of four channel layouts, then runs ChannelMapper to
 * write an MP3 into the temp directory and either plays it or exports it. Audio arrives through
 * the bundle built by start() or through onActivityResult after AudioSelectActivity returns. The
 * play and cover buttons both go through startCover, with play set to true or false. The inherited
 * ready flag records whether outputPath already holds a result for the current file and channel.
 * Choosing another channel or file clears it, and a successful conversion sets it, so a repeat
 * press reuses the output instead of converting again.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;

import app.audio.ffmpeg.ChannelMapper;
import app.audio.ffmpeg.CommandCallback;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;
import app.common.AppHelper;
import app.data.StoragePaths;
import app.ui.audio.StringListAdapter;

import java.util.ArrayList;

public class AudioTrackActivity extends AudioBaseActivity {

    /**
     * Also the shared-preference key under which playCount is read and written.
     */
    public static final String TAG = AudioTrackActivity.class.getSimpleName();

    @BindView(R.id.audio_title)
    public TextView mAudioTitle;
    @BindView(R.id.artist_tv)
    public TextView mArtistTv;
    @BindView(R.id.duration_tv)
    public TextView mDurationTv;
    @BindView(R.id.anchor_iv)
    public ImageView mAnchorIv;

    public TextView titleTv;
    public TextView timeTv;
    public MYGridView gridView;
    public TextView selectedTv;
    public ImageView playIv;
    public SeekBar seekBar;

    public StringListAdapter adapter;

    /**
     * Starts as channelNames[0], matching selectedIndex's default of 0.
     */
    public String channelName = "立体声";
    /**
     * Grid labels for stereo, left, right and mono; the array position is what selectedIndex
     * stores.
     */
    public String[] channelNames = {"立体声", "左声道", "右声道", "单声道"};

    public int selectedIndex;

    /**
     * Uses the same "audio_bundle" and "audios" keys that onCreate reads back, and starts for
     * result with request code 1000.
     */
    public static void start(Activity context, ArrayList<Mp3Info> audios) {
        Intent intent = new Intent(context, AudioTrackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("audios", audios);
        intent.putExtra("audio_bundle", bundle);
        context.startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 1000 replaces currentAudio and refreshes the header views.
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                currentAudio = (Mp3Info) bundle.getParcelableArrayList("audios").get(0);
                mAudioTitle.setText(FileUtils.getFileName(currentAudio.path));
                mArtistTv.setText("作者：" + currentAudio.artist);
                mDurationTv.setText("时长：" + currentAudio.duration);
                timeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
                mAnchorIv.setImageResource(R.drawable.ic_audio_anchor);
                fileName = FileUtils.getPathWithoutExtension(currentAudio.fileName);
            }
            // The int cast applies before the division, so a duration of 185999 gives 185.
            position = (int) currentAudio.duration / 1000;
            // With a file loaded, the select button is hidden and the info layout shown;
            // btn_change stays available for picking again.
            findViewById(R.id.btn_select).setVisibility(View.GONE);
            findViewById(R.id.layout_audio_info).setVisibility(View.VISIBLE);
            timeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_track);
        initStatusBar(findViewById(R.id.toolbar), true);
        setTitleText(getString(R.string.channel_mapper_title));
        initStatusBar(findViewById(R.id.toolbar), true);
        initPlayer();
        titleTv = findViewById(R.id.title_tv);
        playIv = findViewById(R.id.play_iv);
        seekBar = findViewById(R.id.seek_bar);
        timeTv = findViewById(R.id.time_tv);
        gridView = findViewById(R.id.gridView);
        // ColorDrawable(0) is fully transparent, so the grid draws no default selector and only
        // the adapter's checked state marks the choice.
        gridView.setSelector(new ColorDrawable(0));
        adapter = new StringListAdapter(this, channelNames);
        gridView.setAdapter(adapter);
        selectedTv = findViewById(R.id.selected_tv);
        // Restores the persisted counter, passing 0 as the default.
        playCount = (Integer) AppHelper.getSpValue(this, TAG, 0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, not on every progress step.
                player.seekTo(seekBar.getProgress());
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                channelName = channelNames[pos];
                // A different channel invalidates the previously converted output
                if (selectedIndex != pos) {
                    ready = false;
                }
                selectedIndex = pos;
                // The adapter's selectedPosition marks the chosen cell, and notifyDataSetChanged
                // redraws the grid so the mark moves.
                adapter.selectedPosition = pos;
                adapter.notifyDataSetChanged();
                selectedTv.setText("你选择了：" + channelName);
            }
        });
        findViewById(R.id.btn_cover).setOnClickListener(onClickListener);
        findViewById(R.id.play_iv).setOnClickListener(onClickListener);
        findViewById(R.id.btn_select).setOnClickListener(onClickListener);
        findViewById(R.id.btn_change).setOnClickListener(onClickListener);
        // The bundle exists only when launched through start(); otherwise the user picks a file
        // via btn_select.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            currentAudio = (Mp3Info) getIntent().getBundleExtra("audio_bundle").getParcelableArrayList("audios").get(0);
            mAudioTitle.setText(currentAudio.fileName);
            mArtistTv.setText("作者：" + currentAudio.artist);
            mDurationTv.setText("时长：" + currentAudio.duration);
            timeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
            mAnchorIv.setImageResource(R.drawable.ic_audio_anchor);
            position = (int) currentAudio.duration / 1000;
            findViewById(R.id.btn_select).setVisibility(View.GONE);
            findViewById(R.id.layout_audio_info).setVisibility(View.VISIBLE);
            timeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
            fileName = FileUtils.getPathWithoutExtension(currentAudio.fileName);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback when the screen is no longer visible.
        player.pause();
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_select:
                case R.id.btn_change:
                    // A newly picked file makes any earlier output stale, so ready is cleared
                    // before opening the picker with -1.
                    ready = false;
                    AudioSelectActivity.startForAction(AudioTrackActivity.this, -1);
                    break;
                case R.id.play_iv:
                    // Points the inherited playButton and progressBar at this screen's views
                    // before playback starts.
                    playButton = playIv;
                    progressBar = seekBar;
                    if (player.isPlaying()) {
                        player.pause();
                        playButton.setImageResource(R.drawable.ic_play);
                    } else {
                        // Playback goes through startCover so that a conversion runs first when no
                        // output is ready.
                        startCover(true);
                    }
                    break;
                case R.id.btn_cover:
                    startCover(false);
                    break;
            }
        }
    };

    @Override
    public void startCover(boolean play) {
        super.startCover(play);
        // Stops when the inherited canPlay flag is false after super.startCover has run.
        if (!canPlay) {
            return;
        }
        // currentAudio.path is the input path used below; a missing file or empty path only shows a
        // prompt.
        if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
            showMessage("请选择音频文件！");
            return;
        }
        // Output for the current channel already exists: play or export it directly
        if (ready) {
            if (play) {
                player.play(outputPath);
            } else {
                // Each export increments the counter and persists it under TAG before leaving.
                playCount++;
                AppHelper.putSpValue(this, TAG, playCount);
                exportAndGoHome();
            }
        } else {
            cancelled = false;
            runOnUiThread(new LoadingRunnable(this, "处理中..."));
            // The timestamp gives each run its own output name in the temp directory.
            converterConfig.setName(DateUtils.getTimestamp());
            converterConfig.setFormat(".mp3");
            converterConfig.setAction(9);
            converterConfig.setPath(StoragePaths.getTmpDirPath());
            // Joins temp dir, name and format into the expected output file path.
            outputPath = new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName())
                    .append(converterConfig.getFormat()).toString();
            inputPath = currentAudio.path;
            usedTempFile = false;
            String ext = FileUtils.getFileExtension(inputPath);
            // Raw PCM input is converted to WAV before channel mapping
            if (ext.contains("pcm")) {
                inputPath = new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName()).append(".wav").toString();
                AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
                usedTempFile = true;
            }
            outputPath = new StringBuilder().append(StoragePaths.getTmpDirPath()).append(converterConfig.getName()).append(".mp3").toString();
            cancelled = false;
            runOnUiThread(new LoadingRunnable(this, "处理中..."));
            // The mapper gets the 1-based grid position, so left channel at index 1 is passed as
            // 2.
            new ChannelMapper(inputPath, outputPath, selectedIndex + 1, new CommandCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onComplete(int state, String msg) {
                    // State 0 means success; any other state leaves ready false so the next press
                    // converts again.
                    if (state == 0) {
                        // Renames the output to its path without extension, and outputPath follows
                        // the new name.
                        FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                        outputPath = FileUtils.getPathWithoutExtension(outputPath);
                        // Duration is re-read from the converted file, since it can differ from
                        // the source metadata.
                        position = MediaUtil.getDuration(outputPath);
                        timeTv.setText(MediaUtil.formatDuration(position));
                        if (play) {
                            player.play(outputPath);
                        } else {
                            playCount++;
                            AppHelper.putSpValue(AudioTrackActivity.this, TAG, playCount);
                            exportAndGoHome();
                        }
                        // Set only after success, so the next play or export for this channel
                        // reuses outputPath.
                        ready = true;
                    } else if (state == 255) {
                        ready = false;
                    } else {
                        ready = false;
                        showToast("操作失败，文件不支持或已损坏");
                    }
                    // The progress dialog is dismissed on every outcome.
                    hideLoading();
                    // The converted WAV input is removed only when this run created it from PCM.
                    if (usedTempFile) {
                        FileUtils.deleteIfExists(inputPath);
                    }
                }
            });
        }
    }
}
