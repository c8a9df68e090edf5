/*
 * Feeds an expandable list in which each group is a NameCount header showing its name and count,
 * and each child is an Mp3Info row. groups and children are parallel lists, so children.get(g)
 * holds the tracks of groups.get(g). setSelection picks one child by its group and child position
 * pair. That child gets a different icon and checkmark, and -1 in either slot means no child is
 * selected.
 */
package app.ui.audio;

import com.my.mp3tools.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data2.NameCount;

import com.my.mylib.player.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

public class GroupedMp3Adapter extends BaseExpandableListAdapter {
    public ArrayList<NameCount> groups;
    public ArrayList<List<Mp3Info>> children;
    public Context context;

    /**
     * Reassigned to the list of the group being drawn on every getChildView call, so it reflects
     * whichever group rendered last.
     */
    public List<Mp3Info> currentChildren = new ArrayList<>();

    public final LayoutInflater inflater;


    public GroupedMp3Adapter(Context context, ArrayList<NameCount> list, ArrayList<List<Mp3Info>> children) {
        this.context = context;
        this.groups = list;
        this.children = children;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both start at -1, meaning nothing is selected. A row matches only when both values equal its
     * group and child positions.
     */
    public int selectedGroup = -1, selectedChild = -1;

    /**
     * Refreshes all visible rows, so both the previously selected row and the newly selected row
     * redraw.
     */
    public void setSelection(int g, int c) {
        selectedGroup = g;
        selectedChild = c;
        notifyDataSetChanged();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used as the id, so rows in different groups share ids, and
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        currentChildren = children.get(groupPosition);
        ChildViewHolder holder;

        // A recycled row keeps its holder in the view tag, so the view lookups run once per
        // inflated row.
        if (convertView == null) {
            holder = new ChildViewHolder();

            convertView = View.inflate(context, R.layout.midi_selector_item1, null);
            holder.icon = convertView.findViewById(R.id.file_explore_item_ico);
            holder.title = convertView.findViewById(R.id.file_explore_item_tv);
            holder.subtitle = convertView.findViewById(R.id.file_explore_item_tv2);
            LinearLayout checkmark = convertView.findViewById(R.id.check_layout);
            holder.checkmark = convertView.findViewById(R.id.check_iv);

            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The matching row gets drawable d and every other row gets l, so a recycled row is reset
        // either way.
        if (selectedGroup == groupPosition && selectedChild == childPosition) {
            holder.icon.setImageResource(R.drawable.d);
        } else {
            holder.icon.setImageResource(R.drawable.l);
        }

        holder.title.setText(currentChildren.get(childPosition).title);
        holder.subtitle.setText(currentChildren.get(childPosition).detail);

        // When nothing is selected, the checkmark is left as it is, so a recycled row keeps
        // whatever image it last showed.
        if (selectedGroup != -1 && selectedChild != -1) {
            if (selectedGroup == groupPosition && selectedChild == childPosition) {
                holder.checkmark.setImageResource(R.drawable.ic_member_pay_checked_unusable);
            } else {
                holder.checkmark.setImageResource(R.drawable.ic_member_pay_uncheck);

            }

        }


        // Stores only the child position on the title view. The group is not stored, so this tag
        // alone does not identify the track.
        holder.title.setTag(childPosition);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // 分组数量
        return groups.size();
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        if (convertView == null) {
            // Inflated against parent with attachToRoot false, so the parent's layout params apply
            // while the list adds the view itself.
            convertView = inflater.inflate(R.layout.item_chat_category_fp, parent, false);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.category_name);
        TextView tvCount = convertView.findViewById(R.id.category_count);

        tvTitle.setText(groups.get(groupPosition).name);
        tvCount.setText(String.valueOf(groups.get(groupPosition).count));


        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // 分组id
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ChildViewHolder {
        public ImageView icon;
        public TextView title, subtitle;

        public ImageView checkmark;

    }
}
