/*
 * Gives AudioAddCoverActivity its ten annotated view fields by finding each id under the given
 * source view and casting it to the field's declared widget type.
 */
package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.mp3tools.R;

/**
 * Each lookup uses ButterKnife's internal Utils, whose descriptions name the target field when an
 * error is raised.
 */
public class AudioAddCoverActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the view is
   * not of the expected class. A layout without any one of these ids therefore cannot be bound.
   */
  @UiThread
  public AudioAddCoverActivity_ViewBinding(AudioAddCoverActivity target, View source) {
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, R.id.audioTitle, "field 'mAudioTitle'"), R.id.audioTitle, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.singer, "field 'mArtistTv'"), R.id.singer, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.size2, "field 'mDurationTv'"), R.id.size2, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, R.id.play_btn, "field 'mAnchorIv'"), R.id.play_btn, "field 'mAnchorIv'", ImageView.class);
    target.mTitleEt = Utils.castView(Utils.findRequiredView(source, R.id.etMp3Name, "field 'mTitleEt'"), R.id.etMp3Name, "field 'mTitleEt'", EditText.class);
    target.mArtistEt = Utils.castView(Utils.findRequiredView(source, R.id.et_singer, "field 'mArtistEt'"), R.id.et_singer, "field 'mArtistEt'", EditText.class);
    target.mAlbumEt = Utils.castView(Utils.findRequiredView(source, R.id.et_album, "field 'mAlbumEt'"), R.id.et_album, "field 'mAlbumEt'", EditText.class);
    target.mDateEt = Utils.castView(Utils.findRequiredView(source, R.id.et_year, "field 'mDateEt'"), R.id.et_year, "field 'mDateEt'", EditText.class);
    target.mCommentEt = Utils.castView(Utils.findRequiredView(source, R.id.et_comment, "field 'mCommentEt'"), R.id.et_comment, "field 'mCommentEt'", EditText.class);
    // The logo view is bound as mCoverImg and also receives the cover-picker click in the
    // activity.
    target.mCoverImg = Utils.castView(Utils.findRequiredView(source, R.id.logo, "field 'mCoverImg'"), R.id.logo, "field 'mCoverImg'", ImageView.class);
  }

  /**
   * Clears nothing, so the activity's fields keep their views after unbind.
   */
  @CallSuper
  @Override
  public void unbind() {
  }
}
