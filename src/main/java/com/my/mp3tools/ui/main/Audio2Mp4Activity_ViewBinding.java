/*
 * Fills each @BindView field of Audio2Mp4Activity by finding its id under the source view and
 * casting it to the field's type. A missing or mismatched view fails with a message naming the
 * field.
 */
package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.mp3tools.R;
import com.my.mylib.view.MYGridView;

/**
 * Audio2Mp4Activity$ViewBinding
 */
public class Audio2Mp4Activity_ViewBinding implements Unbinder {

  /**
   * ButterKnife.bind in onCreate locates this class by its name; the fields are only set after it
   * runs, so onCreate uses them only after ButterKnife.bind.
   */
  @UiThread
  public Audio2Mp4Activity_ViewBinding(Audio2Mp4Activity target, View source) {
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_audio_title, "field 'mAudioTitle'"), R.id.tv_audio_title, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_audio_artist, "field 'mArtistTv'"), R.id.tv_audio_artist, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_audio_size, "field 'mDurationTv'"), R.id.tv_audio_size, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, R.id.play_botton, "field 'mAnchorIv'"), R.id.play_botton, "field 'mAnchorIv'", ImageView.class);
    target.mWaterMaskEt = Utils.castView(Utils.findRequiredView(source, R.id.et_water_mask, "field 'mWaterMaskEt'"), R.id.et_water_mask, "field 'mWaterMaskEt'", EditText.class);
    // The activity also attaches a click listener to this same view through findViewById, so one
    // view is both the preview and the button that opens the picker.
    target.mCoverImg = Utils.castView(Utils.findRequiredView(source, R.id.iv_audio_cover, "field 'mCoverImg'"), R.id.iv_audio_cover, "field 'mCoverImg'", ImageView.class);
    target.mPositionGirdView = Utils.castView(Utils.findRequiredView(source, R.id.gv_position, "field 'mPositionGirdView'"), R.id.gv_position, "field 'mPositionGirdView'", MYGridView.class);
    target.mColorGirdView = Utils.castView(Utils.findRequiredView(source, R.id.gv_text_color, "field 'mColorGirdView'"), R.id.gv_text_color, "field 'mColorGirdView'", MYGridView.class);
    target.mTextSizeBar = Utils.castView(Utils.findRequiredView(source, R.id.sb_text_size, "field 'mTextSizeBar'"), R.id.sb_text_size, "field 'mTextSizeBar'", SeekBar.class);
  }

  /**
   * Unbinding does nothing here, so the activity's fields keep their view references after it is
   * called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
