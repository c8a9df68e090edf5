/*
 * Backs the permission list with one row per entry in tips. Each row shows the title at the same
 * position with a fixed suffix, plus the tip text. Rows reuse recycled views through a ViewHolder
 * stored in the view's tag.
 */
package com.my.mp3tools.ui.main.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mp3tools.R;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    public List<String> tips;
    public List<String> titles;
    public Context context;

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null tips list gives an empty list rather than an exception.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the row XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_permission, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // titles is read at the same position as tips and must be at least as long; a null title
        // prints as "null".
        holder.mPermissionTv.setText(titles.get(position) + "权限使用说明:");
        holder.mTipTv.setText(tips.get(position));
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.m_permission_tv)
        public TextView mPermissionTv;
        @BindView(R.id.m_tip_tv)
        public TextView mTipTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
