/*
 * Fills AudioTrackActivity's four @BindView fields from a source view, looking each up by id and
 * casting it to TextView or ImageView. findRequiredView throws if an id is missing, and castView
 * throws on a type mismatch, each error naming the field in its message.
 */
package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.mp3tools.R;

public class AudioTrackActivity_ViewBinding implements Unbinder {
    @UiThread
    public AudioTrackActivity_ViewBinding(AudioTrackActivity target, View source) {
        target.mAudioTitle = Utils.castView(Utils.findRequiredView(source, R.id.audio_title, "field 'mAudioTitle'"),
                R.id.audio_title, "field 'mAudioTitle'", TextView.class);
        target.mArtistTv = Utils.castView(Utils.findRequiredView(source, R.id.artist_tv, "field 'mArtistTv'"),
                R.id.artist_tv, "field 'mArtistTv'", TextView.class);
        target.mDurationTv = Utils.castView(Utils.findRequiredView(source, R.id.duration_tv, "field 'mDurationTv'"),
                R.id.duration_tv, "field 'mDurationTv'", TextView.class);
        target.mAnchorIv = Utils.castView(Utils.findRequiredView(source, R.id.anchor_iv, "field 'mAnchorIv'"),
                R.id.anchor_iv, "field 'mAnchorIv'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
