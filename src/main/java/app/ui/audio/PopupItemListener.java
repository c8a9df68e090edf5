/*
 * Applies a chosen fade-duration menu row to a TrackState: only that row ends up highlighted, and
 * its time is stored on the track.
 */
package app.ui.audio;

import java.util.List;

import app.player.track.LyricLine;
import app.player.track.TrackState;
import app.ui.popup.PopupMenuHelper;

/**
 * 淡入/淡出时长菜单的选择：category 0 为淡入（lyrics，写入 lastPosition），1 为淡出（translatedLyrics，写入 lastUpdate），单位秒。
 */
public final class PopupItemListener implements PopupMenuHelper.OnItemSelectListener {
    public final int category;
    public final TrackState clip;

    public PopupItemListener(int category, TrackState clip) {
        this.category = category;
        this.clip = clip;
    }

    @Override
    public void onItemSelected(int position) {
        // Any category other than 0 goes to translatedLyrics and lastUpdate.
        List<LyricLine> items = category == 0 ? clip.lyrics : clip.translatedLyrics;
        // A null list or an out-of-range position leaves the track unchanged.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        // Clears every other row so exactly one stays highlighted; picking row 2 of 4 leaves rows
        // 0, 1 and 3 false.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).highlighted = i == position;
        }
        int seconds = items.get(position).time;
        if (category == 0) {
            clip.lastPosition = seconds;
        } else {
            clip.lastUpdate = seconds;
        }
    }
}
