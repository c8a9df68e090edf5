// Stand-in for SmartRefreshLayout (v1) API: a Header view.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
