/*
 * Registered as SmartRefreshLayout's default footer factory, it returns a new classic text-style
 * ClassicsFooter for every layout that asks, and the layout argument is never used.
 */
package app.common;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 上拉加载的默认底部：经典文字样式。
 */
public class ClassicsFooterCreator implements DefaultRefreshFooterCreator {

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }
}
