/*
 * Shows a list of WorkData files and tracks which ones the user has picked. Tapping a row's click
 * area calls toggleSelection, which edits selectedFiles according to selectionMode and then
 * redraws. getView checks each row according to whether selectedFiles contains its file.
 * getSelectedMp3Infos turns the current selection into Mp3Info objects for callers.
 * highlightPosition is separate from the selection and only switches the status icon.
 */
package app.ui.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.entity.WorkData;
import app.util.FileUtils;
import app.util.MediaUtil;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选文件适配器，用于显示可多选的文件列表。
 * <p>主要功能：</p>
 * <ul>
 *     <li>支持单选/多选模式</li>
 *     <li>管理文件选择状态</li>
 *     <li>使用ViewHolder优化列表性能</li>
 *     <li>提供选中文件信息获取功能</li>
 * </ul>
 *
 * @see BaseAdapter
 */
public class SelectableFileAdapter extends BaseAdapter {

    /**
     * 上下文环境，用于加载布局和资源
     */
    public Context context;

    /**
     * 文件数据列表
     */
    public List<WorkData> files = new ArrayList<WorkData>();

    /**
     * 当前高亮项位置
     */
    public int highlightPosition = -1;

    /**
     * 选择模式标识（1-单选，其他值-多选）
     */
    public int selectionMode = 1;

    /**
     * 选中的文件列表
     */
    public ArrayList<WorkData> selectedFiles = new ArrayList<WorkData>();

    /**
     * 转换后的MP3信息列表
     */
    public ArrayList<Mp3Info> selectedMp3s = new ArrayList<Mp3Info>();

    /**
     * 构造函数，初始化适配器
     *
     * @param context 上下文环境
     */
    public SelectableFileAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取列表项总数
     *
     * @return 数据列表大小
     */
    @Override
    public int getCount() {
        return files.size();
    }

    /**
     * 获取指定位置的数据项
     *
     * @param position 位置索引
     * @return 对应位置的文件对象
     */
    @Override
    public Object getItem(int position) {
        return files.get(position);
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
        SelectableFileViewHolder holder;
        if (convertView == null) {
            // 初始化ViewHolder
            holder = new SelectableFileViewHolder();
            convertView = View.inflate(context, R.layout.work_list_item, null);

            // 初始化视图组件
            holder.iconView = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_txt);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.artist_txt);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration_txt);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.indicator_icon);
            // The click area is cached in the holder so each bind can attach a fresh listener
            // without another lookup.
            holder.clickArea = (LinearLayout) convertView.findViewById(R.id.click_view);

            convertView.setTag(holder);
        } else {
            holder = (SelectableFileViewHolder) convertView.getTag();
        }


        // 绑定数据到UI组件
        holder.titleView.setText(files.get(position).getFileName());
        holder.descriptionView.setText(files.get(position).getDescription());
        holder.durationView.setText(MediaUtil.formatDuration(files.get(position).getDuration()));

        // 处理选中状态
        if (selectedFiles.contains(files.get(position))) {
            holder.checkIcon.setImageResource(R.drawable.check3);
        } else {
            holder.checkIcon.setImageResource(R.drawable.check2);
        }

        // 设置点击监听
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position);
            }
        });

        // 设置播放状态图标
        if (position == highlightPosition) {
            holder.iconView.setImageResource(R.drawable.yes2);
        } else {
            holder.iconView.setImageResource(R.drawable.error3);
        }

        holder.titleView.setTag(position);
        return convertView;
    }

    /**
     * 切换选中状态
     */
    public final void toggleSelection(int position) {
        // -1 only triggers a redraw with no change to the selection; any other value must be a
        // valid index into files.
        if (position == -1) {
            this.notifyDataSetChanged();
            return;
        }

        // In single mode, tapping the chosen file clears the selection and tapping another
        // replaces it. For example, selected [A] and a tap on B gives [B], and a second tap on B
        // gives [].
        if (selectionMode == 1) {
            // 单选模式处理
            if (selectedFiles.contains(files.get(position))) {
                selectedFiles.clear();
            } else {
                selectedFiles.clear();
                selectedFiles.add(files.get(position));
            }
        } else {
            // 多选模式处理
            if (selectedFiles.contains(files.get(position))) {
                selectedFiles.remove(files.get(position));
            } else {
                selectedFiles.add(files.get(position));
            }
        }
        // Redraws so the check icons match the new selection.
        this.notifyDataSetChanged();
    }


    /**
     * 获取转换后的选中文件信息
     *
     * @return 包含选中文件信息的ArrayList
     */
    public ArrayList<Mp3Info> getSelectedMp3Infos() {
        // The same selectedMp3s list is cleared, refilled and returned on each call, so a later
        // call changes the contents of a list returned earlier.
        selectedMp3s.clear();
        // Entries follow the order of selectedFiles. path comes from getFullPath, while fileName,
        // name and duration are copied as they are.
        for (WorkData select : selectedFiles) {
            Mp3Info item = new Mp3Info();
            item.fileName = select.getFileName();
            item.name = select.getName();
            item.path = select.getFullPath();
            item.duration = select.getDuration();
            // subtitle is filled from FileUtils.getLastModified on the full path.
            item.subtitle = FileUtils.getLastModified(select.getFullPath());
            selectedMp3s.add(item);
        }
        return selectedMp3s;
    }

    /**
     * ViewHolder类，用于缓存列表项的视图组件
     */
    public class SelectableFileViewHolder {
        public ImageView iconView;        // 状态图标
        public TextView titleView;        // 标题
        public TextView descriptionView;   // 描述
        public TextView durationView;     // 时长
        public ImageView checkIcon;       // 选中状态图标
        public LinearLayout clickArea;    // 点击区域
    }
}
