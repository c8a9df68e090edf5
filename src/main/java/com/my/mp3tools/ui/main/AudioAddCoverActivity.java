/*
 * Lets the user pick an audio file and a cover picture, fills the tag fields from the audio's own
 * metadata, and runs MetadataTagger to write the cover and tags into a new MP3 in the temp
 * directory. Audio arrives either in the launching intent's "audio_bundle" or as result code 1000
 * from AudioSelectActivity. The cover is written by PictureSelectorActivity to coverPath under
 * request 1008. startCover is the single entry for both preview (play true) and export (play
 * false). PCM input is first turned into WAV and M4A input is first extracted to MP3, and then
 * saveAudio tags the result.
 */
package com.my.mp3tools.ui.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.photo.PictureSelectorActivity;
import com.my.mylib.player.bean.Mp3Info;

import app.data.StoragePaths;
import app.common.AppHelper;
import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.ExtractAudio;
import app.audio.ffmpeg.MetadataTagger;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.MediaUtil;
import app.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Relies on AudioBaseActivity for the player, the loading dialog, the login and VIP gate, and the
 * shared flags ready, cancelled and usedTempFile.
 */
public class AudioAddCoverActivity extends AudioBaseActivity {

    public final static String TAG = AudioAddCoverActivity.class.getSimpleName();
    /**
     * Length of the chosen audio in milliseconds, copied from currentAudio.duration whenever an
     * audio is set.
     */
    public int duration;
    /**
     * Target path for the cover image, a timestamped .jpg in the image directory set in onCreate.
     * The file exists only once the picture selector has written it, and saveAudio deletes it
     * after an export.
     */
    public String coverPath;

    @BindView(R.id.audioTitle)
    public TextView mAudioTitle;
    @BindView(R.id.singer)
    public TextView mArtistTv;
    @BindView(R.id.size2)
    public TextView mDurationTv;
    @BindView(R.id.play_btn)
    public ImageView mAnchorIv;
    @BindView(R.id.etMp3Name)
    public EditText mTitleEt;
    @BindView(R.id.et_singer)
    public EditText mArtistEt;
    @BindView(R.id.et_album)
    public EditText mAlbumEt;
    @BindView(R.id.et_year)
    public EditText mDateEt;
    @BindView(R.id.et_comment)
    public EditText mCommentEt;
    @BindView(R.id.logo)
    public ImageView mCoverImg;

    /**
     * One listener for the chooser, cover, export and play buttons, registered on each of them in
     * onCreate.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.selectAudio:
                case R.id.select_audio:
                    // Clears ready so an earlier tagged output is not reused for the newly chosen
                    // audio.
                    ready = false;
                    AudioSelectActivity.startForAction(AudioAddCoverActivity.this, -1);
                    break;
                case R.id.logo:
                case R.id.select_cover:
                    String coverPath = AudioAddCoverActivity.this.coverPath;
                    Intent intent = new Intent(AudioAddCoverActivity.this, PictureSelectorActivity.class);
                    // Hands the picker the destination path; onActivityResult later decodes the
                    // image from this same path.
                    intent.putExtra("image_name", coverPath);
                    startActivityForResult(intent, 1008);
                    break;
                // This button exports: startCover(false) goes through the login and VIP gate and
                // then tags a fresh output.
                case R.id.delete:
                    ready = false;
                    startCover(false);
                    break;
                case R.id.btnPlay:
                    // When playback is running this stops it; otherwise it tags a fresh file with
                    // play true, and saveAudio starts playing it.
                    if (player.isPrepared()) {
                        player.release();
                        playButton.setImageResource(R.drawable.ic_play);
                    } else {
                        // Remembered so the base class can swap this button's play and pause icon
                        // from the player callbacks.
                        playButton = (ImageView) view;
                        ready = false;
                        startCover(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000: an audio file was picked in AudioSelectActivity
        if (data != null && resultCode == 1000) {
            // Only the first entry of "audios" is used, so the list must be non-empty.
            Bundle bundle = data.getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> lstAudio = bundle.getParcelableArrayList("audios");
            currentAudio = lstAudio.get(0);
            mAudioTitle.setText(FileUtils.getFileName(currentAudio.path));
            mArtistTv.setText("作者：" + currentAudio.artist);
            mDurationTv.setText("时长：" + MediaUtil.formatDuration((int) currentAudio.duration));
            mAnchorIv.setImageResource(R.mipmap.tools2_cover_play);
            DecimalFormat formatter = new DecimalFormat("##0.0");
            String sizeInMB = formatter.format(currentAudio.duration / 1000.0);

            // Reads the existing tags to prefill the edit fields. A missing key yields null, and
            // setText(null) shows an empty field.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(currentAudio.path);
            String trackName = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String albumName = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String artistName = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String year = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR);
            // Any failure while releasing is ignored so the fields below are still filled.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
            mTitleEt.setText(trackName);
            mAlbumEt.setText(albumName);
            mArtistEt.setText(artistName);
            mDateEt.setText(year);
            this.duration = (int) this.currentAudio.duration;
            // Hides the empty-state chooser and shows the player area once an audio is set.
            findViewById(R.id.selectAudio).setVisibility(View.GONE);
            findViewById(R.id.player_layout).setVisibility(View.VISIBLE);
            // Name without extension, offered as the default name in the rename dialog of
            // exportAndGoHome.
            fileName = FileUtils.getPathWithoutExtension(this.currentAudio.name);
        }
        // 1008: the cover picture was written to coverPath
        if (requestCode == 1008) {
            // If no file was written, for example when the picker was cancelled, decodeFile
            // returns null and the image is cleared.
            mCoverImg.setImageBitmap(BitmapFactory.decodeFile(coverPath));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_cover);
        // Binding must happen after setContentView so the annotated views exist in the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
        setTitleText(getString(R.string.audio_cover));
        initStatusBar(findViewById(R.id.title_bar), true);
        // Must run before startCover, because it creates converterConfig and attaches the shared
        // player.
        initPlayer();
        coverPath = StoragePaths.getImageDirPath() + DateUtils.getTimestamp() + ".jpg";
        DecimalFormat formatter = new DecimalFormat("##0.0");
        String sizeInMB = formatter.format(duration / 1000.0);
        // Number of exports so far, kept in shared preferences under TAG with a default of 0. Each
        // successful export adds one.
        playCount = (Integer) AppHelper.getSpValue(this, AudioAddCoverActivity.TAG, 0);

        findViewById(R.id.delete).setOnClickListener(clickListener);
        findViewById(R.id.select_audio).setOnClickListener(clickListener);
        findViewById(R.id.selectAudio).setOnClickListener(clickListener);
        findViewById(R.id.select_cover).setOnClickListener(clickListener);
        findViewById(R.id.logo).setOnClickListener(clickListener);
        findViewById(R.id.btnPlay).setOnClickListener(clickListener);
        // Same setup as the result-1000 path, but the title uses currentAudio.name and the tag
        // fields are not prefilled.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> lstAudio = bundle.getParcelableArrayList("audios");
            currentAudio = lstAudio.get(0);
            mAudioTitle.setText(currentAudio.name);
            mArtistTv.setText("作者：" + currentAudio.artist);
            mDurationTv.setText("时长：" + MediaUtil.formatDuration((int) currentAudio.duration));
            mAnchorIv.setImageResource(R.mipmap.tools2_cover_play);
            this.duration = (int) this.currentAudio.duration;
            findViewById(R.id.selectAudio).setVisibility(View.GONE);
            findViewById(R.id.player_layout).setVisibility(View.VISIBLE);
            fileName = FileUtils.getPathWithoutExtension(this.currentAudio.name);
        }
    }

    @Override
    public void startCover(final boolean play) {
        // The super call sets canPlay, which is false when export is refused for lack of login or
        // VIP, and stops any playback.
        super.startCover(play);
        if (!canPlay) return;
        if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
            showToast("请选择背景音频文件！");
            return;
        }
        // The cover must already exist as a file, so after an export deletes it a new cover has to
        // be picked.
        if (coverPath == null || StringUtils.isEmptyString(coverPath) || !FileUtils.isFile2(coverPath)) {
            showToast("请选择封面图片！");
            return;
        }

        // When ready is true, outputPath already holds the tagged file, so it is played or
        // exported without running FFmpeg again.
        if (ready) {
            if (play) {
                player.setDataSource(outputPath);
            } else {
                playCount = playCount + 1;
                AppHelper.putSpValue(this, AudioAddCoverActivity.TAG, playCount);
                exportAndGoHome();
            }
        } else {
            cancelled = false;
            runOnUiThread(new MessageTask(this, "处理中..."));

            // The timestamp name and temp path set here are what the rename dialog receives
            // through converterConfig.
            converterConfig.setName(DateUtils.getTimestamp());
            converterConfig.setFormat(".mp3");
            converterConfig.setAction(13);
            converterConfig.setPath(StoragePaths.getTmpDirPath());
            outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();

            inputPath = currentAudio.path;
            usedTempFile = false;
            // 结果写到 tmp/<name>.mp3，改名后即保存框要找的 tmp/<name>
            outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + ".mp3";
            // Raw PCM is first written as tmp/updated.wav; usedTempFile makes saveAudio delete
            // that intermediate file afterwards.
            if (FileUtils.getFileExtension(inputPath).contains("pcm")) {
                inputPath = StoragePaths.getTmpDirPath() + "updated" + ".wav";
                AppHelper.pcmToWav(currentAudio.path, inputPath, 16000, 1, 16);
                usedTempFile = true;
                saveAudio(play);
            } else if (FileUtils.getFileExtension(inputPath).contains("m4a")) {
                inputPath = StoragePaths.getTmpDirPath() + "tomp3.mp3";
                usedTempFile = true;
                cancelled = false;
                runOnUiThread(new MessageTask(this, "处理中..."));
                new ExtractAudio(currentAudio.path, inputPath, new CommandCallback() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onComplete(int resultCode, String logs) {
                        if (resultCode == 0) {
                            saveAudio(play);
                            return;
                        }
                        ready = false;
                        // Code 255 ends the job without a toast, the same way saveAudio handles
                        // it.
                        if (resultCode != 255) {
                            showToast("操作失败，文件不支持或已损坏");
                        }
                        hideLoading();
                        // Removes the partly written intermediate file after a failed extraction.
                        FileUtils.deleteIfExists(inputPath);
                    }
                });
                // Returns because saveAudio runs later from onComplete, not here.
                return;
            } else {
                cancelled = false;
                runOnUiThread(new MessageTask(this, "处理中..."));
                // Any other format is tagged straight from the original file.
                saveAudio(play);
            }
        }
    }

    /**
     * Tags inputPath into outputPath with the cover and the five text fields, then plays or
     * exports the result. It expects inputPath, outputPath and usedTempFile to have been set by
     * startCover.
     */
    public final void saveAudio(final boolean play) {
        new MetadataTagger(inputPath, outputPath, coverPath, mArtistEt.getText().toString(), mTitleEt.getText().toString(), mAlbumEt.getText().toString(), mDateEt.getText().toString(), mCommentEt.getText().toString(), new CommandCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(int resultCode, String logs) {
                if (resultCode == 0) {
                    // Drops the extension, so for example tmp/<name>.mp3 becomes tmp/<name>, which
                    // is the path the save dialog looks for.
                    FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);
                    if (play) {
                        player.setDataSource(outputPath);
                    } else {
                        playCount = playCount + 1;
                        AppHelper.putSpValue(AudioAddCoverActivity.this, AudioAddCoverActivity.TAG, playCount);
                        exportAndGoHome();
                    }
                    // Marks outputPath as a finished result for the current inputs.
                    ready = true;
                } else if (resultCode == 255) {
                    ready = false;
                } else {
                    ready = false;
                    showToast("操作失败，文件不支持或已损坏");
                }
                // The loading dialog is hidden on every outcome: success, cancel and failure.
                hideLoading();
                if (usedTempFile) {
                    FileUtils.deleteIfExists(inputPath);
                }
                // The cover is kept after a preview so a later export can reuse it, and is removed
                // only after an export.
                if (!play) {
                    FileUtils.deleteIfExists(coverPath);
                }
            }
        });
    }
}
