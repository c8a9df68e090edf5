/*
 * Lets the user pick a main track and a second track, set a speed for each, a delay and a tail
 * length, then mixes them with AudioLoopMix into a temporary MP3 that is either played or
 * exported. The second track can arrive through launch's intent extras. Either track can be
 * replaced through AudioSelectActivity, whose result reaches onActivityResult and fills the slot
 * chosen by editingMain. Every track or slider change clears the inherited ready flag, so the next
 * play or save in startCover renders a new file; while ready stays true, the last outputPath is
 * reused.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mp3tools.R;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.player.view.RoundImageView;

import app.audio.ffmpeg.AudioLoopMix;
import app.audio.ffmpeg.CommandCallback;
import app.common.AppHelper;
import app.data.StoragePaths;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AudioMixActivity extends AudioBaseActivity {

  public static final String TAG = AudioMixActivity.class.getSimpleName();

  public TextView mainTitleView, mainAuthorView, mainDurationView, mainSpeedView, delayView;
  public String mainPath, mixPath;
  public SeekBar mainSpeedBar;
  /**
   * Speed factors kept as strings and passed unchanged to AudioLoopMix; the speed slider listeners
   * overwrite them.
   */
  public String mainSpeed = "0.5";

  public TextView mixTitleView, mixAuthorView, mixDurationView, mixSpeedView, tailView;
  public ImageView mainCoverView, mixCoverView;
  public RoundImageView mixRoundCover;
  public SeekBar mixSpeedBar;
  public String mixSpeed = "1.5";
  public SeekBar tailSeekBar;
  public SeekBar delaySeekBar;
  /**
   * Whole seconds taken from the tail and delay sliders; delay is passed to the mixer in
   * milliseconds, and both are added to the rendered length.
   */
  public int tailSeconds = 5;
  public int delaySeconds = 5;
  /**
   * Cast from Mp3Info.duration and divided by 1000 in startCover, so it is handled as
   * milliseconds.
   */
  public int mixDuration; //混音时长
  /**
   * Set by the replace clicks before the picker opens, and read when the picker's result comes
   * back to decide which slot to fill.
   */
  public boolean editingMain = true; //标识当前编辑的是主音频
  /**
   * Path actually handed to the mixer for the second track; it equals mixPath unless that file was
   * PCM and got a .wav copy.
   */
  public String mixWavPath = "";
  /**
   * The "audio_bundle" and "record" keys are the ones onCreate reads back; the picked track fills
   * the second slot.
   */
  public static void launch(Activity context, Mp3Info mp3Info) {
    Intent intent = new Intent(context, AudioMixActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("record", mp3Info);
    intent.putExtra("audio_bundle", bundle);
    context.startActivityForResult(intent, 1000);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null) {
      // Only result code 1000 counts as a selection, and only the first entry of the returned list
      // is used.
      if (resultCode == 1000) {
        Bundle bundle = data.getBundleExtra("audio_bundle");
        ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
        Mp3Info mp3Info = audios.get(0);
        if(editingMain){
          mainPath = mp3Info.path;
          mainTitleView.setText(FileUtils.getFileName(mp3Info.title));
          mainAuthorView.setText("作者：" + mp3Info.artist);
          mainDurationView.setText("时长：" + mp3Info.duration);
          mainCoverView.setImageResource(R.mipmap.ic_music_cover);
          currentAudio = mp3Info;
        }else{
          mixPath = mp3Info.path;
          mixTitleView.setText(mp3Info.title);
          mixAuthorView.setText("作者：" + mp3Info.artist);
          mixDurationView.setText("时长：" + mp3Info.duration);
          mixCoverView.setImageResource(R.mipmap.ic_music_cover);
          mixDuration = (int) mp3Info.duration;
        }
        // fileName follows whichever track was picked last, main or second.
        fileName = FileUtils.getPathWithoutExtension(mp3Info.name);
      }

      // Runs for any non-null result, even a non-1000 code, and swaps the edited slot's replace
      // placeholder for its filled layout.
      if(editingMain){
        findViewById(R.id.replaceMainAudio).setVisibility(View.GONE);
        findViewById(R.id.saveMainLayout).setVisibility(View.VISIBLE);
      }else{
        findViewById(R.id.replaceMixAudio).setVisibility(View.GONE);
        findViewById(R.id.saveMixLayout).setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.replaceMainAudio:
      case R.id.main_replace:  {
        // Clearing ready forces the next play or save to render again with the new track instead
        // of reusing the old output.
        ready = false;
        editingMain = true;
        AudioSelectActivity.startForAction(this, -1);
        break;
      }
      case R.id.replaceMixAudio:
      case R.id.mix_replace: {
        ready = false;
        editingMain = false;
        AudioSelectActivity.startForAction(this, -1);
        break;
      }
      case R.id.all_save:  startCover(false); break;
      // Toggles a preview of the second track alone; playButton is pointed at the round cover
      // before playback, and the pause branch resets the icon of whatever playButton currently is.
      case R.id.mix_cover: {
        if (player.isPlaying()) {
          player.pause();
          playButton.setImageResource(R.mipmap.ic_play);
        } else {
          playButton = mixRoundCover;
          if (mixPath!=null) {
            player.play(mixPath);
          }
        }
        break;
      }
      // If nothing is playing, startCover(true) either replays a ready output or renders a new one
      // first.
      case R.id.play:{
        if (player.isPlaying()) {
          player.pause();
        }else{
          startCover(true);
        }
        break;
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_audio_mix);
    eventLabel = "加背景音";
    //初始化按钮
    ((TextView) findViewById(R.id.title)).setText("加背景音");
    findViewById(R.id.play).setOnClickListener(this);
    findViewById(R.id.all_save).setOnClickListener(this);
    // Both filled layouts stay hidden until their slot has a track, revealed by onActivityResult
    // or the intent extras below.
    findViewById(R.id.saveMainLayout).setVisibility(View.GONE);
    findViewById(R.id.saveMixLayout).setVisibility(View.GONE);
    findViewById(R.id.back).setOnClickListener(this);
    findViewById(R.id.main_replace).setOnClickListener(this);
    findViewById(R.id.replaceMainAudio).setOnClickListener(this);
    findViewById(R.id.replaceMixAudio).setOnClickListener(this);
    findViewById(R.id.mix_replace).setOnClickListener(this);
    initPlayer();

    //退出
    findViewById(R.id.back).setOnClickListener(this);

    View topView = findViewById(R.id.root_view);
    initStatusBar(topView, true);
    mainTitleView  = (TextView) findViewById(R.id.main_audio_title);
    mainAuthorView = (TextView) findViewById(R.id.main_audio_author);
    mainDurationView = (TextView) findViewById(R.id.main_audio_duration);
    mainSpeedView  = (TextView) findViewById(R.id.main_audio_speed);
    delayView = (TextView) findViewById(R.id.delay);
    mainCoverView  = (ImageView) findViewById(R.id.main_cover);
    mixCoverView   = (ImageView) findViewById(R.id.mix_cover);
    mainSpeedBar = (SeekBar) findViewById(R.id.main_audio_speed_m);
    mixRoundCover  = (RoundImageView) findViewById(R.id.mix_cover);
    mainSpeedBar.setProgress(30);
    mainSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DecimalFormat df   = new DecimalFormat("##0.0");
        String current = null;
        // Progress below 20 maps linearly from 0.1 (progress 0) to about 0.96 (progress 19); 20 is
        // exactly 1.0; above 20 the factor is progress/10, so 21 gives about 2.1 and 30 about 3.0.
        if (progress<20){
          float par = 0.045f * progress + 0.1f;
          current  = df.format(par)+"倍";
          mainSpeed = par +"";
        }else if(progress == 20){
          current  = "1"+"倍";
          mainSpeed = "1.0";
        }else{
          float par = progress * 0.1f;
          current  = df.format(par)+"倍";
          mainSpeed = par +"";
        }
        mainSpeedView.setText(current);
        // Any speed change invalidates the rendered output.
        ready = false;
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    // Export count restored from storage under the TAG key, defaulting to 0; each export
    // increments it and writes it back.
    playCount = (Integer) AppHelper.getSpValue(this, TAG, 0);

    delaySeekBar = (SeekBar) findViewById(R.id.delaySeekbar);
    delaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        delaySeconds = progress;
        delayView.setText(progress+"秒");
        ready = false;
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    mixTitleView  = (TextView) findViewById(R.id.mix_audio_title);
    mixAuthorView = (TextView) findViewById(R.id.mix_audio_author);
    mixDurationView = (TextView) findViewById(R.id.mix_audio_duration);
    mixSpeedView  = (TextView) findViewById(R.id.mix_audio_speed);
    tailView  = (TextView) findViewById(R.id.tail);
    findViewById(R.id.mix_cover).setOnClickListener(this);

    mixSpeedBar = (SeekBar) findViewById(R.id.mix_audio_speed_m);
    mixSpeedBar.setProgress(30);
    mixSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DecimalFormat df   = new DecimalFormat("##0.0");
        String current = null;
        if (progress<20){
          float par = 0.045f * progress + 0.1f;
          current  = df.format(par)+"倍";
          mixSpeed  = par +"";
        }else if(progress == 20){
          current  = "1"+"倍";
          mixSpeed  = "1.0";
        }else{
          float par = progress * 0.1f;
          current  = df.format(par)+"倍";
          mixSpeed  = par +"";
        }
        mixSpeedView.setText(current);
        ready = false;
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    tailSeekBar = (SeekBar) findViewById(R.id.tail_seek_bar);
    tailSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tailSeconds = progress;
        tailView.setText(progress+"秒");
        ready = false;
      }
      @Override public void onStartTrackingTouch(SeekBar seekBar) {}
      @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    });

    // Present only when started through launch; the passed track fills the second slot, and
    // fileName is taken from currentAudio only if that is already set.
    if(getIntent().getBundleExtra("audio_bundle")!=null){
      Bundle bundle = getIntent().getBundleExtra("audio_bundle");
      Mp3Info mp3Info = bundle.getParcelable("record");
      mixPath = mp3Info.path;
      mixTitleView.setText(mp3Info.title);
      mixAuthorView.setText("作者：" + mp3Info.artist);
      mixDurationView.setText("时长：" + mp3Info.duration);
      mixCoverView.setImageResource(R.mipmap.ic_music_cover);
      mixDuration = (int) mp3Info.duration;
      findViewById(R.id.replaceMixAudio).setVisibility(View.GONE);
      findViewById(R.id.saveMixLayout).setVisibility(View.VISIBLE);
      if(currentAudio!=null){
        fileName = FileUtils.getPathWithoutExtension(currentAudio.name);
      }
    }
  }

  /**
   * Validates both tracks, then either reuses the last render (ready) or builds a new one, and
   * finally plays it or exports it depending on play.
   */
  @Override public void startCover(final boolean play) {
    super.startCover(play);
    // super.startCover runs first and may clear canPlay, in which case nothing here proceeds.
    if(!canPlay){
      return;
    }
    if (mainPath==null || StringUtils.isEmptyString(mainPath)) {
      showToast("请选择背景音频文件！");
      return;
    }
    if (mixPath==null || StringUtils.isEmptyString(mixPath)) {
      showToast("请选择原音频文件！");
      return;
    }
    // A ready render is reused as is: play replays outputPath, save counts the export and exports
    // it.
    if(ready){
      if(play){
        player.play(outputPath);
      }else{
        playCount++;
        AppHelper.putSpValue(this, TAG, playCount);
        exportAndGoHome();
      }
      return;
    }

    //处理中...
    cancelled = false;
    runOnUiThread(new MessageTask(this, "处理中..."));

    // The output gets a timestamp name in the tmp directory, and outputPath is built from the same
    // config values so the callback can find the file.
    converterConfig.setName(DateUtils.getTimestamp());
    converterConfig.setFormat(".mp3");
    converterConfig.setAction(4);
    converterConfig.setPath(StoragePaths.getTmpDirPath());
    outputPath = StoragePaths.getTmpDirPath()+converterConfig.getName()+converterConfig.getFormat();

    inputPath = mainPath;
    usedTempFile = false;
    // A PCM main track gets a .wav copy beside it; usedTempFile marks that copy for deletion once
    // mixing ends.
    if (FileUtils.getFileExtension(inputPath).contains("pcm")) {
      inputPath = inputPath+".wav";
      AppHelper.pcmToWav(mainPath, inputPath, 16000, 1, 16);
      usedTempFile = true;
    }

    //写入到wav文件
    mixWavPath = mixPath;
    // Same conversion for the second track; loading marks its .wav copy for deletion in the
    // callback.
    if (FileUtils.getFileExtension(mixWavPath).contains("pcm")) {
      mixWavPath = mixWavPath+".wav";
      AppHelper.pcmToWav(mixPath, mixWavPath, 16000, 1, 16);
      loading = true;
    }

    // AudioLoopMix 写 tmp/<name>.mp3，成功后改名为保存框要找的 tmp/<name>
    cancelled = false;
    runOnUiThread(new MessageTask(this, "处理中..."));
    // Arguments in order: main input, second input, both speeds, delay in ms, total length in
    // seconds, output. Example: mixDuration 125400 with delay 5 and tail 5 gives ceil(125.4)+5+5 =
    // 136.
    new AudioLoopMix(inputPath, mixWavPath, mainSpeed+"", mixSpeed, delaySeconds*1000,
        (int) (Math.ceil(mixDuration/1000d)+delaySeconds+tailSeconds), outputPath,
        new CommandCallback() {
          @Override public void onProgress(int progress) {

          }

          @Override public void onComplete(int status, String message) {
            // Only status 0 sets ready, so a failed or cancelled render is redone on the next
            // attempt.
            if (status == 0) {
              FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
              outputPath = FileUtils.getPathWithoutExtension(outputPath);
              if (play) {
                player.play(outputPath);
              } else {
                playCount++;
                AppHelper.putSpValue(AudioMixActivity.this, TAG, playCount);
                exportAndGoHome();
              }
              ready = true;
            }else if(status == 255){
              ready = false;
            }else{
              ready = false;
              showToast("操作失败，文件不支持或已损坏");
            }
            // Loading is hidden and temporary .wav copies are removed for every status, success or
            // not.
            hideLoading();
            if (usedTempFile) {
              FileUtils.deleteIfExists(inputPath);
            }
            if (loading) {
              FileUtils.deleteIfExists(mixWavPath);
            }
          }
        });
  }
}
