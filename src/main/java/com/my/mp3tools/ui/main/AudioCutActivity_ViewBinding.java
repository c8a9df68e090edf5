/*
 * Binds four required views of AudioCutActivity, looked up by id in the given root and cast to
 * TextView or ImageView. ButterKnife's findRequiredView throws when an id is missing, so the
 * layout must contain all four.
 */
package com.my.mp3tools.ui.main;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class AudioCutActivity_ViewBinding implements Unbinder {
    @UiThread
    public AudioCutActivity_ViewBinding(AudioCutActivity activity, View view) {
        activity.mAudioTitle = Utils.castView(Utils.findRequiredView(view, R.id.tv_title, "field 'mAudioTitle'"), R.id.tv_title, "field 'mAudioTitle'", TextView.class);
        activity.mArtistTv = Utils.castView(Utils.findRequiredView(view, R.id.tv_artist, "field 'mArtistTv'"), R.id.tv_artist, "field 'mArtistTv'", TextView.class);
        activity.mDurationTv = Utils.castView(Utils.findRequiredView(view, R.id.tv_duration, "field 'mDurationTv'"), R.id.tv_duration, "field 'mDurationTv'", TextView.class);
        activity.mAnchorIv = Utils.castView(Utils.findRequiredView(view, R.id.cover_img, "field 'mAnchorIv'"), R.id.cover_img, "field 'mAnchorIv'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
