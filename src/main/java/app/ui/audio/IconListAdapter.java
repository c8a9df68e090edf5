/*
 * Feeds an AdapterView one row per entry in icons. Each row shows its icon and, when labels holds
 * any entries, the matching label. getView inflates a row once and keeps its views in an
 * IconViewHolder stored as the row's tag. On reuse it only rebinds the image and the text.
 */
package app.ui.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.mp3tools.R;

/**
 * 图标列表适配器，用于显示带有图标和可选文本的列表项。
 * <p>主要功能：</p>
 * <ul>
 *   <li>支持纯图标和图标+文本两种布局模式</li>
 *   <li>自动根据是否有label数据选择布局</li>
 *   <li>使用ViewHolder优化列表滚动性能</li>
 * </ul>
 *
 * @see BaseAdapter
 */
public class IconListAdapter extends BaseAdapter {

    /**
     * 上下文环境，用于加载布局和资源
     */
    public Context context;

    /**
     * 图标资源ID数组，每个元素对应列表项的图标
     */
    public int[] icons;

    /**
     * 文本标签数组，与icons一一对应（可选）
     */
    public String[] labels;

    /**
     * 构造函数，初始化适配器
     *
     * @param context 上下文环境
     */
    public IconListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取列表项总数
     *
     * @return 返回图标数组长度，若为null则返回0
     */
    @Override
    public int getCount() {
        return icons == null ? 0 : icons.length;
    }

    /**
     * 获取指定位置的数据项
     *
     * @param position 位置索引
     * @return 对应位置的图标资源ID
     */
    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer.
        return icons[position];
    }

    /**
     * 获取项ID（此处直接返回位置索引）
     *
     * @param position 位置索引
     * @return 位置索引值
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取视图的核心方法，实现视图回收机制
     *
     * @param position    当前项位置
     * @param convertView 可回收的视图对象
     * @param parent      父容器
     * @return 填充好数据的View对象
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IconViewHolder holder;
        View iconLayout;

        // 视图回收逻辑
        if (convertView == null) {
            holder = new IconViewHolder();

            // 根据是否有label数据选择布局
            if (labels == null || labels.length < 1) {
                // The layout is chosen only when a row is first inflated, so a recycled row keeps
                // the layout and label view it was built with even if labels changes later.
                // Inflating with a null parent means the root's layout attributes from the XML are
                // not applied.
                iconLayout = LayoutInflater.from(context).inflate(R.layout.audio_icon_item2, null);
            } else {
                iconLayout = LayoutInflater.from(context).inflate(R.layout.audio_icon_item, null);
                holder.label = (TextView) iconLayout.findViewById(R.id.icon_txt);
            }

            // 初始化图标控件
            holder.icon = (ImageView) iconLayout.findViewById(R.id.icon);
            iconLayout.setTag(holder);
        } else {
            iconLayout = convertView;
            holder = (IconViewHolder) iconLayout.getTag();
        }

        // 数据绑定
        holder.icon.setImageResource(icons[position]);
        // label is null for rows built from the icon-only layout. Otherwise labels must be at
        // least as long as icons, or this index throws.
        if (holder.label != null) {
            holder.label.setText(labels[position]);
        }

        return iconLayout;
    }

    /**
     * ViewHolder静态类，用于缓存列表项的视图组件
     */
    public static class IconViewHolder {
        public TextView label;    // 可选的文本标签控件
        public ImageView icon;    // 必需的图标控件
    }
}
