package app.ui.audio;

import android.view.View;

import app.player.track.TrackState;

/**
 * 行点击监听器类，处理列表项的点击事件。
 * <p>该类实现了{@link View.OnClickListener}接口，当触发用户行为时执行以下操作：</p>
 * <ul>
 *     <li>清除弹窗状态的无效标记</li>
 *     <li>向外部监听器分发带额外参数的点击事件</li>
 * </ul>
 */
public final class RowClickListener implements View.OnClickListener {

    /**
     * 目标适配器引用，用于访问外部监听器
     */
    public final ClipListAdapter host;

    /**
     * 弹窗状态对象，包含需要更新的数据状态
     */
    public final TrackState popup;

    /**
     * 当前项的位置索引
     */
    public final int position;

    /**
     * 构造方法
     *
     * @param host     适配器实例
     * @param popup    需要更新状态的弹窗状态对象
     * @param position 当前项的位置索引
     */
    public RowClickListener(ClipListAdapter host,
                     TrackState popup,
                     int position) {
        this.host = host;
        this.popup = popup;
        this.position = position;
    }

    /**
     * 处理点击事件的核心方法：
     * 1. 清除弹窗状态的无效标记
     * 2. 向外部监听器分发带参数的点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 更新弹窗状态（清除无效标记）
        popup.invalid = false;

        // 向外部监听器分发事件
        ClipListAdapter.OnSeekListener itemClickListener = host.seekListener;

        // 如果外部监听器已注册，分发事件
        if (itemClickListener != null) {
            itemClickListener.onItemChildClick(position, v);
        }
    }
}
