/*
 * Lets the user pick one video, preview a chosen time range of it, and write a copy whose MD5
 * differs because extra bytes are appended to it. A tap on the select area either asks for storage
 * permission or opens the media picker with request code 66. onActivityResult then loads the
 * chosen file into the VideoView and the thumbnail helper and swaps the select area for the edit
 * view. The play button plays from startPosition, and onTick stops playback once it passes
 * endPosition. The next button checks login, the selection and VIP status, copies the file on a
 * worker thread, then returns to the UI thread to rename it, show the rename dialog and lower the
 * free-use count.
 */
package com.my.mp3tools.ui.main;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dmcbig.mediapicker.PickerActivity;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.usercenter.VipActivity;
import com.my.mylib.view.WaveCutView2;
import com.umeng.analytics.MobclickAgent;

import app.data.AppInit;
import app.data.StoragePaths;
import app.data.entity.WorkData;
import app.common.AppHelper;
import app.dialog.DialogCallback;
import app.dialog.LoginDialog;
import app.ui.listener.ModifyMD5CompletionListener;
import app.ui.listener.ModifyMD5InfoListener;
import app.ui.listener.ModifyMD5PreparedListener;
import media.ProgressTimer;
import media.VideoThumbnail;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 修改视频文件MD5的页面
 */
public class ModifyMD5Activity extends AudioBaseActivity implements WaveCutView2.DragListener,
        ProgressTimer.TickListener, View.OnClickListener {
    public static final String TAG = ModifyMD5Activity.class.getSimpleName();
    public VideoView videoView;
    public SeekBar progressBar5;
    public ImageView playButton4;
    public ProgressTimer progressTimer;
    public VideoThumbnail videoHelper;
    public TextView durationText;
    public TextView titleText2;
    public TextView currentTimeText;
    /**
     * Created with the activity but not read anywhere in this class.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Work record filled in on confirm (timestamp name, source extension, action 17, temp dir) and
     * passed to the rename dialog.
     */
    public WorkData taskInfo;
    /**
     * Temp output path built on confirm; after the copy it is renamed and this field is updated to
     * the new path.
     */
    public String outputPath4;//处理后的作品路径
    public TextView md5Text;
    /**
     * Start and end of the chosen range in milliseconds, set by onDurationChanged; play seeks to
     * startPosition and onTick pauses past endPosition.
     */
    public int startPosition = 0;
    public int endPosition;
    /**
     * Count of confirmed runs, loaded from shared preferences under the TAG key in onCreate and
     * written back each time the dialog's negative button is used.
     */
    public int clickCount = 0;


    /**
     * Called by progressTimer while playing; it refreshes the time label and sets the bar as a
     * percentage of the full duration, e.g. position 30000 of duration 120000 gives 25.
     */
    @Override
    public void onTick(long millis) {
        currentTimeText.setText(MediaUtil.formatDuration(videoView.getCurrentPosition()));
        progressBar5.setProgress((int) (videoView.getCurrentPosition() * 100.0 / videoView.getDuration()));
        // Once playback passes the end of the chosen range, it pauses, stops the timer and resets
        // the icon, so only the range is previewed.
        if (endPosition < videoView.getCurrentPosition()) {
            videoView.pause();
            progressTimer.stop();
            playButton4.setImageResource(R.mipmap.button_play);
        }
    }


    /**
     * Receives the range chosen on the wave cut view; only the two positions are kept, and the
     * formatted length in seconds (e.g. 12345 ms gives "12.3") is not displayed here.
     */
    @Override
    public void onDurationChanged(int startTime, int endTime) {
        String formatStr = "##0.0";
        DecimalFormat df = new DecimalFormat(formatStr);
        startPosition = startTime;
        this.endPosition = endTime;
        int totalTime = endTime - startTime;
        double totalTime2 = totalTime / 1000.0;
        String formatTime = String.valueOf(df.format(totalTime2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 66 is the request code used when starting the picker in onClick.
        if (requestCode == 66) {
            if (data != null) {
                // The picker returns its choice under "select_result"; only the first item is used
                // because the picker was limited to one selection.
                mediaList = data.getParcelableArrayListExtra("select_result");
                if (mediaList.size() > 0) {
                    selectedPath = mediaList.get(0).path;
                    videoView.setVideoPath(selectedPath);
                    videoHelper.loadVideo(selectedPath);
                    findViewById(R.id.edit_view).setVisibility(View.VISIBLE);
                    findViewById(R.id.select_layout).setVisibility(View.GONE);
                } else {
                    // An empty result closes the page instead of leaving an empty editor.
                    finish();
                }
            } else {
                showToast("未获取到数据");
            }
        } else {
            // For any other request code, a cancelled result shows the select area again so the
            // user can retry.
            if (resultCode == RESULT_CANCELED) {
                findViewById(R.id.select_layout).setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video3_activity);
        initStatusBar(findViewById(R.id.top_layout), true);
       videoView = (VideoView) findViewById(R.id.video_view);
        setTitleText(getString(R.string.md5_edit));
        progressTimer = new ProgressTimer(this);
        // Restores the persisted run counter, defaulting to 0 on first use.
        clickCount = (int) AppHelper.getSpValue(this, TAG, 0);
        progressBar5 = (SeekBar) findViewById(R.id.progressBar5);
        titleText2 = (TextView) findViewById(R.id.text_title);
        currentTimeText = (TextView) findViewById(R.id.text_current);
        durationText = (TextView) findViewById(R.id.text_duration);
        md5Text = (TextView) findViewById(R.id.md5_text);

        View edit = findViewById(R.id.btn_next);
        edit.setOnClickListener(this);


        View selectVideo = findViewById(R.id.select_layout);
        selectVideo.setOnClickListener(this);
        taskInfo = new WorkData();
        // The thumbnail helper wraps the same VideoView, so loadVideo in onActivityResult works on
        // the view that plays the file.
        videoHelper = new VideoThumbnail(videoView);

        videoView.setOnCompletionListener(new ModifyMD5CompletionListener(this));
        videoView.setOnInfoListener(new ModifyMD5InfoListener(this));
        playButton4 = (ImageView) findViewById(R.id.play_button4);
        playButton4.setOnClickListener(this);
        videoView.setOnPreparedListener(new ModifyMD5PreparedListener(this));
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressTimer.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_layout:
                // Without the storage permission the picker is not opened; the permission screen
                // is shown with a reason text instead, and the user must tap again afterwards.
                if (!AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this)) {
                    ArrayList<String> permissionMessages = new ArrayList<>();
                    permissionMessages.add("读写权限用于修改MD5功能，获取SD卡里视频文件，以便进行MD5修改");
                    ArrayList<String> requestPermissions = new ArrayList<>();
                    requestPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    AppHelper.startPermissionActivity(this, permissionMessages, requestPermissions);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, PickerActivity.class);
                    // Picker mode 102 with a maximum count of 1, read back in onActivityResult
                    // under request code 66.
                    intent.putExtra("select_mode", 102);//设置选择模式
                    intent.putExtra("max_select_count", 1);  //设置选择数量
                    startActivityForResult(intent, 66);
                }
                break;
            case R.id.play_button4:
                if (videoView.isPlaying()) {
                    playButton4.setImageResource(R.mipmap.button_play);
                    videoView.pause();
                } else {
                    playButton4.setImageResource(R.mipmap.button_pause);
                    // Each start seeks to startPosition, so resuming after a pause replays from
                    // the range start rather than from the paused point.
                    videoView.seekTo(startPosition);
                    videoView.start();
                    // 记录开始时间并启动进度刷新
                    progressTimer.startTime = System.currentTimeMillis();
                    progressTimer.running = true;
                    // Calling handleMessage directly runs the first tick at once on the UI thread,
                    // after startTime and running have been set.
                    progressTimer.handleMessage(new Message());
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                String TIME = ModifyMD5Activity.TAG +
                        "confirm start: ";
                MobclickAgent.onEvent(this, "HuaWeiErr", TIME);
                // Checks run in order: a valid login, then a selected file, then VIP status; each
                // failed check shows its own prompt and stops there.
                if (AppInit.getUserRecord().isValid()) {

                    if (selectedPath == null) {
                        showToast("请选择视频文件！");
                        return;
                    } else {
                        if (AppInit.isVip()) {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                playButton4.setImageResource(R.mipmap.button_play);
                            }
                            // Clears the inherited cancel flag and shows the loading indicator
                            // before the worker thread starts.
                            cancelled = false;
                            runOnUiThread(new LoadingRunnable(this,"处理中..."));
                            taskInfo.setName(DateUtils.getTimestamp());
                            taskInfo.setFormat(FileUtils.getExtensionWithDot(selectedPath));
                            taskInfo.setAction(17);
                            taskInfo.setPath(StoragePaths.getTmpDirPath());
                            // Output path is the temp dir plus the timestamp name plus the source
                            // extension, e.g. "<tmp>/<timestamp>.mp4".
                            this.outputPath4 = StoragePaths.getTmpDirPath() + taskInfo.getName() + taskInfo.getFormat();
                            // Copies into locals so the worker thread uses the paths fixed at
                            // click time.
                            String output = outputPath4;
                            String inPath = selectedPath;
                            new Thread(() -> {
                                Log.d(FileUtils.TAG, "copyFileAndChangeMd5: 修改前MD5 = " + FileUtils.getMd5(new File(inPath)));

                                FileInputStream in = null;
                                FileOutputStream out = null;
                                try {
                                    // If the input file no longer exists, nothing is written and
                                    // the code still goes on to the rename and dialog step below.
                                    if (new File(inPath).exists()) {
                                        // 打开输入文件
                                        in = new FileInputStream(inPath);
                                        // 打开输出文件
                                        out = new FileOutputStream(output);


                                        // 写入数据
                                        byte[] buffer = new byte[8 * 1024];
                                        int count;
                                        // Copies in 8 KB chunks; a 10000-byte file is read as 8192
                                        // and then 1808 bytes before read returns -1.
                                        while ((count = in.read(buffer)) != -1) {
                                            out.write(buffer, 0, count);
                                        }

                                        // 生成修改数据
                                        ByteBuffer modifyB64 = ByteBuffer.wrap(new byte[64]);
                                        modifyB64.putLong(System.currentTimeMillis());
                                        modifyB64.flip();
                                        // Appending makes the output 64 bytes longer than the
                                        // input (10000 becomes 10064), so its MD5 differs from the
                                        // source while the original content stays in front.
                                        out.write(modifyB64.array());

                                        out.flush();
                                    }
                                    Log.d(FileUtils.TAG, "copyFileAndChangeMd5: 修改后MD5 = " + FileUtils.getMd5(new File(output)));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // On a read or write error the loading view is hidden and a
                                    // toast shown on the UI thread, and the return skips the
                                    // rename and dialog step; the finally block still closes the
                                    // streams.
                                    runOnUiThread(() -> {
                                        hideLoading();
                                        showToast("操作失败，文件不支持或已损坏");
                                    });
                                    return;
                                } finally {
                                    // Each stream is closed in its own try, so a failure closing
                                    // one does not prevent closing the other.
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (out != null) {
                                        try {
                                            out.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // UI work after the copy must run on the main thread, so it is
                                // posted back with runOnUiThread.
                                runOnUiThread(() -> {
                                    // Renames the output file and then points outputPath4 at the
                                    // new path so the two stay in step.
                                    FileUtils.renameFile(outputPath4, FileUtils.getPathWithoutExtension(outputPath4));
                                    outputPath4 = FileUtils.getPathWithoutExtension(outputPath4);
                                    AppHelper.showRenameDialog(this, taskInfo, false, null, new DialogCallback() {
                                        @Override
                                        public void onNegative() {
                                            clickCount++;
                                            AppHelper.putSpValue(ModifyMD5Activity.this, TAG, clickCount);
                                            Intent intent = new Intent();
                                            intent.setAction("com.my.mp3tools.switch_tab");
                                            sendBroadcast(intent);
                                            md5Text.setText("新文件MD5:" + FileUtils.getMd5(new File(taskInfo.getFullPath())));
                                            finish();
                                        }

                                        @Override
                                        public void onPositive() {

                                        }
                                    });
                                    hideLoading();
                                    // Each completed run lowers the stored "freeTimes" value by
                                    // one, starting from 0 if none is stored.
                                    AppHelper.putFreeUseTimes(this, "freeTimes", AppHelper.getFreeUseTimes(this, "freeTimes", 0L) - 1L);
                                });
                            }).start();

                        } else {
                            // Users without VIP status are sent to the VIP page and no processing
                            // happens.
                            VipActivity.launch(this);
                        }

                    }
                } else {
                    // Users without a valid login get the login dialog; only its second button
                    // opens the login page.
                    LoginDialog.showFeatureLogin(getSupportFragmentManager(), new LoginDialog.LoginListener() {
                        @Override
                        public void onFirst() {
                        }

                        @Override
                        public void onSecond() {
                            LoginActivity.start(ModifyMD5Activity.this);
                        }
                    });
                }

                break;
        }
    }

}
