/*
 * Lists the songs held by the PlayerController singleton so the user can preview them and pick
 * audio for the next tool. Tapping a row plays that song and highlights it, and tapping the same
 * row again stops it; the adapter tracks which items are picked. The next button sends
 * adapter.selectedItems to the activity chosen by the "ActionType" extra and closes this page. The
 * activity registers as a playback listener in onCreate and removes itself and releases the player
 * in onStop, so previews end when the page is hidden.
 */
package com.my.mp3tools.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;

import app.ui.audio.Mp3SelectAdapter;
import app.dialog.TipDialog;
import app.player.control.PlaybackListener;
import app.player.control.PlayerController;

import java.util.ArrayList;
import java.util.List;

public class MusicSelectActivity extends BaseActivity implements PlaybackListener, View.OnClickListener {

    public ListView listView;

    public PlayerController playerManager;

    public List<Mp3Info> audioList = new ArrayList<Mp3Info>();

    public Mp3SelectAdapter adapter;

    /**
     * Row that is currently previewing, or -1 for none; kept equal to adapter.selectedPosition.
     */
    public int selectedPosition = -1;
    /**
     * Tool to open next: 1 merge, 2 format conversion, 3 cut, 6 voice change, 8 speed, 9 the track
     * page; the default 1 applies when no extra is given.
     */
    public int actionType = 1;
    /**
     * Set to 2 for merge and 1 for every other action, then passed to the adapter as its selection
     * mode.
     */
    public int selectMode = 1;

    @Override
    public void onOpen() {

    }

    @Override
    public void onProgress(int current, int duration) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onStop2() {

    }

    @Override
    public void onPause2() {

    }

    /**
     * When a preview ends, the highlight is cleared so the row no longer shows as playing.
     */
    @Override
    public void onEnd() {
        selectedPosition = -1;
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // With nothing picked, a dialog explains that audio must be chosen first, and the
                // page stays open.
                if (adapter.selectedItems.isEmpty()) {
                    TipDialog dialog = new TipDialog(this);
                    dialog.title = "出错了";
                    dialog.message = "请先选择音频，然后才可以进入下一步！";
                    dialog.confirmText = "知道了";
                    dialog.setIconStyle(Boolean.TRUE);
                    dialog.show();
                } else {
                    // Each known action launches its tool with the picked items; an action type
                    // with no matching case launches nothing but still reaches finish.
                    switch (actionType) {
                        case 2:
                            //转换格式
                            AudioFormatActivity.start(MusicSelectActivity.this, adapter.selectedItems);
                            break;
                        case 3:
                            //音频裁剪
                            AudioCutActivity.launch(this, adapter.selectedItems);
                            break;
                        case 1:
                            //音频合并
                            if (adapter.selectedItems.size() < 2) {
                                Toast.makeText(this, "需要选择两个以上的音频！", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                ArrayList<Mp3Info> audioList = adapter.selectedItems;
                                Intent intent = new Intent(this, AudioConcatActivity.class);
                                Bundle bundle = new Bundle();
                                // The merge page receives the list under "audios" inside the
                                // "audio_bundle" extra and is started with request code 1000.
                                bundle.putSerializable("audios", audioList);
                                intent.putExtra("audio_bundle", bundle);
                                startActivityForResult(intent, 1000);
                            }
                            break;
                        case 6:
                            //变声
                            AudioVoiceChangeActivity.launch(this, adapter.selectedItems);
                            break;
                        case 8:
                            //变速
                            AudioSpeedActivity.startWithAudios(this, adapter.selectedItems);
                            break;
                        case 9:
                            AudioTrackActivity.start(this, adapter.selectedItems);
                            break;

                    }
                    // Closes this page after the next tool has been launched.
                    finish();

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_select);
        initStatusBar(findViewById(R.id.top_layout), true);
        actionType = getIntent().getIntExtra("ActionType", 1);
        TextView textView =
                (TextView) findViewById(androidx.media.R.id.title);
        textView.setText(getText(R.string.title_select_audio));
        listView = (ListView) findViewById(R.id.lv1);

        playerManager = PlayerController.getInstance();

        // 获得扫描到的歌曲
        audioList = playerManager.getSongs();
        // 初始化listview

        if (actionType != 1) {
            selectMode = 1;
        } else {
            selectMode = 2;
        }
        // Registers for playback callbacks such as onEnd; the listener is removed again in onStop.
        playerManager.listeners.add(this);
        adapter = new Mp3SelectAdapter(this);
        // The adapter shares the song list taken from the controller, and its selection mode
        // decides whether one or several items can be picked.
        adapter.mp3List = audioList;
        adapter.selectionMode = selectMode;
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // A second tap on the row already playing, while the player is prepared, clears
                // the highlight and releases the player, so that tap works as stop.
                if (selectedPosition == position && playerManager.isPrepared()) {
                    if (playerManager.isPrepared()) {
                        // 点击相同的歌曲把播放状态置为停止
                        selectedPosition = -1;
                        adapter.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                        playerManager.release();
                    }
                } else {
                    // When another row is tapped, the current preview is released first, so only
                    // one song plays at a time.
                    if (playerManager.isPrepared()) {
                        adapter.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                        playerManager.release();
                    }
                    // 设置播放对象
                    playerManager.player.play(playerManager.songs.get(position).path);

                    selectedPosition = position;

                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();

                }

            }
        });
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player and unregisters on stop, so previews do not go on playing or send
        // callbacks while the page is hidden.
        playerManager.release();
        playerManager.listeners.remove(this);

    }
}
