/*
 * Lets the user build an ordered list of audio clips, reorder or delete them, and add imported
 * files, recordings or five-second blanks, then process the list for preview or export. Every list
 * edit keeps position2 on the same clip and clears ready, so the next startCover rebuilds from
 * scratch. startCover sets the output name and path, then calls cutFrom, which works through the
 * clips one at a time via asynchronous callbacks. Once the last clip is done it creates a silent
 * track as long as all clips together and hands off to MergeCallback. Player callbacks then mark
 * the current clip's state in the adapter.
 */
package com.my.mp3tools.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import android.util.Log;
import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;
import com.umeng.analytics.MobclickAgent;

import app.data.StoragePaths;
import app.common.AppHelper;
import app.ui.audio.ClipListAdapter;
import app.ui.listener.MergeItemClickListener;
import app.ui.listener.MergeCallback;
import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.SilenceGenerator;
import app.player.track.TrackState;
import app.util.DateUtils;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音频合成串联 合并 拼接
 */
public class AudioMergeActivity2 extends AudioBaseActivity implements View.OnClickListener {

    /**
     * Besides tagging logs, TAG is the shared-preferences key for playCount and part of the
     * analytics event text in startCover.
     */
    public static final String TAG = AudioMergeActivity2.class.getSimpleName();

    public TextView toggleButton;
    public TextView panelView;
    /**
     * Temporary path of the silent track that cutFrom generates once every clip has been
     * processed.
     */
    public String outputPath3 = "";
    /**
     * Index into audioItems of the clip the player callbacks refer to; the move and delete
     * handlers shift it so it keeps pointing at the same clip.
     */
    public int position2;//当前播放
    public List<TrackState> audioItems = new ArrayList<>();
    public ClipListAdapter adapter; // 剪辑列表适配器
    public ListView listView;
    public TextView emptyView;
    /**
     * Set when startCover(true) gives the finished output to the player; onProgress then stops
     * updating per-clip progress and trim limits.
     */
    public boolean isWaitingSave = false;

    /**
     * initPlayer must run after listView and emptyView are found, because it sets the adapter, the
     * footer and the empty view on them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_merge);
        initStatusBar(findViewById(R.id.toolbar_view), true);

        listView = findViewById(R.id.list_view);
        emptyView = findViewById(R.id.empty_view);
        panelView = findViewById(R.id.panel_view);

        findViewById(R.id.player_button).setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        eventLabel = "音频拼接";
        TextView textView = findViewById(androidx.media.R.id.title);
        textView.setText("音频拼接");
        toggleButton = findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(this);
        initPlayer();
    }

    /**
     * Releases the player after the base class has torn down, and nulls it so later callbacks see
     * no player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Loads the saved export count, wires the clip actions and the footer buttons, then fills the
     * list from clips passed in the launching intent.
     */
    @Override
    public void initPlayer() {
        super.initPlayer();
        playCount = (Integer) AppHelper.getSpValue(this, TAG, 0);
        // 初始化剪辑列表适配器
        adapter = new ClipListAdapter(this);
        // 设置剪辑列表监听器
        adapter.actionListener = new ClipListAdapter.OnClipActionListener() {
            @Override
            public void onClipAction(int position, int action) {
                // Action 1 moves a clip up, 2 moves it down and 3 deletes it; the first and last
                // rows refuse to move past the ends and post a message to mHandler instead.
                if (action == 1) {
                    if (position == 0) {
                        Message message = mHandler.obtainMessage(1);
                        message.obj = "已经是首位了，不能在向上移了";
                        message.sendToTarget();
                    } else {
                        // If clip 2 is playing (position2 2) and moves up, position2 becomes 1; if
                        // the clip above it (position2 1) is the one playing, it becomes 2.
                        Collections.swap(audioItems, position, position - 1);
                        if (position2 == position) {
                            position2 = position2 - 1;
                        } else if (position2 == position - 1) {
                            position2 = position;
                        }
                        // Any change of order makes the processed output stale, so the next save
                        // or play rebuilds it.
                        ready = false;
                    }
                } else if (action == 2) {
                    if (position == audioItems.size() - 1) {
                        Message message = mHandler.obtainMessage(1);
                        message.obj = "已经是末尾了，不能在向下移了";
                        message.sendToTarget();
                    } else {
                        Collections.swap(audioItems, position, position + 1);
                        if (position2 == position) {
                            position2 = position2 + 1;
                        } else if (position2 == position + 1) {
                            position2 = position;
                        }
                        ready = false;
                    }
                } else if (action == 3) {
                    // Deleting the playing clip stops playback and resets position2 to 0; deleting
                    // an earlier clip shifts it down, e.g. playing 3 and deleting 1 gives 2.
                    if (position2 == position) {
                        player.release();
                        position2 = 0;
                    } else if (position < position2) {
                        position2 = position2 - 1;
                    }
                    audioItems.remove(position);
                    ready = false;
                } else {
                    // Unknown action codes only clear ready and skip the list refresh.
                    ready = false;
                    return;
                }
                adapter.clips = audioItems;
                adapter.notifyDataSetChanged();
            }
        };
        // 设置剪辑列表的拖动停止监听器
        adapter.seekListener = new MergeItemClickListener(this);

        // The footer carries the import, record and blank buttons, so it stays below the clips
        // however many there are.
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.merge_footer_view, null);
        footerView.findViewById(R.id.import2).setOnClickListener(this);
        footerView.findViewById(R.id.record2).setOnClickListener(this);
        footerView.findViewById(R.id.blank2).setOnClickListener(this);
        listView.addFooterView(footerView);

        // 设置 无数据（原空布局）时占位布局
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);

        // Clips can arrive in the intent under audio_bundle/audios; each gets type 1, which
        // cutFrom checks before processing a clip.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("audio_bundle");
            List<Mp3Info> itemList = bundle.getParcelableArrayList("audios");
            if (itemList != null) {
                for (Mp3Info audioInfo : itemList) {
                    audioInfo.type = 1;
                    TrackState item = new TrackState(audioInfo);
                    audioItems.add(item);
                    adapter.clips = audioItems;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Processes the clip at index, then continues with index + 1 from the completion callback.
     * Each clip finishes before the next one starts, and a failure stops the whole chain.
     */
    public final void cutFrom(final int index, final boolean play) {
        if (audioItems == null) {
            return;
        }
        // Past the last clip: position becomes the summed length in milliseconds, using the
        // playable length for clips with a path and the stored duration for clips without one,
        // such as blanks.
        if (index >= audioItems.size()) {
            Log.d(TAG, "截取结束 开始拼接");
            position = 0;
            for (TrackState clip : audioItems) {
                if (!TextUtils.isEmpty(clip.path)) {
                    position = position + (int) clip.getPlayableLength();
                } else {
                    position = (int) (position + clip.info.duration);
                }
            }
            outputPath3 = StoragePaths.getTmpDirPath() + "black_audio.mp3";
            cancelled = false;
            runOnUiThread(new LoadingRunnable(this, "处理中..."));

            FileUtils.deleteIfExists(outputPath3);
            // Converts milliseconds to seconds for SilenceGenerator, e.g. clips of 2000, 3000 and
            // 5000 ms give 10000, and so 10.0 seconds.
            float duration = position * 1.0f / 1000;
            new SilenceGenerator(duration, outputPath3, new MergeCallback(this, play));
            return;
        }

        final TrackState item = audioItems.get(index);
        long length = item.getPlayableLength();
        Mp3Info info = item.info;

        // Only type 1 clips whose playable length is nonzero and differs from the full duration
        // are processed, e.g. 20000 ms of a 60000 ms file; untouched clips and blanks go straight
        // on to the next index.
        if (info.type == 1 && length > 0L && length != info.duration) {
            // The output file name joins a timestamp with the index, so clips processed in one run
            // get separate files.
            item.replacePath(StoragePaths.getTmpDirPath() + DateUtils.getTimestamp() + index + ".mp3");
            // Span between lastPosition and startPosition in whole seconds, e.g. 12500 - 2500 ms
            // gives 10.
            int line = (int) ((item.lastPosition - item.startPosition) / 1000);

            AppHelper.startRecorder(
                    item.info.path,
                    item.path,
                    item.speed, item.volume,
                    (int) item.lastPosition,
                    line,
                    (int) item.lastUpdate,
                    (int) item.startPosition,
                    (int) item.getDuration(),
                    new CommandCallback() {
                        @Override
                        public void onProgress(final int progress) {
                        }

                        @Override
                        public void onComplete(int returnCode, String executeOutput) {
                            Log.d(TAG, "cutAudio returnCode=" + returnCode + "executeOutput=" + executeOutput);
                            // Code 0 continues with the next clip; 255 ends the chain without a
                            // message; any other code ends it with an error toast. Both failure
                            // paths clear ready so a retry starts over.
                            switch (returnCode) {
                                case 0:
                                    cutFrom(index + 1, play);
                                    break;
                                case 255:
                                    ready = false;
                                    hideLoading();
                                    break;
                                default:
                                    ready = false;
                                    showToast("操作失败，文件不支持或已损坏");
                                    hideLoading();
                                    break;
                            }
                        }
                    }
            );
        } else {
            cutFrom(index + 1, play);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The player callbacks mark the clip at position2 in the adapter: 3 on end, 2 on pause, 1 on
     * start and 0 on stop.
     */
    @Override
    public void onEnd() {
        super.onEnd();
        Log.d(TAG, "onPlayFinished::mPosition=" + position2);
        adapter.setClipMode(position2, 3);
    }

    @Override
    public void onPause2() {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.tools2_merge_paused);
        }
        Log.d(TAG, "onPlayPaused::mPosition=" + position2);
        adapter.setClipMode(position2, 2);
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        Log.d(TAG, "onPlayStarted::mPosition=" + position2);
        adapter.setClipMode(position2, 1);
    }

    @Override
    public void onStop2() {
        Log.d(TAG, "onPlayStopped::mPosition=" + position2);
        adapter.setClipMode(position2, 0);
    }

    /**
     * Stores the playback position on the current clip and refreshes the list unless that clip is
     * flagged invalid. It then keeps playback inside the clip: it pauses at or beyond getDuration
     * and jumps forward to startPosition if playback is before it.
     */
    @Override
    public void onProgress(int position, int duration) {
        super.onProgress(position, duration);
        Log.d(TAG, "onPositionChange::mPosition=" + position2 + ";position=" + position);
        if (isWaitingSave) {
            return;
        }
        List<TrackState> clips = adapter.clips;
        if (clips != null && position2 < clips.size() && adapter.clips.get(position2) != null
                && adapter.clips.get(position2).timestamp != position) {
            adapter.clips.get(position2).timestamp = position;
            // 拖动中不刷新列表
            if (!adapter.clips.get(position2).invalid) {
                adapter.notifyDataSetChanged();
            }
        }
        TrackState track = position2 < audioItems.size() ? audioItems.get(position2) : null;
        if (track != null) {
            if (position >= track.getDuration()) {
                player.pause();
            } else if (position < track.startPosition) {
                player.seekTo((int) track.startPosition);
            }
        }
    }

    /**
     * Needs canPlay and at least two clips. If ready is set, a play request sends the existing
     * output to the player and an export bumps the saved count. Otherwise it builds a timestamped
     * .mp3 path in the temp directory and starts processing at clip 0.
     */
    @Override
    public void startCover(final boolean play) {
        super.startCover(play);
        MobclickAgent.onEvent(this, "HuaWeiErr", TAG + "saveWork start: ");
        if (canPlay == false) {
            return;
        }
        if (audioItems == null || audioItems.size() < 2) {
            showToast("音频文件应该大于2个");
            return;
        }
        if (ready) {
            if (play) {
                player.setDataSource(outputPath);
                isWaitingSave = true;
            } else {
                AppHelper.putSpValue(this, TAG, ++playCount);
                exportAndGoHome();
            }
            return;
        }
        cancelled = false;
        runOnUiThread(new LoadingRunnable(this, "处理中..."));
        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".mp3");
        converterConfig.setAction(1);
        converterConfig.setPath(StoragePaths.getTmpDirPath());
        outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();

        cutFrom(0, play);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.save_button:
                startCover(false);
                break;
            // The same button stops playback when the player is prepared and otherwise builds or
            // plays the merged output.
            case R.id.player_button: {
                if (player.isPrepared()) {
                    player.release();
                } else {
                    startCover(true);
                }
            }
            break;
            case R.id.import2:
                //导入音频
                ready = false;
                // Importing clears ready before leaving; imported clips come back through
                // onActivityResult.
                AudioSelectActivity.startForAction(this, 1);
                break;
            case R.id.blank2: {
                //添加空白
                TrackState clip = new TrackState(new Mp3Info());
                clip.info.type = 2;
                clip.info.duration = 5 * 1000;
                audioItems.add(clip);
                adapter.clips = audioItems;
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.record2:
                //录音
                startActivityForResult(new Intent(this, RecordActivity3.class), 1000);
                break;
            case R.id.back_button: {
                finish();
            }
            break;
            case R.id.toggle_button: {
                if (panelView.getVisibility() == View.VISIBLE) {
                    panelView.setVisibility(View.GONE);
                    AppHelper.setRightDrawable(this, toggleButton, R.mipmap.tools2_arrow_collapsed);
                } else {
                    panelView.setVisibility(View.VISIBLE);
                    AppHelper.setRightDrawable(this, toggleButton, R.mipmap.tools2_arrow_expanded);
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ready = false;
        // Adds returned clips only when the result code is 1000, marking each as type 1 like the
        // ones passed in at launch; ready is cleared whatever the result.
        if (resultCode == 1000) {
            Bundle bundle = data.getBundleExtra("audio_bundle");
            List<Mp3Info> itemList = bundle.getParcelableArrayList("audios");
            if (itemList != null) {
                for (Mp3Info audioInfo : itemList) {
                    audioInfo.type = 1;
                    TrackState item = new TrackState(audioInfo);
                    audioItems.add(item);
                    adapter.clips = audioItems;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
