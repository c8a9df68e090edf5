/*
 * Shows Mp3Info entries with file name, subtitle and formatted duration, and marks the row at
 * selectedPosition. Rows reuse their views through Mp3SelectViewHolder tags. Drawing the selected
 * row sets activePosition, and getSelectedItems then returns selectedItems with that active item
 * placed first.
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

public class Mp3SelectAdapter2 extends BaseAdapter {
    public Context context;
    // 待播放文件信息
    public List<Mp3Info> items = new ArrayList<Mp3Info>();
    public int selectedPosition = -1;// 选中的position
    public ArrayList<Mp3Info> selectedItems = new ArrayList<Mp3Info>();
    /**
     * Stays -1 until getView binds the row at selectedPosition, and nothing in this class sets it
     * back to -1.
     */
    public  int activePosition = -1;//当前使用歌曲，当前播放

    public Mp3SelectAdapter2(Context context) {
        this.context = context;
    }

    public ArrayList<Mp3Info> getSelectedItems() {
        // Builds a new list, so adding to or removing from the result leaves selectedItems
        // unchanged.
        ArrayList<Mp3Info> result = new ArrayList<Mp3Info>(selectedItems);
        if (activePosition!=-1){
            // The active item goes to index 0, ahead of the copied selection. For example,
            // selectedItems [B, C] with items[activePosition] = A gives [A, B, C]. If A is also in
            // selectedItems it appears twice, and activePosition must be a valid index into items.
            result.add(0, items.get(activePosition));
        }
        return result;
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
        Mp3SelectViewHolder holder;
        if (convertView == null) {//为空，创建页面
            holder = new Mp3SelectViewHolder();
            convertView = View.inflate(context, R.layout.select_mp3_item, null);//创建item
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);  // 获取播放状态图标,播放和暂停 .png
            holder.titleView = (TextView) convertView.findViewById(R.id.title_txt);               //获取item上的组件： TextView(标题)。
            holder.artistView = (TextView) convertView.findViewById(R.id.artist_txt);   // 获取艺术家信息
            holder.durationView = (TextView) convertView.findViewById(R.id.duration_txt);  // 获取时长信息
            // 选中文件的图标（选择项）
            LinearLayout clickView = (LinearLayout) convertView.findViewById(R.id.click_view); // 获取图标的点击区域
            holder.indicatorIcon = (ImageView) convertView.findViewById(R.id.indicator_icon);//获取item上的组件：  ImageView(选中图标。)

            // Lookups happen once per inflated row; reused rows get the cached holder back from
            // the tag.
            convertView.setTag(holder);//Tag 用于关联 视图 和 数据对象
        } else {
            holder = (Mp3SelectViewHolder) convertView.getTag();
        }

        // 显示播放状态
        if (position == selectedPosition) {
            // yes2 for the selected row, error3 for all others.
            holder.statusIcon.setImageResource(R.drawable.yes2);
        } else {
            holder.statusIcon.setImageResource(R.drawable.error3);
        }
        holder.titleView.setText(items.get(position).fileName); //显示文件名
        holder.artistView.setText(items.get(position).subtitle); // 显示艺术家

        holder.durationView.setText(MediaUtil.formatDuration(items.get(position).duration)); // 格式化时长后显示
        // 3. 选中图标
        if (selectedPosition != -1) {
            // Indicator images are only set when a selection exists, so with selectedPosition at
            // -1 a recycled row keeps its previous indicator.
            if (position == selectedPosition) {
                holder.indicatorIcon.setImageResource(R.drawable.check3);// 显示选中状态
                activePosition = selectedPosition;
            } else {
                holder.indicatorIcon.setImageResource(R.drawable.check2);//显示未选中状态
            }
        }

        holder.titleView.setTag(position);//Tag 与 文件名视图 关联，用于后续识别
        return convertView;
    }


    /**
     * ViewHolder类，用于缓存列表项中的视图组件，提高列表滚动性能。
     * 通过保存子视图引用，避免每次滚动时重复调用findViewById。
     */
    public class Mp3SelectViewHolder {

        public ImageView statusIcon;     // 播放状态图标（如播放/暂停状态）

        public TextView titleView;       // 标题文本视图

        public TextView artistView;      // 歌手名称文本视图

        public TextView durationView;    // 时长文本视图

        public ImageView indicatorIcon;  // 选中状态指示器图标
    }

}
