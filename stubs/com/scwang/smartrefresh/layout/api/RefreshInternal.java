// Stand-in for SmartRefreshLayout (v1) API: a header or footer view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    View getView();
}
