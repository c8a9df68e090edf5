/*
 * Fills the four @BindView fields of AudioVolumeActivity from a root view; for each field, Utils.findRequiredView
 * and then Utils.castView are passed the layout id, a field description used in their messages and,
 * for castView, the expected view class.
 */
package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.my.mp3tools.R;

public class AudioVolumeActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioVolumeActivity_ViewBinding(final AudioVolumeActivity target, View source) {
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, R.id.play_title_tv, "field 'mAudioTitle'"), R.id.play_title_tv, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.play_singer_tv, "field 'mArtistTv'"), R.id.play_singer_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.play_time_tv, "field 'mDurationTv'"), R.id.play_time_tv, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, R.id.play_anchor_iv, "field 'mAnchorIv'"), R.id.play_anchor_iv, "field 'mAnchorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
