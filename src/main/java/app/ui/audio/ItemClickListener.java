/*
 * Click handler for one clip row that reports action code 1 with its fixed position to the owning
 * ClipListAdapter's action listener. It does nothing when no listener is set.
 */
package app.ui.audio;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ClipListAdapter host;
    public final int position;
    public ItemClickListener(ClipListAdapter host, int position) {
        this.host = host;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        final ClipListAdapter p = host;
        final int idx = position;
        if (p.actionListener != null) {
            p.actionListener.onClipAction(idx, 1);
        }
    }
}
