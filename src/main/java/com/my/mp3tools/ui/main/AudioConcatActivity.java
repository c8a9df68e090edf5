/*
 * Joins several audio files, passed in through the launching Intent, into one file in a chosen
 * format, which the user can preview or export. onCreate reads the list and adds up the tracks'
 * durations into position. It also sets up a list that previews single tracks and a grid for
 * picking the output extension. The confirm button and the play row both start the same two-step
 * chain: first SilenceGenerator writes tmp/black.mp3 with the total length, then SegmentCutter
 * builds the output from that file and the list. The ready flag marks a finished output at
 * outputPath and lets a later confirm or play reuse it. Changing the format or calling
 * stopPlayback clears it.
 */
package com.my.mp3tools.ui.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;
import com.umeng.analytics.MobclickAgent;

import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.SegmentCutter;
import app.audio.ffmpeg.SilenceGenerator;
import app.common.AppHelper;
import app.data.AppInit;
import app.data.StoragePaths;
import app.ui.audio.PlaylistAdapter;
import app.ui.audio.StringListAdapter;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioConcatActivity extends AudioBaseActivity implements PlaylistAdapter.PlaylistListener {

    public ListView songListView;
    public PlaylistAdapter songAdapter;
    public List<Mp3Info> audioList = new ArrayList<>();
    public TextView nameView;
    public TextView durationView;
    public TextView formatHintView;
    public MYGridView formatGridView;
    public StringListAdapter formatAdapter;
    public SeekBar progressSeekBar;
    public ImageView playIconView;
    /**
     * The value -1 means no single track from the list is being previewed. A row click sets it,
     * and tapping the same row again resets it.
     */
    public int playingIndex = -1;
    /**
     * The mp3 default matches index 0 of supportedFormats, which is also the starting value of
     * selectedFormatIndex. So choosing mp3 first does not clear ready.
     */
    public String outputFormat = "mp3";
    public int selectedFormatIndex;
    public String[] supportedFormats = {"mp3", "aac", "mov", "wav", "flac", "m4a", "wma"};

    /**
     * 点击事件监听器
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btnConfirm) {
                // 处理确认按钮点击
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setImageResource(R.mipmap.play);
                }

                // A valid user record is needed for any processing. Otherwise the login dialog is
                // shown and no free use is counted.
                if (AppInit.getUserRecord().isValid()){
                    // When no free uses are left and the user is not VIP, the VIP screen opens.
                    // The method returns before anything is processed or counted.
                    if (AppHelper.getFreeUseTimes(AudioConcatActivity.this, "freeTimes", 0L) <= 0L
                            && !AppInit.isVip()) {
                        VipActivity.launch(AudioConcatActivity.this);
                        return;
                    }
                    // When ready is true, outputPath already points to the suffix-less output of
                    // an earlier run with the same format, so it is exported without processing
                    // again.
                    if (ready) {
                        // 已处理好，直接导出
                        exportAndGoHome();
                    } else {
                        // 执行音频拼接处理
                        cancelled = false;
                        runOnUiThread(new LoadingRunnable(AudioConcatActivity.this, "处理中..."));
                        converterConfig.setName(DateUtils.getTimestamp());
                        // The format is stored with a leading dot, such as ".aac", so it can be
                        // added straight to the timestamp name.
                        converterConfig.setFormat(new StringBuilder(".").append( outputFormat).toString());
                        converterConfig.setAction(1);
                        converterConfig.setPath(StoragePaths.getTmpDirPath());

                        // 生成输出路径
                        String baseName = StoragePaths.getTmpDirPath() + converterConfig.getName();
                        AudioConcatActivity.this.outputPath = baseName + converterConfig.getFormat();
                        // The silent file always has the same name. It is deleted first so the
                        // generator does not meet a file left from an earlier run.
                        final String blackPath = StoragePaths.getTmpDirPath() + "black" + ".mp3";
                        // 生成空白音频
                        float duration = position * 1.0f / 1000;
                        FileUtils.deleteIfExists(blackPath);
                        new SilenceGenerator(duration, blackPath, new CommandCallback() {
                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onComplete(int returnCode, String logs) {
                                // An analytics event records the return code of each step, whether
                                // or not it succeeded.
                                MobclickAgent.onEvent(AudioConcatActivity.this, "HuaWeiErr",
                                        "AudioConcatActivitygenerateBlackAudio1 cmdResult returnCode: " + returnCode);
                                // If making the silence fails, the chain stops here and joining
                                // never starts. Code 255 ends quietly, and any other code shows
                                // the failure toast.
                                if (returnCode != 0) {
                                    ready = false;
                                    if (returnCode != 255) {
                                        showToast("操作失败，文件不支持或已损坏");
                                    }
                                    hideLoading();
                                    return;
                                }

                                // 拼接音频
                                new SegmentCutter(blackPath,
                                        audioList, StoragePaths.getTmpDirPath(),
                                        AudioConcatActivity.this.outputPath, new CommandCallback() {
                                    @Override
                                    public void onProgress(int progress) {
                                    }

                                    @Override
                                    public void onComplete(int returnCode, String logs) {
                                        MobclickAgent.onEvent(AudioConcatActivity.this, "HuaWeiErr",
                                                "AudioConcatActivityconcatAudios1 cmdResult returnCode: " + returnCode);
                                        if (returnCode == 0) {
                                            // 保存框从 tmp/<name>（无后缀）取文件
                                            FileUtils.renameFile(AudioConcatActivity.this.outputPath, FileUtils.getPathWithoutExtension(AudioConcatActivity.this.outputPath));
                                            // outputPath now names the suffix-less file, so the
                                            // ready branch and a later play use that path.
                                            AudioConcatActivity.this.outputPath = FileUtils.getPathWithoutExtension(AudioConcatActivity.this.outputPath);
                                            exportAndGoHome();
                                            // ready is set only after a successful join, so the
                                            // next confirm with the same format exports right
                                            // away.
                                            ready = true;
                                        } else if (returnCode == 255) {
                                            ready = false;
                                        } else {
                                            ready = false;
                                            showToast("操作失败，文件不支持或已损坏");
                                        }
                                        hideLoading();
                                    }
                                });
                            }
                        });
                    }

                    // The free-use count drops by one as soon as the work starts, without waiting
                    // for the callbacks. It also drops when ready leads straight to export; for
                    // example, 3 becomes 2.
                    AppHelper.putFreeUseTimes(AudioConcatActivity.this, "freeTimes",
                            AppHelper.getFreeUseTimes(AudioConcatActivity.this,
                                    "freeTimes", 0L) - 1L);
                }else {
                    showLoginDialog();
                }
            } else if (viewId == R.id.layoutPlay) {
                // 处理播放/暂停控制
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setImageResource(R.mipmap.play);
                } else {
                    // In the ready branch this points the config at the finished file. In the
                    // other branch it is set again further down.
                    converterConfig.setPath(outputPath);
                    // This runs the same silence-then-join chain as the confirm button, but its
                    // last step plays the result instead of exporting it. It also does not check
                    // the login state or the free-use count.
                    if (ready) {
                        // 已处理好，直接播放
                        player.play(outputPath);
                    } else {
                        // 执行音频拼接处理
                        cancelled = false;
                        runOnUiThread(new LoadingRunnable(AudioConcatActivity.this, "处理中..."));
                        converterConfig.setPath(outputPath);
                        converterConfig.setName(DateUtils.getTimestamp());
                        converterConfig.setFormat(new StringBuilder(".").append( outputFormat).toString());
                        converterConfig.setAction(1);
                        converterConfig.setPath(StoragePaths.getTmpDirPath());

                        // 生成输出路径
                        String baseName = StoragePaths.getTmpDirPath() + converterConfig.getName();
                        AudioConcatActivity.this.outputPath = baseName + converterConfig.getFormat();
                        final String blackPath = StoragePaths.getTmpDirPath() + "black" + ".mp3";
                        // 生成空白音频
                        float duration = position * 1.0f / 1000;
                        FileUtils.deleteIfExists(blackPath);
                        new SilenceGenerator(duration, blackPath, new CommandCallback() {
                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onComplete(int returnCode, String logs) {
                                MobclickAgent.onEvent(AudioConcatActivity.this, "HuaWeiErr",
                                        "AudioConcatActivitycmdResult2 returnCode: " + returnCode);
                                if (returnCode != 0) {
                                    ready = false;
                                    if (returnCode != 255) {
                                        showToast("操作失败，文件不支持或已损坏");
                                    }
                                    hideLoading();
                                    return;
                                }
                                if (returnCode == 0) {
                                    // 拼接音频
                                    new SegmentCutter(blackPath,
                                            audioList, StoragePaths.getTmpDirPath(),
                                            AudioConcatActivity.this.outputPath, new CommandCallback() {
                                        @Override
                                        public void onProgress(int progress) {
                                        }

                                        @Override
                                        public void onComplete(int returnCode, String logs) {
                                            MobclickAgent.onEvent(AudioConcatActivity.this, "HuaWeiErr",
                                                    "AudioConcatActivityconcatAudios2 cmdResult returnCode: " + returnCode);
                                            if (returnCode == 0) {
                                                FileUtils.renameFile(AudioConcatActivity.this.outputPath, FileUtils.getPathWithoutExtension(AudioConcatActivity.this.outputPath));
                                                AudioConcatActivity.this.outputPath = FileUtils.getPathWithoutExtension(AudioConcatActivity.this.outputPath);
                                                // The preview plays the renamed, suffix-less file,
                                                // and ready then lets later taps play it again
                                                // without rebuilding.
                                                player.play(AudioConcatActivity.this.outputPath);
                                                ready = true;
                                            } else if (returnCode == 255) {
                                                ready = false;
                                            } else {
                                                ready = false;
                                                showToast("操作失败，文件不支持或已损坏");
                                            }
                                            hideLoading();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

                // The base player's icon, seek bar and time text are bound to the views of the
                // main play row. A list-row click may have pointed playButton at the row's icon.
                playButton = playIconView;
                progressBar = progressSeekBar;
                timeText = nameView;
            }
        }
    };

    /**
     * Pauses playback and clears ready, so the next confirm or play builds the output again.
     */
    public void stopPlayback() {
        if (player.isPlaying()) {
            player.pause();
            playButton.setImageResource(R.mipmap.play);
        }
        ready = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concat);

        initStatusBar(findViewById(R.id.llContent), true);
        setTitleText(getString(R.string.audio_concat));
        initStatusBar(findViewById(R.id.llContent), true);
        initPlayer();
        Intent intent = getIntent();
        // If there is no audio bundle, a toast is shown and the activity finishes. The bundle's
        // list must contain at least one item, because get(0) reads it straight away.
        if (intent.getBundleExtra("audio_bundle") != null) {
            audioList = intent.getBundleExtra("audio_bundle").getParcelableArrayList("audios");
            currentAudio = audioList.get(0);
            findViewById(R.id.btnBack).setOnClickListener(this);
            // calculate total length.
            for (Mp3Info audio : audioList) {
                // The durations are added on top of position's current value, and the sum feeds
                // the duration label and the length of the silent track.
                position += audio.duration;
            }

            nameView = (TextView) findViewById(R.id.tvName);
            playIconView = (ImageView) findViewById(R.id.ivPlayAudio);
            progressSeekBar = (SeekBar) findViewById(R.id.skbProgress);
            durationView = (TextView) findViewById(R.id.tvDuration);
            formatHintView =  findViewById(R.id.tvFormatHint);
            durationView.setText(MediaUtil.formatDuration(position));
            findViewById(R.id.btnConfirm).setOnClickListener(clickListener);
            findViewById(R.id.layoutPlay).setOnClickListener(clickListener);
            songListView = (ListView) findViewById(R.id.lvSongs);
            progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {
                        // The seek target is progress × duration ÷ max. For example, 50 out of 100
                        // on a 200000 track gives 100000.
                        long seekPosition = (long) (seekBar.getProgress() * player.getDuration()) / seekBar.getMax();
                        player.seekTo((int) seekPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }
            });
            songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the track that is already previewing stops it: the highlight is
                    // cleared, the player pauses and playingIndex goes back to -1.
                    if (playingIndex == position) {
                        // stop playing.
                        if (player.isPlaying()) {
                            songAdapter.selectedIndex = -1;
                            songAdapter.notifyDataSetChanged();
                            player.pause();
                        }
                        playingIndex = -1;
                        return;
                    }
                    // When another track is playing, it is paused and its highlight cleared before
                    // the tapped track starts.
                    if (player.isPlaying()){
                        songAdapter.selectedIndex = -1;
                        songAdapter.notifyDataSetChanged();
                        player.pause();
                    }
                    player.play(songAdapter.tracks.get(position).path);
                    // The play icon is moved to the tapped row's check view, so that row's icon
                    // follows the preview until the play row is pressed.
                    playButton = (ImageView) view.findViewById(R.id.item_check);
                    playingIndex = position;
                    songAdapter.selectedIndex = position;
                    songAdapter.notifyDataSetChanged();
                }
            });
            songAdapter = new PlaylistAdapter(this);
            songAdapter.tracks = audioList;
            songAdapter.listener = this;
            songAdapter.notifyDataSetChanged();
            songListView.setAdapter(songAdapter);

            formatGridView = (MYGridView) findViewById(R.id.gvAudioFormat);
            // A transparent selector leaves the visible highlight to the adapter's
            // selectedPosition.
            formatGridView.setSelector(new ColorDrawable(0));
            formatAdapter = new StringListAdapter(this, supportedFormats);
            formatGridView.setAdapter(formatAdapter);
            formatGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    outputFormat = supportedFormats[position];

                    // Only a different format clears ready. Tapping the selected format again
                    // keeps an output that is already built.
                    if (selectedFormatIndex != position) ready = false;
                    selectedFormatIndex = position;
                    formatAdapter.selectedPosition = position;
                    formatAdapter.notifyDataSetChanged();
                    formatHintView.setText(new StringBuilder("你选择了：").append(outputFormat).toString());

                }
            });
            findViewById(R.id.btnConfirm).setOnClickListener(clickListener);
        } else {
            showToast("未选择音频文件，请重新选取后使用该功能！");
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is paused when the activity stops, so audio does not keep playing in the
        // background.
        player.pause();
    }
}
