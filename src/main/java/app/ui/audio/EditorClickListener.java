/*
 * Opens the ClipListAdapter's time picker for one track on click, passing the stored index, the
 * track state, the row's start-time view and the constant 1. All of these are fixed when the
 * listener is built.
 */
package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

// 实现音轨启停、编辑操作的事件监听器——点击监听器、滑动(seek)监听器、触摸监听器等
public final class EditorClickListener implements View.OnClickListener {
    public final ClipListAdapter editor;
    public final int index;
    public final TrackState track;
    public final ClipListAdapter.ClipRowHolder holder;

    public EditorClickListener(ClipListAdapter editor, int index, TrackState track, ClipListAdapter.ClipRowHolder holder) {
        this.editor = editor;
        this.index = index;
        this.track = track;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // 调用 ClipListAdapter 的方法
        editor.showTimePicker(index, track, holder.startTimeView, 1);
    }
}
