package app.ui.base;

import android.view.View;

/**
 * 组件点击监听接口，继承自系统 OnClickListener。
 */
public interface ViewClickListener extends View.OnClickListener {
}
