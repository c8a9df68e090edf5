/*
 * Serves one of two row layouts from the same adapter, chosen by mode: any mode other than 2 shows
 * titles only, and mode 2 shows one detail row per CacheItem, titled from titles at the same
 * position. Count, item and view type all switch on mode, so a caller that changes mode or the
 * data must notify the list to rebuild. Detail rows can start HistoryActivity with the item's
 * subTitle as the "key" extra.
 */
package com.my.mp3tools.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.personal.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

import app.db.CacheItem;

/**
 * 个人信息收集清单的列表适配器。
 * mode 1：分类列表，每行只有标题（titles）；
 * mode 2：明细列表，每行标题取 titles[i]，内容取 items[i]（使用目的、使用场景、收集情况），
 * 记录类条目（description 为 history）可点“查看记录”，按 subTitle 打开 HistoryActivity。
 */
public class PersonalAdapter extends BaseAdapter {

    public Activity activity;
    public String[] titles;
    /**
     * Any value other than 2 behaves as the title list.
     */
    public int mode = 1;
    public List<CacheItem> items = new ArrayList<>();

    public PersonalAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (mode == 2) {
            // In mode 2 the row count comes from items, not titles, so titles may be shorter.
            return items == null ? 0 : items.size();
        }
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        if (mode == 2) {
            return items.get(position);
        }
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list keep separate recycled views for the two layouts.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type per mode, so after a mode switch a recycled row of the other
        // layout is never handed back.
        return mode == 2 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A missing or too-short titles array shows an empty title instead of failing.
        String title = titles != null && position < titles.length ? titles[position] : "";
        if (mode != 2) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_personal, parent, false);
            }
            TextView titleTv = convertView.findViewById(R.id.personal_title_tv);
            titleTv.setText(title);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_personal_detail, parent, false);
        }
        final CacheItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.personal_title_tv)).setText(title);
        ((TextView) convertView.findViewById(R.id.personal_purpose_tv)).setText(item.id);
        ((TextView) convertView.findViewById(R.id.personal_scene_tv)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.personal_result_tv)).setText(item.result);
        TextView recordTv = convertView.findViewById(R.id.personal_record_tv);
        // The link shows only for items whose description is exactly "history" and that have a
        // subTitle to pass on.
        if ("history".equals(item.description) && item.subTitle != null) {
            recordTv.setVisibility(View.VISIBLE);
            recordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, HistoryActivity.class);
                    intent.putExtra("key", item.subTitle);
                    activity.startActivity(intent);
                }
            });
        } else {
            recordTv.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from opening the history of the item it
            // showed before.
            recordTv.setOnClickListener(null);
        }
        return convertView;
    }
}
