/*
 * Shows a list of LyricLine items in a ListView as plain TextViews, one row per item. Each row
 * displays the line's text and is marked selected when the line is highlighted.
 */
package app.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.player.track.LyricLine;

// 弹出菜单的列表：每行一条文字
public class MenuAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Callers can replace this list, and getCount treats a null list as empty.
     */
    public List<LyricLine> items = new ArrayList<>();

    public MenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public LyricLine getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This converts 12 dp to pixels, truncating: at density 2.75 it gives 33 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        LyricLine line = getItem(position);
        tv.setText(line.text);
        // Selected state follows highlighted on every bind, so a reused row that showed a
        // highlighted line is cleared when its new line is not highlighted.
        tv.setSelected(line.highlighted);
        return tv;
    }
}
