/*
 * Lists Mp3Info entries as rows with album art, title, artist and formatted duration, and tracks
 * two independent selection marks. selectedPosition drives the check icon and is only read here,
 * while selectedItems drives the select icon and changes on row clicks. Each click refreshes all
 * rows with notifyDataSetChanged, so both icons stay in step with the shared state.
 */
package app.ui.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.MediaUtil;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

public class Mp3SelectAdapter extends BaseAdapter {
    /**
     * Public and replaceable; getCount treats a null list as empty.
     */
    public List<Mp3Info> mp3List = new ArrayList();
    /**
     * The value -1 matches no row, since positions start at 0.
     */
    public int selectedPosition = -1;
    public Context context;
    /**
     * Membership checks use List.contains and remove, so matching follows Mp3Info.equals.
     */
    public ArrayList<Mp3Info> selectedItems = new ArrayList();
    /**
     * 1 means single selection, and any other value allows several selected items.
     */
    public int selectionMode = 0;

    public class Mp3RowHolder {
        public LinearLayout container;
        public ImageView checkIcon;
        public ImageView selectIcon;
        public ImageView thumb;
        public TextView titleText;
        public TextView artistText;
        public TextView durationText;

        private Mp3RowHolder() {
        }
    }

    public Mp3SelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.mp3List == null ? 0 : this.mp3List.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mp3List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Mp3RowHolder holder;
        // A view is inflated only when none is recycled, and its child views are kept in the tag.
        if (convertView == null) {
            Mp3RowHolder holder2 = new Mp3RowHolder();
            holder = holder2;
            convertView = View.inflate(this.context, R.layout.mp3select_item_mp3, null);
            holder2.thumb = (ImageView) convertView.findViewById(R.id.m_iv_thumb);
            holder2.titleText = (TextView) convertView.findViewById(R.id.m_tv_title);
            holder2.artistText = (TextView) convertView.findViewById(R.id.m_tv_artist);
            holder2.durationText = (TextView) convertView.findViewById(R.id.m_tv_duration);
            holder2.container = (LinearLayout) convertView.findViewById(R.id.m_ll_container);
            holder2.checkIcon = (ImageView) convertView.findViewById(R.id.m_iv_check);
            holder2.selectIcon = (ImageView) convertView.findViewById(R.id.m_select);
            convertView.setTag(holder2);
        } else {
            holder = (Mp3RowHolder) convertView.getTag();
        }
        // Album art is fetched again on every bind, from the item's song and album ids.
        holder.thumb.setImageBitmap(MediaUtil.loadAlbumArt(this.context, ((Mp3Info) this.mp3List.get(position)).songId, ((Mp3Info) this.mp3List.get(position)).albumId, true, true));
        holder.titleText.setText(((Mp3Info) this.mp3List.get(position)).title);
        holder.artistText.setText(((Mp3Info) this.mp3List.get(position)).artist);
        holder.durationText.setText(MediaUtil.formatDuration(((Mp3Info) this.mp3List.get(position)).duration));
        if (this.selectedPosition == position) {
            holder.checkIcon.setImageResource(R.drawable.common_check_on);
        } else {
            holder.checkIcon.setImageResource(R.drawable.common_select);
        }
        if (this.selectedItems.contains(this.mp3List.get(position))) {
            holder.selectIcon.setImageResource(R.drawable.common_select_on);
        } else {
            holder.selectIcon.setImageResource(R.drawable.common_select_default);
        }
        // A new listener on every bind captures the current position, so a recycled view toggles
        // the item it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Single mode: clicking the selected item empties the selection, and clicking
                // another item replaces it, so at most one item stays selected. With A selected,
                // clicking B leaves [B], and clicking B again leaves an empty list.
                if (Mp3SelectAdapter.this.selectionMode == 1) {
                    if (Mp3SelectAdapter.this.selectedItems.contains(Mp3SelectAdapter.this.mp3List.get(position))) {
                        Mp3SelectAdapter.this.selectedItems.clear();
                        Mp3SelectAdapter.this.notifyDataSetChanged();
                        return;
                    } else {
                        Mp3SelectAdapter.this.selectedItems.clear();
                        Mp3SelectAdapter.this.selectedItems.add(Mp3SelectAdapter.this.mp3List.get(position));
                    }
                } else if (Mp3SelectAdapter.this.selectedItems.contains(Mp3SelectAdapter.this.mp3List.get(position))) {
                    Mp3SelectAdapter.this.selectedItems.remove(Mp3SelectAdapter.this.mp3List.get(position));
                } else {
                    Mp3SelectAdapter.this.selectedItems.add(Mp3SelectAdapter.this.mp3List.get(position));
                }
                Mp3SelectAdapter.this.notifyDataSetChanged();
            }
        });
        // The title view carries the row position as an Integer tag.
        holder.titleText.setTag(Integer.valueOf(position));
        return convertView;
    }
}
