/*
 * Fills AudioFifoActivity's four @BindView header fields from the given root view. Each view is
 * looked up by its id and cast to TextView or ImageView, with the field name passed in for the
 * error message.
 */
package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.mp3tools.R;

public class AudioFifoActivity_ViewBinding implements Unbinder {
  @UiThread
  public AudioFifoActivity_ViewBinding(AudioFifoActivity target, View source) {
    // findRequiredView and castView throw if the id is absent from the layout or the view has
    // another type.
    target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, R.id.activity_audio_title, "field 'mAudioTitle'"), R.id.activity_audio_title, "field 'mAudioTitle'", TextView.class);
    target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.activity_audio_artist_tv, "field 'mArtistTv'"), R.id.activity_audio_artist_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.activity_audio_duration_tv, "field 'mDurationTv'"), R.id.activity_audio_duration_tv, "field 'mDurationTv'", TextView.class);
    target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, R.id.activity_audio_anchor_iv, "field 'mAnchorIv'"), R.id.activity_audio_anchor_iv, "field 'mAnchorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
