/*
 * Plays a single finished work's audio file and shows its total time, play state and progress. The
 * work comes in as a Serializable "music_data" extra, and its duration is read from the file in
 * onCreate, falling back to the player's value once playback starts. AudioPlayer callbacks post
 * what=1 or what=2 to the handler, which swaps the play icon. ProgressHandler drives the seek bar
 * while its playing flag is set; completion, errors, the stop button and onDestroy clear the flag
 * and drop its pending what=0 messages.
 */
package com.my.mp3tools.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mp3tools.R;

import app.data.entity.WorkData;
import app.ui.listener.PlayerSeekListener;
import media.AudioPlayer;
import app.player.engine.ProgressHandler;
import app.util.FileUtils;
import app.util.MediaUtil;

public class MusicPlayerActivity extends BaseActivity
        implements AudioPlayer.PlayerListener, ProgressHandler.ProgressListener, View.OnClickListener {

    public WorkData audioInfo;
    public int duration;
    public ProgressHandler progressTimer;
    public ImageView playIcon;
    public TextView timeText;
    public AudioPlayer player;
    public SeekBar seekBar;
    @SuppressLint ("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    playIcon.setBackgroundResource(R.mipmap.player_pause);
                    break;
                case 2:
                    playIcon.setBackgroundResource(R.mipmap.player_play);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        playIcon = (ImageView) findViewById(R.id.play_button4);
        timeText = (TextView) findViewById(R.id.total_time);
        seekBar = (SeekBar) findViewById(R.id.progressBar5);
        findViewById(R.id.btn_back2).setOnClickListener(this);
        findViewById(R.id.btn_player).setOnClickListener(this);
        initStatusBar(findViewById(R.id.top_layout), true);
            // Looks up the title view by an androidx.media resource id and sets the text only when
            // such a view exists in this layout.
            TextView textView = (TextView) findViewById(androidx.media.R.id.title);
            if (textView != null) textView.setText("作品试听");
        player = new AudioPlayer();
        Intent intent = getIntent();
        audioInfo = (WorkData) intent.getSerializableExtra("music_data");
        // 获得歌曲总时长
        duration = MediaUtil.getDuration(audioInfo.getFullPath());
        timeText.setText(MediaUtil.formatDuration(duration));
        // The handler reports progress back through this activity as its ProgressListener; the
        // seek bar listener also receives this activity.
        progressTimer = new ProgressHandler(this);

        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
    }

    @Override
    public void onStarted() {
        // 读不到文件时长时用播放器给出的时长
        if (duration <= 0 && player.mediaPlayer != null) {
            duration = player.mediaPlayer.getDuration();
            timeText.setText(MediaUtil.formatDuration(duration));
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPlayStop() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onComplete() {
        // Clearing playing and removing queued what=0 messages stops further progress updates; the
        // bar is then set to 100 so it shows as full at the end.
        progressTimer.playing = false;
        progressTimer.removeMessages(0);
        seekBar.setProgress(100);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onError() {
        progressTimer.playing = false;
        progressTimer.removeMessages(0);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops progress updates before stopping the player so no update reaches a destroyed
        // activity.
        progressTimer.playing = false;
        progressTimer.removeMessages(0);
        player.stop();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back2:
                finish();
                break;
            case R.id.btn_player:
                if (player.isPlaying()) {
                    player.stop();
                    handler.sendEmptyMessage(2);
                    progressTimer.playing = false;
                    progressTimer.removeMessages(0);
                } else {
                    // Playback starts only when the path is non-null and FileUtils.isFile2 accepts
                    // it; otherwise the tap does nothing.
                    if (audioInfo.getFullPath() != null && FileUtils.isFile2(audioInfo.getFullPath())) {
                        // The listener is set before play so the onStarted and completion
                        // callbacks reach this activity.
                        player.playerListener = this;
                        player.play(audioInfo.getFullPath());
                        // 记录开始时间并启动进度刷新
                        progressTimer.lastTick = System.currentTimeMillis();
                        progressTimer.playing = true;
                        // Records the start time and sets the playing flag, then calls
                        // handleMessage directly so the first progress update runs at once.
                        progressTimer.handleMessage(new Message());

                    }
                }
                break;


        }
    }
}
