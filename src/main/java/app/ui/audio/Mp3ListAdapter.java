/*
 * Lists Mp3Info tracks with title, subtitle and formatted duration, plus a highlighted icon at
 * checkedPosition and a checkbox on each row. Tapping a row's check area calls toggleSelection. In
 * mode 1 it keeps at most one selected track, and in any other mode it adds or removes tracks
 * independently. getSelectedTracks returns that list with the pending track placed first.
 */
package app.ui.audio;

import com.my.mp3tools.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.MediaUtil;

import com.my.mylib.player.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

public class Mp3ListAdapter extends BaseAdapter {
    public Context context;

    /**
     * Must be set before rows are drawn. getCount guards against null, but getItem and getView do
     * not.
     */
    public List<Mp3Info> tracks = new ArrayList<>();
    public int checkedPosition = -1;

    public ArrayList<Mp3Info> selectedTracks = new ArrayList<>();

    /**
     * 1 means single choice, and any other value allows several tracks at once.
     */
    public int selectionMode = 1;
    /**
     * An index into tracks, or -1 for none. getSelectedTracks adds that track at the front of the
     * selection if it is missing.
     */
    public int pendingIndex = -1;


    public Mp3ListAdapter(Context context) {

        this.context = context;
    }

    public ArrayList<Mp3Info> getSelectedTracks() {
        // Changes and returns the live list, so the pending track stays selected afterward and
        // callers share the adapter's own list.
        if (pendingIndex != -1 && !selectedTracks.contains(tracks.get(pendingIndex))) {
            selectedTracks.add(0, tracks.get(pendingIndex));
        }
        return selectedTracks;
    }

    public final void toggleSelection(int position) {
        // -1 only triggers a redraw and leaves the selection unchanged.
        if (position == -1) {
            notifyDataSetChanged();
            return;
        }
        if (selectionMode == 1) {
            // In single mode, tapping the already selected track clears the selection, so it
            // toggles off. Tapping any other track replaces the selection.
            if (selectedTracks.contains(tracks.get(position))) {
                selectedTracks.clear();
            } else {
                selectedTracks.clear();
                selectedTracks.add(tracks.get(position));
            }
        } else {
            // contains and remove rely on Mp3Info equality, and remove drops only the first match.
            if (selectedTracks.contains(tracks.get(position))) {
                selectedTracks.remove(tracks.get(position));
            } else {
                selectedTracks.add(tracks.get(position));
            }
        }

        // 通知适配器数据变化
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return tracks == null ? 0 : tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TrackViewHolder holder;

        if (convertView == null) {
            holder = new TrackViewHolder();
            convertView = View.inflate(context, R.layout.midi_selector_item, null);
            holder.icon = convertView.findViewById(R.id.file_explore_item_ico);
            holder.title = convertView.findViewById(R.id.file_explore_item_tv);
            holder.subtitle = convertView.findViewById(R.id.tv_artist);
            holder.duration = convertView.findViewById(R.id.file_explore_item_detail);
            holder.row = convertView.findViewById(R.id.check_layout);
            holder.checkbox = convertView.findViewById(R.id.check_iv);
            convertView.setTag(holder);
        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }

        // checkedPosition controls only the icon, separately from the checkbox selection.
        if (position == checkedPosition) {
            holder.icon.setImageResource(R.drawable.d);
        } else {
            holder.icon.setImageResource(R.drawable.l);
        }

        holder.title.setText(tracks.get(position).title);
        holder.subtitle.setText(tracks.get(position).subtitle);
        holder.duration.setText(MediaUtil.formatDuration(tracks.get(position).duration));

        if (selectedTracks.contains(tracks.get(position))) {
            holder.checkbox.setImageResource(R.drawable.ic_member_pay_checked_unusable);
        } else {
            holder.checkbox.setImageResource(R.drawable.ic_member_pay_uncheck);
        }

        // A new listener is attached on every bind, so a recycled row toggles its current
        // position.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position);
            }
        });

        holder.title.setTag(position);

        return convertView;
    }


    public static class TrackViewHolder {
        public ImageView icon;
        public TextView title, subtitle, duration;

        public ImageView checkbox;
        public LinearLayout row;
    }
}
