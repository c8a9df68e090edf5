/*
 * Reacts to a row's switch by storing the checked state in the track's paused flag and showing or
 * hiding the row's mute icon. It then reports onClipAction(position, 4) to the adapter's
 * actionListener when one is set.
 */
package app.ui.audio;

import android.view.View;
import android.widget.CompoundButton;

import com.my.mp3tools.ui.main.AudioMergeActivity2;

import java.util.ArrayList;

import app.player.track.LyricLine;
import app.player.track.TrackState;

// 实现音轨启停、编辑操作的事件监听器——点击监听器、滑动(seek)监听器、触摸监听器等
public final class SwitchCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final ClipListAdapter editor;
    public final TrackState track;
    public final ClipListAdapter.ClipRowHolder holder;
    public final int position;

    public SwitchCheckListener2(ClipListAdapter editor, TrackState track, ClipListAdapter.ClipRowHolder holder, int position) {
        this.editor = editor;
        this.track = track;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClipListAdapter editor = this.editor;
        TrackState track = this.track;
        ClipListAdapter.ClipRowHolder holder = this.holder;
        int position = this.position;

        track.paused = isChecked;

        if (isChecked) {
            holder.muteIcon.setVisibility(View.VISIBLE);
            // The first check on a track with no lyrics fills nine LyricLine entries for 1 to 9
            // seconds, flags the first as true and sets lastPosition to 1; later checks keep the
            // existing list.
            if (track.lyrics == null) {
                track.lyrics = new ArrayList<>();
                track.lastPosition = 1;
                for (int i = 1; i < 10; i++) {
                    if (i == 1) {
                        track.lyrics.add(new LyricLine(i, i + "秒", true));
                    } else {
                        track.lyrics.add(new LyricLine(i, i + "秒"));
                    }
                }

            }

        } else {
            // INVISIBLE keeps the icon's space, so the row layout does not shift.
            holder.muteIcon.setVisibility(View.INVISIBLE);
        }


        // The callback runs for both states, after the track and icon have been updated.
        if (editor.actionListener != null) {
            editor.actionListener.onClipAction(position, 4);
        }

    }
}
