/*
 * On a click, asks the ClipListAdapter to show its popup menu for the bound track, anchored at the
 * clicked view and with the constant 1, but only while the row's loop switch is checked; otherwise
 * the click does nothing. The adapter, row holder and track are fixed at construction.
 */
package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

// 实现音轨启停、编辑操作的事件监听器——点击监听器、滑动(seek)监听器、触摸监听器等
public final class CheckedClickListener2 implements View.OnClickListener {
    public final ClipListAdapter editor;
    public final ClipListAdapter.ClipRowHolder holder;
    public final TrackState track;

    public CheckedClickListener2(ClipListAdapter editor, ClipListAdapter.ClipRowHolder holder, TrackState track) {
        this.editor = editor;
        this.holder = holder;
        this.track = track;
    }

    @Override
    public final void onClick(View view) {
        ClipListAdapter editor = this.editor;
        ClipListAdapter.ClipRowHolder holder = this.holder;
        TrackState track = this.track;
        // 调用 ClipListAdapter 的方法
        if (holder.loopSwitch.isChecked()) {
            editor.showPopupMenu(view, track, 1);
        }
    }
}
