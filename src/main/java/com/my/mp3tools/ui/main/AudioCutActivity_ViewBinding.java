package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class AudioCutActivity_ViewBinding implements Unbinder {
    @UiThread
    public AudioCutActivity_ViewBinding(AudioCutActivity activity, View view) {
        activity.mAudioTitle = Utils.castView(Utils.findRequiredView(view, 2131297171, "field 'mAudioTitle'"), 2131297171, "field 'mAudioTitle'", TextView.class);
        activity.mArtistTv = Utils.castView(Utils.findRequiredView(view, 2131297130, "field 'mArtistTv'"), 2131297130, "field 'mArtistTv'", TextView.class);
        activity.mDurationTv = Utils.castView(Utils.findRequiredView(view, 2131297139, "field 'mDurationTv'"), 2131297139, "field 'mDurationTv'", TextView.class);
        activity.mAnchorIv = Utils.castView(Utils.findRequiredView(view, 2131296474, "field 'mAnchorIv'"), 2131296474, "field 'mAnchorIv'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
