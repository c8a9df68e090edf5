/*
 * When playback ends on the MD5 screen, it stops the activity's progress timer and swaps the play
 * button back to its play icon.
 */
package app.ui.listener;

import com.my.mp3tools.R;
import android.media.MediaPlayer;

import com.my.mp3tools.ui.main.ModifyMD5Activity;

public final class ModifyMD5CompletionListener implements MediaPlayer.OnCompletionListener {
    public final ModifyMD5Activity activity;

    public ModifyMD5CompletionListener(ModifyMD5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.activity.progressTimer.stop();
        this.activity.playButton4.setImageResource(R.mipmap.tools2_md5_play);
    }
}
