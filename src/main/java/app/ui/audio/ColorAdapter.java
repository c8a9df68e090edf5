/*
 * Presents the bar_colors string array as color buttons, checks the one at selectedIndex and
 * returns its parsed value through getSelectedColor.
 */
package app.ui.audio;

import com.my.mp3tools.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.my.mylib.view.ColorButton;

public class ColorAdapter extends BaseAdapter {


    public Context context;


    public String[] colors;

    public int selectedIndex = 0;

    public ColorAdapter(Context context) {
        super();
        this.context = context;

       // Entries must be strings Color.parseColor accepts, such as "#RRGGBB", or getView and
       // getSelectedColor throw IllegalArgumentException.
       colors = context.getResources().getStringArray(R.array.bar_colors);

    }

    public int getSelectedColor() {
        return Color.parseColor(colors[selectedIndex]);
    }


    @Override
    public int getCount() {
        return colors != null ? colors.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return colors != null ? colors[position] : "#fff";
    }


    @Override
    public long getItemId(int position) {
        return colors != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, and convertView is not reused.
        View view = View.inflate(context, R.layout.lv_colors_item, null);
        ColorButton cb = (ColorButton) view.findViewById(R.id.cb_color);


        cb.setChecked(selectedIndex == position);
        cb.setColor(Color.parseColor(colors[position]));

        // Entry 0 is drawn transparent, but it is still parsed first, and getSelectedColor returns
        // its parsed value.
        if (position == 0) {
            cb.setColor(Color.TRANSPARENT);
        }
        return view;
    }

}
