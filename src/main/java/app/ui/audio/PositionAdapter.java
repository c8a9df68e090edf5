/*
 * Lists five fixed position labels and lets the user pick one. Clicking a label stores its index
 * in selectedIndex and refreshes the list. getView paints the chosen label red with white text and
 * the others black-backed with black text.
 */
package app.ui.audio;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.mp3tools.R;

public class PositionAdapter extends BaseAdapter {
    public Context context;
    /**
     * The order is top-left, bottom-left, center, top-right, bottom-right, and indexes 0 to 4 are
     * what selectedIndex refers to.
     */
    public String[] labels = { "左上", "左下", "中间", "右上", "右下" };
    public int selectedIndex = 2; // 初始选中中间

    public PositionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        if (convertView == null) {
            holder = new PositionViewHolder();
            convertView = View.inflate(context, R.layout.position_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.position_txt);
            // Text is set only when the row is inflated, so a recycled row keeps the label it was
            // first given.
            holder.label.setText(labels[position]);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }

        if (selectedIndex == position) {
            holder.label.setBackgroundResource(R.drawable.bg_btn_red);
            holder.label.setTextColor(Color.WHITE);
        } else {
            holder.label.setBackgroundResource(R.drawable.bg_btn_black);
            holder.label.setTextColor(Color.BLACK);
        }

        // A new listener is set on each bind, capturing the current position, so the most recent
        // binding decides which index a click stores.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class PositionViewHolder {
        public TextView label;
    }
}
