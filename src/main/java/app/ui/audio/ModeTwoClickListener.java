package app.ui.audio;

import android.view.View;

/**
 * 点击监听器类，以类型 2 向外部监听器分发点击事件。
 * <p>该类实现了{@link View.OnClickListener}接口，当触发用户行为时执行以下操作：</p>
 * <ul>
 *     <li>向外部监听器分发带参数的点击事件</li>
 * </ul>
 */
public final class ModeTwoClickListener implements View.OnClickListener {

    /**
     * 适配器引用，用于访问外部监听器
     */
    public final ClipListAdapter host;

    /**
     * 随点击事件分发的整数参数
     */
    public final int mode;

    /**
     * 构造方法
     *
     * @param host 适配器实例
     * @param mode 随点击事件分发的整数参数
     */
    public ModeTwoClickListener(ClipListAdapter host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    /**
     * 处理点击事件的核心方法：
     * 1. 获取外部监听器
     * 2. 向外部监听器分发带参数的点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 向外部监听器分发事件
        ClipListAdapter.OnClipActionListener itemClickListener = host.actionListener;

        // 如果外部监听器已注册，传递参数
        if (itemClickListener != null) {
            itemClickListener.onClipAction(mode, 2);
        }
    }
}
