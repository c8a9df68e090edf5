/*
 * Places RecyclerView items left to right and starts a new row when the next item would pass the
 * right padding edge. Every item is measured and laid out on each pass, and because auto measure
 * is on, RecyclerView takes its wrap_content size from that layout.
 */
package com.my.mp3tools.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动换行的布局：子项从左到右排列，一行放不下时换到下一行；高度随内容（放在 ScrollView 里，不自己滚动）
 */
public class WordWrapLayoutManager extends RecyclerView.LayoutManager {

    public WordWrapLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping all attached views first lets each pass rebuild them from position 0.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0 || state.isPreLayout()) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > left test keeps an item wider than the row on a row of its own instead of
            // wrapping again and again; with 300 px of room and items 120 px wide, the third item
            // would start at 240 and end at 360 > 300, so it moves down.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + getDecoratedMeasuredWidth(child),
                    y + lp.topMargin + getDecoratedMeasuredHeight(child));
            x += w;
            // A row's height is that of its tallest item, margins included.
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
