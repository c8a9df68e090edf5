/*
 * Assigns the activity's six annotated view fields from a root view. It looks each id up with
 * findRequiredView and checks its type with castView, which throw when a view is absent or of
 * another class.
 */
package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.mp3tools.R;

public class AudioVoiceChangeActivity_ViewBinding implements Unbinder {
    /**
     * Reads views from the given root, so that root must already hold the inflated layout. The
     * field descriptions appear in any error text.
     */
    @UiThread
    public AudioVoiceChangeActivity_ViewBinding(AudioVoiceChangeActivity target, View view) {
        target.mHintTv = Utils.castView(Utils.findRequiredView(view, R.id.tv_op_hint, "field 'mHintTv'"), R.id.tv_op_hint, "field 'mHintTv'", TextView.class);
        target.mAudioTitle = Utils.castView(Utils.findRequiredView(view, R.id.tv_audio_title, "field 'mAudioTitle'"), R.id.tv_audio_title, "field 'mAudioTitle'", TextView.class);
        target.mArtistTv = Utils.castView(Utils.findRequiredView(view, R.id.tv_audio_artist, "field 'mArtistTv'"), R.id.tv_audio_artist, "field 'mArtistTv'", TextView.class);
        target.mDurationTv = Utils.castView(Utils.findRequiredView(view, R.id.tv_audio_duration, "field 'mDurationTv'"), R.id.tv_audio_duration, "field 'mDurationTv'", TextView.class);
        target.mAnchorIv = Utils.castView(Utils.findRequiredView(view, R.id.anchor_image, "field 'mAnchorIv'"), R.id.anchor_image, "field 'mAnchorIv'", ImageView.class);
        target.mSave = Utils.castView(Utils.findRequiredView(view, R.id.tv_op_feedback, "field 'mSave'"), R.id.tv_op_feedback, "field 'mSave'", TextView.class);
    }

    /**
     * Does nothing, so the activity's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
