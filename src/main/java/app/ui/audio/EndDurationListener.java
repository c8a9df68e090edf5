package app.ui.audio;

import com.my.mp3tools.ui.view.AddSubtractionView;

/**
 * 结束时长变更监听器类，将数值变化应用到波形视图的结束时间设置。
 * <p>该类实现了{@link AddSubtractionView.ValueChangeListener}接口，主要功能：</p>
 * <ul>
 *     <li>当数值变化时，同步更新波形视图的结束时间点</li>
 * </ul>
 */
public final class EndDurationListener implements AddSubtractionView.ValueChangeListener {

    /**
     * 目标视图持有者引用，用于访问波形视图组件
     */
    public final ClipListAdapter.ClipRowHolder target;

    /**
     * 构造方法
     *
     * @param target 绑定的{@link ClipListAdapter.ClipRowHolder}实例，必须包含{@code waveView}组件
     */
    public EndDurationListener(ClipListAdapter.ClipRowHolder target) {
        this.target = target;
    }

    /**
     * 数值变化回调方法，将新值应用到波形视图
     *
     * @param value 新的结束时间值
     */
    @Override
    public void onValueChanged(long value) {
        // 将长整型值转换为整型（根据setEndDur方法的参数类型）
        target.waveView.setEndDur((int) value);
    }
}
