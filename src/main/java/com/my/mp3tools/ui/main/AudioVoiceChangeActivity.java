/*
 * Lets the user pick an audio file, choose one of eleven voice effects from a grid, and then
 * either preview it or save an effected copy through the FmodSound engine. The grid position
 * chooses the effect, and FmodSound receives selectedIndex + 1. Preview and save both go through
 * startCover, which runs the native call on a new thread. The save thread reports back through A
 * or B, and B exports once finishedTasks reaches totalTasks, unless onClose or onDestroy has set
 * cancelled. FMOD is opened in onCreate and closed in onDestroy and onClose.
 */
package com.my.mp3tools.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.demon.fmodsound.FmodSound;
import com.my.biz.MyApplication;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.usercenter.FeedBackActivity;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;

import app.util.StrBuilder;
import app.common.AppHelper;
import app.data.AppInit;
import app.data.StoragePaths;
import app.db.DbManager;
import d.m.a.model.Record;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.StringUtils;
import app.ui.audio.SelectableListAdapter;

import java.util.ArrayList;

import org.fmod.FMOD;

/**
 * 语音变声器。
 */
public class AudioVoiceChangeActivity extends AudioBaseActivity implements SelectableListAdapter.SelectionListener, FmodSound.ISaveSoundListener {

    /**
     * Also serves as the shared-preferences key under which playCount is read and written.
     */
    public static final String TAG = AudioVoiceChangeActivity.class.getSimpleName();

    /**
     * The six bound fields are assigned by AudioVoiceChangeActivity_ViewBinding, and onCreate also
     * looks up mSave and mHintTv directly with findViewById.
     */
    @BindView(R.id.tv_op_hint) public TextView mHintTv;
    @BindView(R.id.tv_audio_title) public TextView mAudioTitle;
    @BindView(R.id.tv_audio_artist) public TextView mArtistTv;
    @BindView(R.id.tv_audio_duration) public TextView mDurationTv;
    @BindView(R.id.anchor_image) public ImageView mAnchorIv;
    @BindView(R.id.tv_op_feedback) public TextView mSave;

    public MYGridView voiceGridView;
    public SelectableListAdapter adapter;

    /**
     * Only feeds the hint text, and starts as the first name even though selectedIndex starts at
     * -1.
     */
    public String selectedEffectName = "搞笑"; // 当前选择的音效名称
    /**
     * Parallel to effectNames: entry i of each array becomes one grid Record, so both must keep
     * the same order. The onCreate loop indexes this array up to effectNames.length.
     */
    public int[] effectIconIds = new int[]{R.drawable.voice_icon_clown, R.drawable.voice_icon_uncle,
            R.drawable.voice_icon_lot, R.drawable.voice_icon_robot, R.drawable.voice_icon_glass,
            R.drawable.voice_icon_mix, R.drawable.voice_icon_horror, R.drawable.voice_icon_children,
            R.drawable.voice_icon_grand, R.drawable.voice_icon_valley, R.drawable.voice_icon_church
    };
    public String[] effectNames = new String[]{
            "搞笑", "大叔", "萝莉", "机器人", "空灵", "混合", "恐怖", "小黄人", "广场", "山谷", "礼堂",
    };
    public ArrayList<Record> effectList = new ArrayList<>();
    /**
     * -1 means no effect chosen yet. The type sent to FmodSound is this plus one, so grid position
     * 2 (萝莉) sends 3.
     */
    public int selectedIndex = -1;
    /**
     * Raised for each started play or save thread and for each save result. B exports only when
     * finishedTasks has caught up with totalTasks.
     */
    public int totalTasks = 0, finishedTasks = 0;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            FmodSound.INSTANCE.playSound(currentAudio.path, selectedIndex + 1);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    };

    /**
     * Packs the list under "audios" inside a bundle stored as the "audio_bundle" extra, the shape
     * onCreate reads back; only the first item is used. The activity is started for result with
     * request code 1000.
     */
    public static void launch(Activity activity, ArrayList<Mp3Info> audios) {
        Intent intent = new Intent(activity, AudioVoiceChangeActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("audios", audios);
        intent.putExtra("audio_bundle", args);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_voice_change);
        initStatusBar(findViewById(R.id.base_layout), true);
        // Must come before any FmodSound call; it is closed again in onDestroy and onClose.
        FMOD.init(this);
        setTitleText(getString(R.string.audio_type_06));
        initPlayer();

        // Relabels the top-right text as a report entry, which clickListener routes to
        // FeedBackActivity.
        mSave = findViewById(R.id.tv_op_feedback);
        mSave.setText("举报");
        mSave.setVisibility(View.VISIBLE);
        mSave.setOnClickListener(clickListener);
        mHintTv = findViewById(R.id.tv_op_hint);
        // Restores the saved use count, which is 0 on first run. Each export increments it and
        // writes it back.
        playCount = (int) AppHelper.getSpValue(this, TAG, 0);

        voiceGridView = (MYGridView) findViewById(R.id.gv_voice);
        voiceGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除gridview默认的点击背景色
        for (int i = 0; i < effectNames.length; i++) {
            Record record = new Record();
            record.code = effectIconIds[i];
            record.text = effectNames[i];
            effectList.add(record);
        }
        // With all-files access the user record comes from the database, otherwise from AppInit.
        // storage.isValid() later gates effect choice and preview behind login.
        if (AppUtils.hasAllFilesAccess(MyApplication.getInstance())) {
            storage = DbManager.getInstance().getUserData(AppInit.getInstance().userId);
        } else {
            storage = AppInit.getUserRecord();
        }
        adapter = new SelectableListAdapter(this, effectList, this);
        voiceGridView.setAdapter(adapter);
        voiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
                    showToast("请选择背景音频文件！");
                    return;
                }
                if (!storage.isValid()) {
                    startActivity(new Intent(AudioVoiceChangeActivity.this, LoginActivity.class));
                    return;
                }

                selectedEffectName = effectNames[position];
                mHintTv.setText("您选择了：" + selectedEffectName + "音效");

                // Choosing a new effect clears ready so the next play or save reprocesses the
                // audio. If sound is playing, it stops it, highlights the new cell and posts
                // message 1 to restart with the new effect after 1000 ms, removing any earlier
                // pending restart first. If nothing is playing, only the selection is recorded.
                if (selectedIndex != position) {
                    ready = false;
                    selectedIndex = position;
                    handler.removeMessages(1);
                    if (FmodSound.INSTANCE.isPlaying()) {
                        FmodSound.INSTANCE.stopPlay();
                        adapter.setSelection(selectedIndex, true);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    // Tapping the current effect again toggles it: stop and unhighlight if
                    // playing, otherwise highlight and play on a new thread.
                    if (FmodSound.INSTANCE.isPlaying()) {
                        FmodSound.INSTANCE.stopPlay();
                        adapter.setSelection(selectedIndex, false);
                    } else {
                        adapter.setSelection(selectedIndex, true);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                FmodSound.INSTANCE.playSound(currentAudio.path, selectedIndex + 1);
                            }
                        }.start();
                    }
                }
            }
        });

        findViewById(R.id.save_button).setOnClickListener(clickListener);
        findViewById(R.id.select_button).setOnClickListener(clickListener);
        findViewById(R.id.select_layout).setOnClickListener(clickListener);
        findViewById(R.id.play_image).setOnClickListener(clickListener);

        // Audio passed in through launch: shows its title, artist and duration, hides the select
        // button and derives fileName from the title.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            currentAudio = getIntent().getBundleExtra("audio_bundle").<Mp3Info>getParcelableArrayList("audios").get(0);
            mAudioTitle.setText(currentAudio.title);
            mArtistTv.setText("作者：" + currentAudio.artist);
            StrBuilder.appendValueAndSet(currentAudio.duration, StrBuilder.newBuilder("时长："), mDurationTv);
            mAnchorIv.setImageResource(R.drawable.anchor_speed);
            // Casts duration to int before the integer division, so 125000 gives 125.
            position = (int) currentAudio.duration / 1000;
            findViewById(R.id.select_button).setVisibility(View.GONE);
            findViewById(R.id.audio_layout).setVisibility(View.VISIBLE);
            fileName = FileUtils.getPathWithoutExtension(currentAudio.title);
        }
    }

    @Override
    public void onDestroy() {
        // Setting cancelled first makes a save result that is still pending skip its export.
        // Playback stops before FMOD.close, mirroring FMOD.init in onCreate.
        cancelled = true;
        ready = false;
        handler.removeMessages(1);
        FmodSound.INSTANCE.stopPlay();
        FMOD.close();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the player and drops any delayed restart, so no sound keeps going once the
        // activity is no longer visible.
        player.pause();
        handler.removeMessages(1);
        if (FmodSound.INSTANCE.isPlaying()) {
            FmodSound.INSTANCE.stopPlay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1000 replaces currentAudio. Any other non-null result still recomputes
        // position and shows the audio layout from the existing currentAudio.
        if (data != null) {
            if (resultCode == 1000) {
                currentAudio = data.getBundleExtra("audio_bundle").<Mp3Info>getParcelableArrayList("audios").get(0);
                mAudioTitle.setText(FileUtils.getFileName(currentAudio.path));
                mArtistTv.setText("作者：" + currentAudio.artist);
                StrBuilder.appendValueAndSet(currentAudio.duration, StrBuilder.newBuilder("时长："), mDurationTv);
                mAnchorIv.setImageResource(R.drawable.anchor_speed);
                fileName = FileUtils.getPathWithoutExtension(currentAudio.title);
            }
            position = (int) currentAudio.duration / 1000;
            findViewById(R.id.select_button).setVisibility(View.GONE);
            findViewById(R.id.audio_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startCover(boolean play) {
        super.startCover(play);
        // canPlay is checked only after the base class has handled the call.
        if (!canPlay) {
            return;
        }
        if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
            showToast("请选择音频文件！");
            return;
        }
        // When ready, play replays the source on a new thread, while save counts a use and exports
        // directly without reprocessing.
        if (ready) {
            if (play) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FmodSound.INSTANCE.playSound(currentAudio.path, selectedIndex + 1);
                    }
                }.start();
            } else {
                playCount++;
                AppHelper.putSpValue(this, TAG, playCount);
                exportAndGoHome();
            }
            return;
        }
        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));

        // The output is named by a timestamp plus ".mp3" in the temp dir, with action 6 set on the
        // shared converterConfig.
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".mp3");
        converterConfig.setAction(6);
        converterConfig.setPath(StoragePaths.getTmpDirPath());
        inputPath = currentAudio.path;
        usedTempFile = false;

        String suffix = FileUtils.getFileExtension(inputPath);
        // Raw PCM is first wrapped into a WAV next to it, so a.pcm becomes a.pcm.wav, by calling
        // pcmToWav with 16000, 1 and 16. usedTempFile records that this extra file was made.
        if (suffix.contains("pcm")) {
            inputPath = StrBuilder.appendAndBuild(new StringBuilder(currentAudio.path), ".wav");
            AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
            usedTempFile = true;
        }

        // For example <tmp>/<timestamp>.mp3. B later renames it to the same path without the
        // extension.
        outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();

        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));
        // Play toggles: it stops FMOD if it is already playing, otherwise it starts the effect on
        // the prepared input on a new thread. Either way the loader is hidden and the button icon
        // updated.
        if (play) {
            if (FmodSound.INSTANCE.isPlaying()) {
                FmodSound.INSTANCE.stopPlay();
                hideLoading();
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.audio_play);
                }
            } else {
                totalTasks++;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FmodSound.INSTANCE.playSound(inputPath, selectedIndex + 1);
                    }
                }.start();
                hideLoading();
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.audio_stop);
                }
            }
        } else {
            totalTasks++;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Copies the shared fields into locals when the thread starts, so later
                    // changes to those fields do not alter this save.
                    String path = inputPath;
                    int type = selectedIndex + 1;
                    String savePath = outputPath;
                    // Playback is stopped before saving. A non-zero result or any thrown exception
                    // ends in A.
                    try {
                        if (FmodSound.INSTANCE.isPlaying()) {
                            FmodSound.INSTANCE.stopPlay();
                        }
                        // 返回 0 表示保存成功
                        if (FmodSound.INSTANCE.saveSound(path, type, savePath) == 0) {
                            B(path, savePath, type);
                        } else {
                            A("error");
                        }
                    } catch (Exception e) {
                        A(e.getMessage());
                    }
                }
            }.start();
        }
    }

    // 保存失败
    @Override
    public void A(String error) {
        // Runs on the save thread: it counts the task as finished and posts the toast to the main
        // thread. The error text is not shown to the user.
        finishedTasks++;
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("操作失败，文件不支持或已损坏");
            }
        });
    }

    // 保存成功
    @Override
    public void B(String path, String savePath, int index) {
        // The counter update and check run on the main thread. Only when every counted task has
        // finished and nothing was cancelled does it rename the output to its extension-less path,
        // keep that path in outputPath, count a use and export.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ++finishedTasks;
                if (finishedTasks >= totalTasks && !cancelled) {
                    FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);
                    hideLoading();
                    playCount++;
                    AppHelper.putSpValue(AudioVoiceChangeActivity.this, TAG, playCount);
                    exportAndGoHome();
                }
            }
        });
    }

    @Override
    public void onClose() {
        // Setting cancelled makes a later B skip the export, and clearing ready forces
        // reprocessing next time.
        cancelled = true;
        ready = false;
        FmodSound.INSTANCE.stopPlay();
        FMOD.close();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Dispatches the report entry, the two audio-select views, save and preview.
            switch (view.getId()) {
                case R.id.tv_op_feedback: {
                    Intent intent = new Intent(AudioVoiceChangeActivity.this, FeedBackActivity.class);
                    intent.putExtra("ActionType", 1);
                    startActivityForResult(intent, 1000);
                    break;
                }
                case R.id.select_button:
                case R.id.select_layout:
                    // Clears ready so the newly chosen audio is processed afresh.
                    ready = false;
                    AudioSelectActivity.startForAction(AudioVoiceChangeActivity.this, -1);
                    break;
                case R.id.save_button:
                    startCover(false);
                    break;
                case R.id.play_image:
                    // Preview requires login. If the player is playing it is paused; otherwise
                    // startCover(true) starts or stops the FMOD preview.
                    if (!storage.isValid()) {
                        startActivity(new Intent(AudioVoiceChangeActivity.this, LoginActivity.class));
                    } else {
                        if (player.isPlaying()) {
                            player.pause();
                            if (playButton != null) {
                                playButton.setImageResource(R.drawable.audio_play);
                            }
                        } else {
                            startCover(true);
                        }
                    }
                    break;
            }
        }
    };
}
