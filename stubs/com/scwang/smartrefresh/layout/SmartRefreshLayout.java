// Stand-in for SmartRefreshLayout (v1, com.scwang.smartrefresh.layout.SmartRefreshLayout): a vertical container
// holding the default header, the content and the default footer made by the app's creators; refresh and
// load-more are started by autoRefresh()/autoLoadMore() (no drag gestures) and end on finish*().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    public static DefaultRefreshHeaderCreator sHeaderCreator;
    public static DefaultRefreshFooterCreator sFooterCreator;

    public RefreshHeader header;
    public RefreshFooter footer;
    public boolean refreshing;
    public boolean loading;
    public Runnable onRefresh;
    public Runnable onLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (header == null && sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(getContext(), this);
            header.getView().setVisibility(GONE);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null && sFooterCreator != null) {
            footer = sFooterCreator.createRefreshFooter(getContext(), this);
            footer.getView().setVisibility(GONE);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Runs onRefresh at once, inside this call; the library first animates the header open and
     * then calls its refresh listener.
     */
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        show(header, true);
        if (onRefresh != null) {
            onRefresh.run();
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (loading) {
            return false;
        }
        loading = true;
        show(footer, true);
        if (onLoadMore != null) {
            onLoadMore.run();
        }
        return true;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /**
     * Hides the header at once; the library animates it closed.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        show(header, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        show(footer, false);
        return this;
    }

    private static void show(com.scwang.smartrefresh.layout.api.RefreshInternal part, boolean visible) {
        if (part != null) {
            part.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
