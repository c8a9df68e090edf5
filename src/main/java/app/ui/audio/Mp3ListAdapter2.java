/*
 * Shows a list of Mp3Info entries with a status icon, name and subtitle per row, and marks the row
 * at selectedPosition. getView reuses rows through Mp3ListViewHolder tags. While drawing the
 * selected row it copies selectedPosition into activePosition, so activePosition only catches up
 * after that row has been bound.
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
import com.my.mylib.player.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

public class Mp3ListAdapter2 extends BaseAdapter {
    public Context context;
    /**
     * Rows are read from this list by position; after its contents change, notifyDataSetChanged is
     * needed for the list to redraw.
     */
    public List<Mp3Info> items = new ArrayList<>();
    /**
     * -1 means no row is selected; any other value must be a valid index into items.
     */
    public int selectedPosition = -1;
    public ArrayList<Mp3Info> selectedItems = new ArrayList<>();
    public  int activePosition = -1;//当前使用歌曲

    public Mp3ListAdapter2(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Mp3ListViewHolder holder;
        if (convertView == null) {//为空，创建页面
            holder = new Mp3ListViewHolder();
            convertView = View.inflate(context, R.layout.audio_list_item, null);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_txt);
            holder.artistView = (TextView) convertView.findViewById(R.id.artist_txt);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration_txt);

            // 选中文件的图标（选择项）
            LinearLayout clickView = (LinearLayout) convertView.findViewById(R.id.click_view);
            holder.indicatorIcon = (ImageView) convertView.findViewById(R.id.indicator_icon);

            // The holder is kept in the row's tag, so the else branch can recover it without
            // repeating the lookups.
            convertView.setTag(holder);
        } else {
            holder = (Mp3ListViewHolder) convertView.getTag();
        }

        // 显示播放状态
        if (position == selectedPosition) {
            // yes2 marks the selected row and error3 every other row, including when nothing is
            // selected.
            holder.statusIcon.setImageResource(R.drawable.yes2);
        } else {
            holder.statusIcon.setImageResource(R.drawable.error3);
        }
        holder.titleView.setText(items.get(position).name); //文件名
        holder.artistView.setText(items.get(position).subtitle); // 设置艺术家名称

        // 3. 选中图标
        if (selectedPosition != -1) {//如果存在选择
            // With no selection the indicator is left as it was, so a recycled row keeps the image
            // from its previous position.
            if (position == selectedPosition) {//当前行为选择行
                holder.indicatorIcon.setImageResource(R.drawable.check3);
                activePosition = selectedPosition;
            }  else {
                holder.indicatorIcon.setImageResource(R.drawable.check2);
            }
        }

        holder.titleView.setTag(position);//Tag 与 文件名视图 关联，用于后续识别
        return convertView;
    }


    public class Mp3ListViewHolder {

        public ImageView statusIcon;     // 播放状态图标（如播放/暂停状态）

        public TextView titleView;       // 标题文本视图

        public TextView artistView;      // 歌手名称文本视图

        public TextView durationView;    // 时长文本视图

        public ImageView indicatorIcon;  // 选中状态指示器图标
    }

}
