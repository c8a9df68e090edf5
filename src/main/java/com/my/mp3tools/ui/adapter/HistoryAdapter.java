/*
 * Adapts a list of CacheItem records into rows that show each record's time and its value, or its
 * content when value is null; items can be replaced directly and the list redrawn.
 */
package com.my.mp3tools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.mp3tools.R;

import java.util.ArrayList;
import java.util.List;

import app.db.CacheItem;

/**
 * 某一类信息的读取记录：每行显示读取时间和读到的值（value，没有时取 content）
 */
public class HistoryAdapter extends BaseAdapter {

    public Context context;
    public List<CacheItem> items = new ArrayList<>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is given; both texts are set on every bind, so
            // reused rows never keep old data.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        }
        CacheItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.history_time_tv)).setText(item.time == null ? "" : item.time);
        // A null time, value or content shows as empty text.
        String text = item.value != null ? item.value : item.content;
        ((TextView) convertView.findViewById(R.id.history_content_tv)).setText(text == null ? "" : text);
        return convertView;
    }
}
