// Stand-in for SmartRefreshLayout (v1) API: a Footer view.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
