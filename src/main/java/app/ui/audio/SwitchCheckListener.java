/*
 * Loop switch handler for one clip row. It records the checked state on the TrackState and shows
 * or hides the row's loop icon. The first time looping turns on, it adds default entries. It then
 * reports action code 4 to the adapter's listener.
 */
package app.ui.audio;

import android.view.View;
import android.widget.CompoundButton;

import app.player.track.LyricLine;
import app.player.track.TrackState;

import java.util.ArrayList;

/**
 * 循环开关监听：切换 loop 状态，控制循环图标可见性，按需填充默认条目，触发回调通知。
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ClipListAdapter host;
    public final TrackState item;
    public final ClipListAdapter.ClipRowHolder holder;
    public final int position;

    public SwitchCheckListener(ClipListAdapter host,
                        TrackState item, ClipListAdapter.ClipRowHolder holder, int position) {
        this.host = host;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final ClipListAdapter host = this.host;
        final TrackState item = this.item;
        final ClipListAdapter.ClipRowHolder holder = this.holder;
        final int position = this.position;

        // 设置循环状态
        item.looping = isChecked;

        if (isChecked) {
            // 显示循环图标
            holder.loopIcon.setVisibility(View.VISIBLE);

            // 若列表为空，则填充默认值
            if (item.translatedLyrics == null) {
                // Defaults are added only when the list is null, so an existing empty list stays
                // empty. Turning looping off never clears it.
                item.translatedLyrics = new ArrayList<>();
                // lastUpdate is set to 1 only when the defaults are created.
                item.lastUpdate = 1L;

                // 填充 1~9 秒的条目，第一条使用三参数构造
                for (int i = 1; i < 10; i++) {
                    // Produces nine entries, for 1 through 9, with text like "3秒". Only the first
                    // uses the three-argument constructor with true.
                    if (i == 1) {
                        item.translatedLyrics.add(new LyricLine(i, i + "秒", true));
                    } else {
                        item.translatedLyrics.add(new LyricLine(i, i + "秒"));
                    }
                }
            }
        } else {
            // 隐藏循环图标
            holder.loopIcon.setVisibility(View.INVISIBLE);
        }

        // 触发外部回调
        if (host.actionListener != null) {
            host.actionListener.onClipAction(position, 4);
        }
    }
}
