/*
 * Click handler that unselects a TrackState and has ClipListAdapter refresh that row.
 */
package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

/**
 * 行点击监听器：清除选中标记并通知适配器更新选中状态
 */
public final class ProductClickListener implements View.OnClickListener {
    public final ClipListAdapter host;
    public final TrackState popup;
    public final ClipListAdapter.ClipRowHolder row;

    public ProductClickListener(ClipListAdapter host, TrackState popup, ClipListAdapter.ClipRowHolder row) {
        this.host = host;
        this.popup = popup;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the call, so updateSelectedState sees the new unselected
        // state.
        popup.selected = false;
        host.updateSelectedState(popup, row);
    }
}
