/*
 * Base screen for the audio tools. It holds the shared state (chosen audio, input and output
 * paths, ready and cancel flags, loading dialog, player) and turns player callbacks into a percent
 * seek bar, a time label and a play or pause icon. Subclasses call initPlayer after their own
 * setContentView and override startCover, calling super first. super.startCover puts export behind
 * login and VIP through canPlay and stops any playback. Closing the loading dialog cancels the
 * running FFmpeg command, and exportAndGoHome shows the rename dialog for the finished output.
 */
package com.my.mp3tools.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.arthenica.mobileffmpeg.Config;
import com.dmcbig.mediapicker.entity.Media;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.home.HomeActivity;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.player.bean.Mp3Info;
import com.umeng.analytics.MobclickAgent;

import app.data.AppInit;
import app.db.DbManager;
import app.data.entity.UserData;
import app.data.entity.WorkData;
import app.common.AppHelper;
import app.player.control.PlaybackListener;
import app.player.control.PlayerController;
import app.util.MediaUtil;
import app.dialog.DialogCallback;
import app.dialog.LoadingDialog;
import app.dialog.LoginDialog;
import app.util.AppUtils;

import java.util.ArrayList;

public class AudioBaseActivity extends BaseActivity implements View.OnClickListener, PlaybackListener, SeekBar.OnSeekBarChangeListener, LoadingDialog.OnCloseListener {

    public Mp3Info currentAudio;
    public UserData storage;
    /**
     * Name, format, action and path of the current output, passed to the rename dialog in
     * exportAndGoHome.
     */
    public WorkData converterConfig;
    public String fileName;
    public String selectedPath;
    public ArrayList<Media> mediaList;
    public TextView timeText, titleText;
    public SeekBar progressBar;
    public ImageView anchorView, playButton;
    public LoadingDialog progressDialog;
    public PlayerController player;
    public int position = 0;
    public String inputPath, outputPath;
    /**
     * True only while outputPath holds a finished result for the current inputs. Any cancel or
     * failure clears it.
     */
    public boolean ready = false;
    public int playCount = 0;
    /**
     * True when inputPath is an intermediate file that must be deleted once tagging finishes.
     */
    public boolean usedTempFile = false;
    public boolean loading = false;
    /**
     * Set by startCover in this class and read by the subclass right after the super call to
     * decide whether to continue.
     */
    public volatile boolean canPlay = true;
    public boolean cancelled = false;
    /**
     * Screen title, stored by setTitleText and added to the analytics events in startCover.
     */
    public String eventLabel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder layout; subclasses replace it with their own layout before binding.
        setContentView(R.layout.activity_audio_base);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onOpen() {

    }

    /**
     * Called when the loading dialog is closed by the user.
     */
    @Override
    public void onClose() {
        try {
            // Exceptions are only printed so the flags below are still updated.
            Config.nativeFFmpegCancel(0L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cancelled = true;
        // Clearing ready forces the next start to run the conversion again.
        ready = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Converts the percent position back to milliseconds; for example 50 on a 180000 ms track
     * seeks to 90000.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 进度条是百分比（见 onProgress），换算成毫秒
        player.seekTo(seekBar.getProgress() * player.getDuration() / 100);
    }

    @Override
    public void onProgress(int progress, int duration) {
        if (progressBar != null) {
            // Guards the division while the duration is still unknown.
            if (duration == 0) {
                progressBar.setProgress(0);
            } else {
                // Multiplying first keeps integer precision; for example 45000 of 180000 ms gives
                // 25.
                progressBar.setProgress((progress * 100) / duration);
            }
        }
        if (timeText != null) {
            timeText.setText(MediaUtil.formatDuration(progress));
        }
    }

    @Override
    public void onPlayStart() {
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_pause);
        }
    }

    @Override
    public void onPause2() {
    }


    @Override
    public void onStop2() {
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onEnd() {
        if (playButton != null) {
            playButton.setImageResource(R.drawable.ic_play);
        }
        // On end the time label shows the title text when one is set, otherwise the saved
        // position.
        if (timeText != null && titleText != null) {
            timeText.setText(titleText.getText());
        } else if (timeText != null) {
            timeText.setText(MediaUtil.formatDuration(position));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.play_btn:
                togglePlayback();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        titleText = null;
        // The player comes from PlayerController.getInstance(), so this listener is removed here
        // to stop callbacks from reaching the finished activity.
        if (player != null) {
            player.release();
            player.listeners.remove(this);
        }
    }

    public void initPlayer() {
        player = PlayerController.getInstance();
        player.listeners.add(this);
        converterConfig = new WorkData();
        ButterKnife.bind(this, getWindow().getDecorView());
        findViewById(R.id.btnBack).setOnClickListener(this);
        anchorView = findViewById(R.id.play_btn);
        if (anchorView != null) {
            anchorView.setOnClickListener(this);
        }
        // User data comes from the database only with the storage permission. Without it, or on
        // any exception, the record from AppInit is used.
        if (AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this)) {
            try {
                storage = DbManager.getInstance().getUserData(AppInit.getInstance().userId);
            } catch (Exception ex) {
                storage = AppInit.getUserRecord();
            }
        } else {
            storage = AppInit.getUserRecord();
        }
    }

    @Override
    public void setTitleText(String title) {
        this.eventLabel = title;
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * Stops playback if it is running; otherwise plays currentAudio, when one is set, with
     * anchorView as the icon to update.
     */
    public void togglePlayback() {
        if (player.isPrepared()) {
            player.release();
            if (playButton != null) {
                playButton.setImageResource(R.drawable.ic_play);
            }
        } else {
            playButton = anchorView;
            if (currentAudio != null) {
                player.setDataSource(currentAudio.path);
            }
        }
        // Detaches the seek bar, time and title views so later player callbacks update only the
        // play icon.
        progressBar = null;
        timeText = null;
        playButton = anchorView;
        titleText = null;
    }

    // 在界面线程弹出“处理中”加载框（同 MessageTask）
    public static class LoadingRunnable extends MessageTask {
        public LoadingRunnable(AudioBaseActivity activity, String message) {
            super(activity, message);
        }
    }

    /**
     * Resets cancelled before the dialog reopens, because onClose set it during the previous job.
     */
    public void showMessage(String message) {
        cancelled = false;
        runOnUiThread(new MessageTask(this, message));
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * For export only (play false), a missing login shows the login dialog and returns before
     * playback is stopped. A non-VIP user is sent to VipActivity with canPlay false. Each outcome
     * is logged with eventLabel and the user id.
     */
    public void startCover(boolean play) {
        canPlay = true;
        if (!play) {
            if (!AppInit.getUserRecord().isValid()) {
                showLoginDialog();
                canPlay = false;
                return;
            }
            if (!AppInit.isVip()) {
                VipActivity.launch(this);
                canPlay = false;
                MobclickAgent.onEvent(AudioBaseActivity.this, "user_intent", this.eventLabel + " 非会员被打回：" + AppInit.getUserRecord().getId());
            } else {
                MobclickAgent.onEvent(AudioBaseActivity.this, "user_intent", this.eventLabel + " 是会员成功消费：" + AppInit.getUserRecord().getId());
            }
        }
        if (player.isPrepared()) {
            player.release();
            if (playButton != null) {
                playButton.setImageResource(R.drawable.ic_play);
            }
        }
    }

    public void showLoginDialog() {
        LoginDialog.showFeatureLogin(getSupportFragmentManager(), new LoginDialog.LoginListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                LoginActivity.start(AudioBaseActivity.this);
            }
        });
    }

    /**
     * The positive choice does nothing here; the negative choice broadcasts the tab-switch action
     * and then opens HomeActivity.
     */
    public void exportAndGoHome() {
        AppHelper.showRenameDialog(this, converterConfig, false, fileName, new DialogCallback() {

            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                Intent intent = new Intent();
                intent.setAction("com.my.mp3tools.switch_tab");
                sendBroadcast(intent);
                Intent intent2 = new Intent(AudioBaseActivity.this, HomeActivity.class);
                startActivity(intent2);
            }
        });
    }
}
