/*
 * Converts one chosen audio file into a format picked from a seven-entry grid, using the
 * ExtractAudio command, and lets the user preview or export the result. Audio loading, the ready
 * cache, the PCM-to-WAV step, the rename of the output and the result-code handling follow the
 * same flow as AudioFifoActivity. Here, picking a different grid entry clears ready. An analytics
 * event is logged at each startCover call and with each return code, and onStop pauses playback.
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
import butterknife.ButterKnife;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;
import com.umeng.analytics.MobclickAgent;

import app.audio.ffmpeg.ExtractAudio;
import app.audio.ffmpeg.CommandCallback;
import app.common.AppHelper;
import app.data.StoragePaths;
import app.ui.audio.StringListAdapter;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;

import java.util.ArrayList;

public class AudioFormatActivity extends AudioBaseActivity {
	public static final String TAG = AudioFormatActivity.class.getSimpleName();
	public TextView currentTimeTv, totalTimeTv;
	public ImageView playBtn;
	public SeekBar progressBar3;
	public MYGridView formatGrid;
	public StringListAdapter formatAdapter;
	public TextView selectedFormatTv;
	/**
	 * selectedIndex defaults to 0, which is the index of the initial formatName "mp3" in formats.
	 */
	public int selectedIndex;
	public String formatName = "mp3";
	public String[] formats = {"mp3", "aac", "mov", "wav", "flac", "m4a", "wma"};

	/**
	 * Same bundle layout and request code 1000 as AudioFifoActivity.start; onCreate reads it back.
	 */
	public static void start(Activity activity, ArrayList<Mp3Info> audios) {
		Intent intent = new Intent(activity, AudioFormatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("audios", audios);
		intent.putExtra("audio_bundle", bundle);
		activity.startActivityForResult(intent, 1000);
	}

	@BindView(R.id.activity_audio_title)
	public TextView mAudioTitle;
	@BindView(R.id.activity_audio_artist_tv)
	public TextView mArtistTv;
	@BindView(R.id.activity_audio_duration_tv)
	public TextView mDurationTv;
	@BindView(R.id.activity_audio_anchor_iv)
	public ImageView mAnchorIv;

	/**
	 * Only result code 1000 replaces currentAudio; any non-null data still swaps the picker for
	 * the details view.
	 */
	@Override
	public void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 1000) {
				Bundle audioBundle = data.getBundleExtra("audio_bundle");
				ArrayList<Mp3Info> audios = audioBundle.getParcelableArrayList("audios");
				currentAudio = audios.get(0);
				mAudioTitle.setText(currentAudio.name);
				mArtistTv.setText("作者：" + currentAudio.artist);
				mDurationTv.setText("时长：" + currentAudio.duration);
				totalTimeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
				mAnchorIv.setImageResource(R.mipmap.ic_anchor);
				fileName = FileUtils.getPathWithoutExtension(currentAudio.name);
			}
			findViewById(R.id.activity_audio_select).setVisibility(View.GONE);
			findViewById(R.id.activity_audio_select_view).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_format);
		setTitleText(getString(R.string.audio_format));
		initStatusBar(findViewById(R.id.activity_top), true);
		initPlayer();
		ButterKnife.bind(AudioFormatActivity.this, getWindow().getDecorView());
		currentTimeTv = findViewById(R.id.activity_audio_play_cur_text);
		playBtn = findViewById(R.id.activity_all_play_pause_btn);
		progressBar3 = findViewById(R.id.activity_audio_play_seek_bar);
		totalTimeTv = findViewById(R.id.activity_audio_play_duration_text);
		selectedFormatTv = findViewById(R.id.audio_format_selected_tv);
		findViewById(R.id.activity_audio_save_btn).setOnClickListener(clickListener);
		findViewById(R.id.activity_all_play_pause_btn).setOnClickListener(clickListener);
		findViewById(R.id.activity_audio_select).setOnClickListener(clickListener);
		findViewById(R.id.activity_audio_change).setOnClickListener(clickListener);
		formatGrid = findViewById(R.id.audio_format_grid);
		// A transparent selector hides the grid's default press highlight; the chosen cell is
		// marked through the adapter's selectedPosition.
		formatGrid.setSelector(new ColorDrawable(0));
		formatAdapter = new StringListAdapter(this, formats);
		formatGrid.setAdapter(formatAdapter);
		playCount = (Integer) AppHelper.getSpValue(this, TAG, 0);
		progressBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				try {
					long duration = currentAudio.duration;
					// Scales the bar position to the track duration in long arithmetic; for
					// example progress 50 of max 100 on a 200000 duration seeks to 100000. A null
					// currentAudio or a max of 0 throws, and the catch only prints the trace.
					int seekPosition = (int) (seekBar.getProgress() * duration / seekBar.getMax());
					player.seekTo(seekPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		formatGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				formatName = formats[position];
				// Tapping the already selected format keeps ready, so the converted file is
				// reused; a different format forces a new conversion.
				if (selectedIndex != position) {
					ready = false;
				}
				selectedIndex = position;
				formatAdapter.selectedPosition = selectedIndex;
				formatAdapter.notifyDataSetChanged();
				selectedFormatTv.setText("你选择了：" + formatName);
			}
		});
		findViewById(R.id.activity_audio_save_btn).setOnClickListener(clickListener);
		if (getIntent().getBundleExtra("audio_bundle") != null) {
			Bundle audioBundle = getIntent().getBundleExtra("audio_bundle");
			ArrayList<Mp3Info> audios = audioBundle.getParcelableArrayList("audios");
			currentAudio = audios.get(0);
			mAudioTitle.setText(currentAudio.name);
			mArtistTv.setText("作者：" + currentAudio.artist);
			mDurationTv.setText("时长：" + currentAudio.duration);
			totalTimeTv.setText(MediaUtil.formatDuration(currentAudio.duration));
			mAnchorIv.setImageResource(R.mipmap.ic_anchor);
			findViewById(R.id.activity_audio_select).setVisibility(View.GONE);
			findViewById(R.id.activity_audio_select_view).setVisibility(View.VISIBLE);
			fileName = FileUtils.getPathWithoutExtension(currentAudio.name);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pauses playback whenever the screen stops.
		player.pause();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Attaches this screen's button, seek bar and time text to the inherited playback
				// fields before toggling.
				case R.id.activity_all_play_pause_btn:
					playButton = playBtn;
					progressBar = progressBar3;
					timeText = currentTimeTv;
					if (player.isPlaying()) {
						player.pause();
						playButton.setImageResource(R.mipmap.ic_play);
					} else {
						startCover(true);
					}
					break;
				case R.id.activity_audio_save_btn:
					startCover(false);
					break;
				// Clears ready and opens the picker with action -1; the choice returns through
				// onActivityResult.
				case R.id.activity_audio_select:
				case R.id.activity_audio_change:
					ready = false;
					AudioSelectActivity.startForAction(AudioFormatActivity.this, -1);
					break;
			}
		}
	};


	@Override
	public void startCover(final boolean cover) {
		super.startCover(cover);
		// Logged before the canPlay and audio checks, so the event is also sent for calls that
		// return early.
		MobclickAgent.onEvent(this, "HuaWeiErr", TAG + "saveWork start: ");
		if (!canPlay) {
			return;
		}
		if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
			showToast("请选择背景音频文件！");
			return;
		}
		if (ready) {
			if (cover) {
				player.play(outputPath);
			} else {
				AppHelper.putSpValue(this, TAG, ++playCount);
				exportAndGoHome();
			}
			return;
		}

		cancelled = false;
		runOnUiThread(new LoadingRunnable(this, "处理中..."));

		// The format suffix comes from the grid choice, for example ".flac", with action 2 and a
		// timestamp name.
		converterConfig.setName(DateUtils.getTimestamp());
		converterConfig.setFormat("." + formatName);
		converterConfig.setAction(2);
		converterConfig.setPath(StoragePaths.getTmpDirPath());

		// For example tmp/<timestamp>.flac; it is renamed to tmp/<timestamp> once the command
		// succeeds.
		outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();

		inputPath = currentAudio.path;
		usedTempFile = false;
		String extFromFilePath = FileUtils.getFileExtension(inputPath);
		// Inputs whose extension contains "pcm" are converted to outputPath + ".wav" first;
		// usedTempFile makes onComplete delete that file.
		if (extFromFilePath.contains("pcm")) {
			inputPath = outputPath + ".wav";
			AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
			usedTempFile = true;
		}

		// outputPath ends with the chosen format, so ffmpeg encodes that format; the suffix is
		// removed again once the command has finished (tmp/<name>, where the save dialog looks)
		cancelled = false;
		runOnUiThread(new LoadingRunnable(this, "处理中..."));
		new ExtractAudio(inputPath, outputPath, new CommandCallback() {
			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onComplete(int returnCode, String output) {
				// Sends the raw return code to analytics before it is interpreted.
				MobclickAgent.onEvent(AudioFormatActivity.this, "HuaWeiErr", TAG + "：" + "audioFormat cmdResult returnCode: " + returnCode);
				// 0 means success and sets ready after playing or exporting; 255 counts as a
				// cancellation without a toast; any other code shows the failure toast.
				if (returnCode == 0) {
					FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
					// Keeps outputPath in step with the renamed file so a ready replay opens the
					// file that now exists.
					outputPath = FileUtils.getPathWithoutExtension(outputPath);
					if (cover) {
						player.play(outputPath);
					} else {
						AppHelper.putSpValue(AudioFormatActivity.this, TAG, ++playCount);
						exportAndGoHome();
					}
					ready = true;
				} else if (returnCode != 255) {
					ready = false;
					showToast("操作失败，文件不支持或已损坏");
				} else {
					// cancelled
					ready = false;
				}
				// Runs for every return code: hides loading and removes the temporary WAV if one
				// was created.
				hideLoading();
				if (usedTempFile) {
					FileUtils.deleteIfExists(inputPath);
				}
			}
		});
	}
}
