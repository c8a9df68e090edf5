package app.ui.base;

import android.app.Activity;
import android.content.Context;

/**
 * 提供 Activity 与 Context 访问的接口。
 */
public interface ActivityContext {
    Context getContext();

    Activity getActivity();

}
