/*
 * Turns a chosen audio file and a cover image into an MP4 that can be played or exported. Audio
 * arrives through the launch intent or through AudioSelectActivity, and the cover is written to
 * coverPath by PictureSelectorActivity. startCover checks both inputs and may draw the text
 * watermark onto a copy of the cover at one of five positions. It then runs ImageVideoMaker, whose
 * callback renames the output and then plays or exports it. The fields inherited from the base
 * class are shared across calls: ready marks outputPath as a finished video, so a later play or
 * export reuses it until a new audio is chosen.
 */
package com.my.mp3tools.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.photo.PictureSelectorActivity;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;

import app.common.AppHelper;
import app.data.StoragePaths;
import app.audio.ffmpeg.CommandCallback;
import app.audio.ffmpeg.ImageVideoMaker;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.StringUtils;
import app.ui.audio.ColorAdapter;
import app.ui.audio.PositionAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * mp3转mp4
 */
public class Audio2Mp4Activity extends AudioBaseActivity {

    /**
     * Also used as the shared-preferences key for the saved play count.
     */
    public static final String TAG = Audio2Mp4Activity.class.getSimpleName();

    @BindView(R.id.tv_audio_title)
    public TextView mAudioTitle;
    @BindView(R.id.tv_audio_artist)
    public TextView mArtistTv;
    @BindView(R.id.tv_audio_size)
    public TextView mDurationTv;
    @BindView(R.id.play_botton)
    public ImageView mAnchorIv;
    @BindView(R.id.et_water_mask)
    public EditText mWaterMaskEt;
    @BindView(R.id.iv_audio_cover)
    public ImageView mCoverImg;
    @BindView(R.id.gv_position)
    public MYGridView mPositionGirdView;
    @BindView(R.id.gv_text_color)
    public MYGridView mColorGirdView;
    @BindView(R.id.sb_text_size)
    public SeekBar mTextSizeBar;

    /**
     * Copied from Mp3Info.duration through an int cast, so any fractional part is dropped.
     */
    public int durationMs;
    public PositionAdapter positionAdapter;
    public ColorAdapter colorAdapter;
    /**
     * Fixed path picked once per screen; the picker writes the image there, and onDestroy deletes
     * it.
     */
    public String coverPath;
    /**
     * Image given to the video maker: either the cover itself or a temporary PNG with the
     * watermark drawn on it.
     */
    public String watermarkPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_convert_mp4);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.mp3_convert_mp4));
        initStatusBar(findViewById(R.id.rl_mp3_to_mp4), true);

        initPlayer();

        // The file does not exist until the picker writes it, so startCover rejects conversion
        // until a cover has been chosen.
        coverPath = StoragePaths.getImageDirPath()+ DateUtils.getTimestamp()+".jpg";

        new DecimalFormat("##0.0").format(durationMs / 1000.0);

        // The stored value is read back as an Integer, with 0 when none has been saved yet.
        playCount = (Integer) AppHelper.getSpValue(this, TAG, 0);

        // The default size is 28; startCover treats the progress as dp and converts it to pixels.
        mTextSizeBar.setProgress(28);

        findViewById(R.id.btn_export).setOnClickListener(clickListener);
        findViewById(R.id.btn_audiosdcard).setOnClickListener(clickListener);
        findViewById(R.id.btn_audiopalyaudio).setOnClickListener(clickListener);
        findViewById(R.id.iv_audio_cover).setOnClickListener(clickListener);
        findViewById(R.id.iv_video_cover).setOnClickListener(clickListener);
        findViewById(R.id.btn_play).setOnClickListener(clickListener);

        positionAdapter = new PositionAdapter(this);
        mPositionGirdView.setAdapter(positionAdapter);

        colorAdapter = new ColorAdapter(this);
        mColorGirdView.setAdapter(colorAdapter);
        mColorGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; getSelectedColor reads it when the watermark is drawn.
                colorAdapter.selectedIndex = position;
                colorAdapter.notifyDataSetChanged();
            }
        });

        // 获取传递过来的音频文件参数
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            // Only the first audio in the bundle is used, so the bundle must carry a non-empty
            // list under "audios".
            ArrayList<Mp3Info> audios = getIntent().getBundleExtra("audio_bundle").getParcelableArrayList("audios");
            currentAudio = audios.get(0);
            mAudioTitle.setText(currentAudio.title);
            mArtistTv.setText("作者：" + currentAudio.artist);
            mDurationTv.setText("时长：" + currentAudio.duration);
            mAnchorIv.setImageResource(R.drawable.ic_leftcard_play);
            durationMs = (int) (currentAudio.duration);
            findViewById(R.id.btn_audiosdcard).setVisibility(View.GONE);
            findViewById(R.id.layout_audio_info).setVisibility(View.VISIBLE);
            fileName = FileUtils.getPathWithoutExtension(currentAudio.title);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.btn_audiopalyaudio:
                case R.id.btn_audiosdcard:

                    // 跳转到音频列表
                    ready = false;
                    AudioSelectActivity.startForAction(Audio2Mp4Activity.this, -1);
                    break;
                case R.id.btn_play:
                    // Pausing resets the icon of the button saved when playback last started, and
                    // starting saves the tapped view for that purpose.
                    if (player.isPlaying()) {
                        player.pause();
                        playButton.setImageResource(R.drawable.ic_audio_play);
                    } else {
                        playButton = (ImageView) view;
                        startCover(true);
                    }
                    break;
                case R.id.iv_audio_cover:
                case R.id.iv_video_cover: {
                    // 编辑封面
                    Intent intent = new Intent(Audio2Mp4Activity.this, PictureSelectorActivity.class);
                    intent.putExtra("image_name", coverPath);
                    intent.putExtra("image_cut", false);
                    // For request code 1008, onActivityResult reloads the preview from coverPath.
                    startActivityForResult(intent, 1008);
                    break;
                }
                case R.id.btn_export:
                    startCover(false);
                    break;
                default:
            }
        }
    };


    @Override
    public void startCover(boolean playNow) {
        super.startCover(playNow);
        if (!canPlay) {
            return;
        }
        if (currentAudio == null || StringUtils.isEmptyString(currentAudio.path)) {
            showToast("请选择背景音频文件！");
            return;
        }
        if (coverPath == null || StringUtils.isEmptyString(coverPath) || !FileUtils.isFile2(coverPath)) {
            showToast("请选择背景图片！");
            return;
        }
        // A previous successful run left a finished video at outputPath, so it is played or
        // exported again without converting.
        if (ready) {
            if (playNow) {
                player.play(outputPath);
            } else {
                // The count goes up and is saved on every export, whether cached or freshly
                // converted.
                playCount++;
                AppHelper.putSpValue(Audio2Mp4Activity.this, TAG, playCount);
                exportAndGoHome();
            }
            return;
        }
        cancelled = false;
        runOnUiThread(new MessageTask(this, "处理中..."));

        converterConfig.setName(DateUtils.getTimestamp());
        converterConfig.setFormat(".mp4");
        converterConfig.setAction(14);
        converterConfig.setPath(StoragePaths.getTmpDirPath());

        outputPath = StoragePaths.getTmpDirPath() + converterConfig.getName() + converterConfig.getFormat();
        inputPath = currentAudio.path;
        usedTempFile = false;
        // PCM input is first written out as a WAV beside it, for example song.pcm becoming
        // song.pcm.wav. usedTempFile makes the callback delete that WAV afterwards.
        if (FileUtils.getFileExtension(inputPath).contains("pcm")) {
            inputPath += ".wav";
            AppHelper.pcmToWav(currentAudio.path, inputPath, 16000,1,16);
            usedTempFile = true;
        }
        // 与 converterConfig 同名：改名后即保存框要找的 tmp/<name>
        final String tmpPath = StoragePaths.getTmpDirPath() + converterConfig.getName();
        // The .mp4 suffix is present only while converting; on success the callback removes it, so
        // tmp/<timestamp>.mp4 becomes tmp/<timestamp>.
        outputPath = tmpPath +".mp4";

        cancelled = false;
        runOnUiThread(new MessageTask(Audio2Mp4Activity.this, "处理中..."));
        // The video takes the cover's pixel size. If decodeFile cannot read the file it returns
        // null, and getWidth then throws.
        Bitmap backgroundBitmap = BitmapFactory.decodeFile(coverPath);
        int videoWidth = backgroundBitmap.getWidth();
        int videoHeight = backgroundBitmap.getHeight();

        // The margin is 1/30 of each side; for a 1080×1920 cover that is 36 px across and 64 px
        // down.
        int spaceWidth = videoWidth/30;
        int spaceHeight = videoHeight/30;

        // 无水印时直接使用封面图片
        watermarkPath = coverPath;
        if (!StringUtils.isEmptyString(mWaterMaskEt.getText().toString())) // 判断是否添加水印
        {
            // The coordinate math below gives index 0 top-left, 1 bottom-left, 3 top-right, 4
            // bottom-right, and 2 or any other value the centre.
            int position = positionAdapter.selectedIndex;
            Bitmap bitmap;
            switch (position) {
                case 0: {
                    // 文字水印左上角
                    String text = mWaterMaskEt.getText().toString();
                    int textSize = mTextSizeBar.getProgress();
                    int textColor = colorAdapter.getSelectedColor();

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(textColor);
                    paint.setTextSize(AppHelper.dpToPx(Audio2Mp4Activity.this, textSize));

                    Rect textBounds = new Rect();
                    // The measured text box is used only for placement: its height offsets the y
                    // value and its width aligns the text right.
                    paint.getTextBounds(text, 0, text.length(), textBounds);

                    int left = spaceWidth;
                    // With a 64 px margin and 40 px of text height, y is 104, so the text is
                    // pushed down by its own height.
                    int top = spaceHeight+textBounds.height();

                    bitmap = AppHelper.drawTextOnBitmap(backgroundBitmap, text, paint, left, top);
                    break;
                }
                case 1: {
                    String text = mWaterMaskEt.getText().toString();
                    int textSize = mTextSizeBar.getProgress();
                    int textColor = colorAdapter.getSelectedColor();

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(textColor);
                    paint.setTextSize(AppHelper.dpToPx(Audio2Mp4Activity.this, textSize));

                    Rect textBounds = new Rect();
                    paint.getTextBounds(text, 0, text.length(), textBounds);

                    int left = spaceWidth;
                    // At the bottom no text height is added; with a 1920 px cover and a 64 px
                    // margin, y is 1856.
                    int top = backgroundBitmap.getHeight()-spaceHeight;

                    bitmap = AppHelper.drawTextOnBitmap(backgroundBitmap, text, paint, left, top);
                    break;
                }
                case 3: {
                    String text = mWaterMaskEt.getText().toString();
                    int textSize = mTextSizeBar.getProgress();
                    int textColor = colorAdapter.getSelectedColor();

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(textColor);
                    paint.setTextSize(AppHelper.dpToPx(Audio2Mp4Activity.this, textSize));

                    Rect textBounds = new Rect();
                    paint.getTextBounds(text, 0, text.length(), textBounds);

                    // Right-aligned: for a 1080 px width, 300 px of text and a 36 px margin, x is
                    // 744.
                    int left = backgroundBitmap.getWidth()-textBounds.width()-spaceWidth;
                    int top = spaceHeight+ textBounds.height();

                    bitmap = AppHelper.drawTextOnBitmap(backgroundBitmap, text, paint, left, top);
                    break;
                }
                case 4: {
                    String text = mWaterMaskEt.getText().toString();
                    int textSize = mTextSizeBar.getProgress();
                    int textColor = colorAdapter.getSelectedColor();

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(textColor);
                    paint.setTextSize(AppHelper.dpToPx(Audio2Mp4Activity.this, textSize));

                    Rect textBounds = new Rect();
                    paint.getTextBounds(text, 0, text.length(), textBounds);

                    int left = backgroundBitmap.getWidth()-textBounds.width()-spaceWidth;
                    int top = backgroundBitmap.getHeight()-spaceHeight;

                    bitmap = AppHelper.drawTextOnBitmap(backgroundBitmap, text, paint, left, top);
                    break;
                }
                case 2:
                default: {
                    // 文字水印居中
                    String text = mWaterMaskEt.getText().toString();
                    int textSize = mTextSizeBar.getProgress();
                    int textColor = colorAdapter.getSelectedColor();

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(textColor);
                    paint.setTextSize(AppHelper.dpToPx(Audio2Mp4Activity.this, textSize));

                    Rect textBounds = new Rect();
                    paint.getTextBounds(text, 0, text.length(), textBounds);

                    // For a 1080×1920 cover with a 300×40 text box, this gives x 390 and y 980.
                    int left = (backgroundBitmap.getWidth()-textBounds.width())/2;
                    int top = (backgroundBitmap.getHeight() + textBounds.height())/2;
                    bitmap = AppHelper.drawTextOnBitmap(backgroundBitmap, text, paint, left, top);
                }
            }
            // The watermark is saved under the same temporary name as the conversion, as a PNG,
            // and the cover file itself is left unchanged.
            watermarkPath = tmpPath +".png";
            AppHelper.saveBitmapAsPng(watermarkPath, bitmap);
        }

        // Conversion finishes in the callback; everything after success (renaming, setting ready,
        // play or export) happens there, not after this call returns.
        new ImageVideoMaker(inputPath, outputPath, watermarkPath,videoWidth,videoHeight,  new CommandCallback() {
            @Override
            public void onComplete(int errorCode, String msg) {
                // 0 is success; 255 clears ready without a message, and any other code also shows
                // a failure toast.
                if (errorCode == 0) {
                    FileUtils.renameFile(outputPath, FileUtils.getPathWithoutExtension(outputPath));
                    outputPath = FileUtils.getPathWithoutExtension(outputPath);
                    if (playNow) {
                        player.play(outputPath);
                    } else {
                        playCount++;
                        AppHelper.putSpValue(Audio2Mp4Activity.this, TAG, playCount);
                        exportAndGoHome();
                    }
                    ready = true;
                } else if (errorCode == 255) {
                    ready = false;
                } else {
                    ready = false;
                    showToast("操作失败，文件不支持或已损坏");
                }
                // This cleanup runs for every outcome: the loading view is hidden, the generated
                // WAV is removed, and any watermark PNG is removed.
                hideLoading();
                if(usedTempFile){
                    FileUtils.deleteIfExists(inputPath);
                }
                // When no watermark was drawn, watermarkPath is the cover itself, and this check
                // keeps the user's cover from being deleted.
                if (!watermarkPath.equals(coverPath)) {
                    FileUtils.deleteFile(watermarkPath);
                }
            }
            @Override
            public void onProgress(int progress) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks the result code 1000 set by the audio picker, not the request code,
        // and fills in the same fields as the intent path in onCreate. The title here comes from
        // the file name of the path.
        if (data != null && resultCode == 1000) {
            Bundle bundleData = data.getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> audios = bundleData.getParcelableArrayList("audios");
            currentAudio = audios.get(0);

            mAudioTitle.setText(FileUtils.getFileName(currentAudio.path));
            mArtistTv.setText("作者：" + currentAudio.artist);
            mDurationTv.setText("时长：" + currentAudio.duration);
            mAnchorIv.setImageResource(R.drawable.ic_leftcard_play);

            new DecimalFormat("##0.0").format(currentAudio.duration / 1000.0);
            durationMs = (int) (currentAudio.duration);

            findViewById(R.id.btn_audiosdcard).setVisibility(View.GONE);
            findViewById(R.id.layout_audio_info).setVisibility(View.VISIBLE);
            fileName = FileUtils.getPathWithoutExtension(currentAudio.title);
        }
        // If the picker wrote nothing, decodeFile returns null and the preview is cleared.
        if (requestCode == 1008) {
            mCoverImg.setImageBitmap(BitmapFactory.decodeFile(coverPath));
        }
    }

    @Override
    public void onDestroy() {
        // The cover file is deleted before the base class tears down.
        FileUtils.deleteFile(coverPath);
        super.onDestroy();
    }
}
