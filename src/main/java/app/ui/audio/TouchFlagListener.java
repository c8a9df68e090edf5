/*
 * Keeps the track's invalid flag set while a finger is on the view, by reacting to the raw
 * MotionEvent action codes.
 */
package app.ui.audio;

import android.view.MotionEvent;
import android.view.View;

import app.player.track.TrackState;

// 实现音轨启停、编辑操作的事件监听器——点击监听器、滑动(seek)监听器、触摸监听器等
public final class TouchFlagListener implements View.OnTouchListener {
    public final TrackState track;

    public TouchFlagListener(TrackState track) {
        this.track = track;
    }

    // 按下或移动时置为 true，抬起或取消时置为 false
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TrackState state = this.track;
        int i = motionEvent.getAction();
        // The codes are ACTION_DOWN 0, ACTION_UP 1, ACTION_MOVE 2 and ACTION_CANCEL 3; any other
        // action leaves the flag unchanged.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3)
                        return false;
                } else {
                    state.invalid = true;
                    return false;
                }
                state.invalid = false;
                return false;
            }
            state.invalid = false;
            return false;
        }
        state.invalid = true;
        // Every path returns false, so the event is not consumed and the view's own touch handling
        // still runs.
        return false;
    }
}
