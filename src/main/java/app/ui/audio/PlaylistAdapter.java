/*
 * Backs a ListView of Mp3Info tracks showing album art, title, description and formatted duration,
 * with up and down buttons that reorder the tracks list in place. selectedIndex picks the one row
 * that shows the pause icon, and every other row shows play. A move swaps two neighbouring entries
 * and, when a listener is set, stops playback through it as an AudioConcatActivity. It then
 * redraws the whole list so every row rebinds with fresh positions.
 */
package app.ui.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioConcatActivity;
import com.my.mylib.player.bean.Mp3Info;

import app.util.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends BaseAdapter {
    public Context context;
    public List<Mp3Info> tracks = new ArrayList<>();

    /**
     * -1 matches no row, so all rows show the play icon.
     */
    public int selectedIndex = -1;

    public PlaylistAdapter(Context context) {
        new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return tracks.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        PlaylistRowHolder holder = null;
        // New rows are inflated and their child views cached on the tag; recycled rows reuse that
        // holder.
        if (view == null) {
            holder = new PlaylistRowHolder();
            view = View.inflate(context, R.layout.playlist_row, null);

            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.subtitle = (TextView) view.findViewById(R.id.description);
            holder.duration = (TextView) view.findViewById(R.id.duration);

            //上移、下移按钮
            holder.upButton = (LinearLayout) view.findViewById(androidx.appcompat.R.id.up);
            holder.selectedMark = (ImageView) view.findViewById(R.id.item_check);
            holder.downButton = (LinearLayout) view.findViewById(R.id.down);

            view.setTag(holder);

        } else {
            holder = (PlaylistRowHolder) view.getTag();
        }

        // Album art is loaded on every bind from the track's id and albumId.
        holder.icon.setImageBitmap(MediaUtil.loadAlbumArt(
                context, tracks.get(position).id, tracks.get(position).albumId, true, true));
        holder.title.setText(tracks.get(position).title);
        holder.subtitle.setText(tracks.get(position).description);
        holder.duration.setText(MediaUtil.formatDuration(tracks.get(position).duration));

        if (selectedIndex == position) {
            holder.selectedMark.setImageResource(R.drawable.pause_normal);
        } else {
            holder.selectedMark.setImageResource(R.drawable.play_normal);
        }

        // Handlers are rebound each time, so position is the row's current index after
        // notifyDataSetChanged.
        holder.upButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {

                //不是第一项时与上一项交换
                if (position != 0) {
                    // Swaps with the previous entry: for position 3, items 2 and 3 exchange
                    // places. Row 0 has nothing above it and is left alone.
                    Mp3Info current = tracks.get(position - 1);
                    tracks.set(position - 1, tracks.get(position));
                    tracks.set(position, current);
                    if (listener != null) {
                        ((AudioConcatActivity) listener).stopPlayback();
                    }
                    notifyDataSetChanged();
                }
            }
        });

        holder.downButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last row, at size-1, cannot move down; for position 2 in a list of 5, items
                // 2 and 3 swap.
                if (position < tracks.size() - 1) {
                    Mp3Info current = tracks.get(position + 1);
                    tracks.set(position + 1, tracks.get(position));
                    tracks.set(position, current);
                    if (listener != null) {
                        ((AudioConcatActivity) listener).stopPlayback();
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // The title view's tag records the position last bound to this row.
        holder.title.setTag(position);
        return view;
    }

    /**
     * Optional; when set it must be an AudioConcatActivity, because both move handlers cast it to
     * that type.
     */
    public PlaylistListener listener;

    /**
     * Caches a playlist row's child views, including the move buttons and the play/pause mark, on
     * the row's tag.
     */
    public class PlaylistRowHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView duration;

        //上移、下移按钮
        public ImageView selectedMark;
        public LinearLayout downButton;
        public LinearLayout upButton;
    }


    public interface PlaylistListener {

    }


}
