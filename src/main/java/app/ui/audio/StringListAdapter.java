/*
 * Shows a fixed list of strings copied from the constructor array. The row at selectedPosition
 * gets the selected background and white text, and every other row gets the normal background and
 * accent color.
 */
package app.ui.audio;

import com.my.mp3tools.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public Context context;
    public ArrayList items;
    /**
     * Defaults to the first row. A value of -1 or an index past the end leaves every row
     * unselected.
     */
    public int selectedPosition = 0;

    public StringListAdapter(Context c, String[] args) {
        this.context = c;
        items = new ArrayList();
        for (int i = 0; i < args.length; i++) {
            items.add(args[i]);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();

    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched only when a new row is needed, and recycled rows reuse their
        // view.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_style, null);
        }

        TextView item = convertView.findViewById(R.id.text1);
        item.setText("" + items.get(position));


        // Both branches set the background and text color, so a recycled row never keeps the
        // selected look.
        if (position == selectedPosition) {
            item.setBackgroundResource(R.drawable.tools1_list_selected);
            item.setTextColor(Color.WHITE);
        } else {
            item.setBackgroundResource(R.drawable.tools1_list_normal);
            item.setTextColor(context.getResources().getColor(R.color.bottom_accent));
        }


        return convertView;

    }
}
