/*
 * Default header factory for SmartRefreshLayout: every call builds a new MaterialHeader on the
 * given context, so layouts never share a header view, and the layout argument goes unused.
 */
package app.common;

import android.content.Context;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新的默认头部：Material 风格的转圈。
 */
public class MaterialHeaderCreator implements DefaultRefreshHeaderCreator {

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new MaterialHeader(context);
    }
}
