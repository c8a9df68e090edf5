/*
 * Shows a grid of image file paths from picList, decoding each at reduced size, with a delete
 * badge per cell that reports the cell's position through listener. A ViewHolder stored in the
 * row's tag saves the view lookups on reused cells. The adapter removes nothing itself; whoever
 * sets listener decides what to do with the position.
 */
package com.my.mp3tools.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.my.mp3tools.R;

import java.util.ArrayList;
import java.util.List;

import d.m.a.callback.IndexCallback;

/**
 * 反馈页已选图片的网格适配器：每格显示一张本地图片，点删除角标时把位置交给 listener
 */
public class PicAdapter extends BaseAdapter {

    public Context context;

    public List<String> picList = new ArrayList<>();

    /**
     * Read at click time, so it may be set after the grid is shown.
     */
    public IndexCallback listener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return picList == null ? 0 : picList.size();
    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_pic, parent, false);
            holder = new ViewHolder();
            holder.picView = convertView.findViewById(R.id.pic_iv);
            holder.deleteView = convertView.findViewById(R.id.pic_delete_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = picList.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, e.g. a 4000x3000 photo becomes 1000x750,
        // using a sixteenth of the memory.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            holder.picView.setImageBitmap(bitmap);
        } else {
            // decodeFile returns null for a missing or unreadable file, and the placeholder is
            // shown instead.
            holder.picView.setImageResource(R.drawable.account_pic_placeholder);
        }
        // Rebound every time because the captured position changes when the cell is reused.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public ImageView picView;
        public ImageView deleteView;
    }
}
