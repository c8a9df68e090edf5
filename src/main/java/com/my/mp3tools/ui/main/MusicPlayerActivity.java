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
            TextView textView = (TextView) findViewById(androidx.media.R.id.title);
            if (textView != null) textView.setText("作品试听");
        player = new AudioPlayer();
        Intent intent = getIntent();
        audioInfo = (WorkData) intent.getSerializableExtra("music_data");
        // 获得歌曲总时长
        duration = MediaUtil.getDuration(audioInfo.getPath());
        timeText.setText(MediaUtil.formatDuration(duration));
        progressTimer = new ProgressHandler(this);

        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
    }

    @Override
    public void onPrepared2() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_player:
                if (player.isPlaying()) {
                    player.stop();
                    handler.sendEmptyMessage(2);
                    progressTimer.running = false;
                    progressTimer.removeMessages(0);
                } else {
                    if (audioInfo.getPath() != null && FileUtils.isFile2(audioInfo.getPath())) {
                        player.listener = this;
                        player.play(audioInfo.getPath());
                        // 记录开始时间并启动进度刷新
                        progressTimer.startTime = System.currentTimeMillis();
                        progressTimer.running = true;
                        progressTimer.handleMessage(new Message());

                    }
                }
                break;


        }
    }
}
