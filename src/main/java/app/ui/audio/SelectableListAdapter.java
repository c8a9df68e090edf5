/*
 * Shows a list of Record items, each with an icon drawn from its code as a drawable resource and
 * its text as the title. Only the row at selectedIndex shows a check mark, which reads pause while
 * playing and play otherwise. setSelection updates both fields and redraws.
 */
package app.ui.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.mp3tools.R;

import d.m.a.model.Record;

import java.util.ArrayList;

public class SelectableListAdapter extends BaseAdapter {
    public int selectedIndex = -1;
    public boolean playing = false;

    /**
     * Held by reference from the constructor and read on every bind; a null list makes getCount
     * throw.
     */
    public ArrayList<Record> items;
    public Context context;

    public SelectableListAdapter(Context context, ArrayList<Record> items, SelectionListener listener) {
        this.context = context;
        this.items = items;
    }

    /**
     * Passing -1 clears the mark from every row; notifyDataSetChanged rebinds all visible rows
     * with the new state.
     */
    public void setSelection(int position, boolean playing) {
        this.selectedIndex = position;
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        SelectableHolder holder = null;
        // New rows are inflated and their views cached on the tag; recycled rows reuse that
        // holder.
        if (view == null) {
            holder = new SelectableHolder();

            view = View.inflate(context, R.layout.item_selectable_select, null);

            holder.icon = (ImageView) view.findViewById(R.id.item_icon);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.checkMark = (ImageView) view.findViewById(R.id.item_check);

            view.setTag(holder);

        } else {
            holder = (SelectableHolder) view.getTag();
        }

        holder.icon.setImageResource(items.get(position).code);
        holder.title.setText(items.get(position).text);
        if (selectedIndex == position) {
            holder.checkMark.setVisibility(View.VISIBLE);
            if (playing) {
                holder.checkMark.setImageResource(R.drawable.pause_normal);
            } else {
                holder.checkMark.setImageResource(R.drawable.play_normal);
            }
        } else {
            // GONE rather than INVISIBLE, so unselected rows give up the mark's space.
            holder.checkMark.setVisibility(View.GONE);
        }
        return view;
    }

    public class SelectableHolder {
        public ImageView icon;
        public TextView title;
        public ImageView checkMark;
    }

    public interface SelectionListener {

    }
}
