// Stand-in for SmartRefreshLayout's material header (com.scwang.smartrefresh.header.MaterialHeader): a
// spinning progress circle shown while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    public final ProgressBar progress;

    public MaterialHeader(Context context) {
        super(context);
        // A plain spinning ProgressBar stands in for the library's own material circle, which
        // follows the pull.
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }
}
