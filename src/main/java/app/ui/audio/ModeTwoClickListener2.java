/*
 * Reports a click to the ClipListAdapter's actionListener as onClipAction with the stored mode and
 * action code 2, and does nothing when no actionListener is registered.
 */
package app.ui.audio;

import android.view.View;

import com.my.mp3tools.ui.main.AudioMergeActivity2;

// 实现音轨启停、编辑操作的事件监听器——点击监听器、滑动(seek)监听器、触摸监听器等
public final class ModeTwoClickListener2 implements View.OnClickListener {
    public final ClipListAdapter editor;
    public final int mode;

    public ModeTwoClickListener2(ClipListAdapter editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (editor.actionListener != null) {
            editor.actionListener.onClipAction(mode, 2);
        }
    }
}
