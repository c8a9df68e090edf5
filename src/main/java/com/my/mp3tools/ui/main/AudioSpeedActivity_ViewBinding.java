/*
 * Fills AudioSpeedActivity's four @BindView fields by looking up each id in the given root view
 * and casting it to TextView or ImageView.
 */
package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.mp3tools.R;

public class AudioSpeedActivity_ViewBinding implements Unbinder {
    @UiThread
    public AudioSpeedActivity_ViewBinding(AudioSpeedActivity target, View source) {
        // Butter Knife's findRequiredView throws when an id is missing, with the quoted field name
        // in its message; castView likewise fails on a wrong view type.
        target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, R.id.audio_title, "field 'mAudioTitle'"), R.id.audio_title, "field 'mAudioTitle'", TextView.class);
        target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.artist, "field 'mArtistTv'"), R.id.artist, "field 'mArtistTv'", TextView.class);
        target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.du, "field 'mDurationTv'"), R.id.du, "field 'mDurationTv'", TextView.class);
        target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, R.id.anchor, "field 'mAnchorIv'"), R.id.anchor, "field 'mAnchorIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // No reference to the target is kept, so there is nothing to clear.
    }
}
