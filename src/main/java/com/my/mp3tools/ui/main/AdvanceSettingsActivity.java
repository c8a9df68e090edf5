/*
 * Shows a settings screen in which four buttons each load one list of option labels (bitrate,
 * sample rate, bit depth or channel) into a single shared grid adapter and reveal a settings
 * panel. Tapping a grid cell stores its position in selectItem and redraws the grid so that cell
 * is highlighted. A button swaps the adapter's options array and then calls reload, because the
 * grid only reads the adapter's copied item list. launch opens the screen for a result and passes
 * a Payload as an extra.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import d.m.a.model.Payload;

import com.my.mp3tools.R;
import com.my.mylib.view.MYGridView;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvanceSettingsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    public MYGridView settingsGrid;

    public TextView textView5;

    /**
     * Display labels only, one per grid cell; the first entry of each list is the default choice
     * and sits at position 0.
     */
    public String[] bitrateArr = {"默认",  "320 kpbs", "256 kpbs",
            "224 kpbs", "192 kpbs", "160 kpbs", "144 kpbs", "128 kpbs",
            "112 kpbs", "96 kpbs", "80 kpbs", "65 kpbs", "56 kpbs", "48 kpbs", "40 kpbs", "32 kpbs"};
    public String[] samplerateArr = {"默认", "96000HZ", "88200HZ", "64000HZ",
            "48000HZ", "44100HZ", "44056HZ", "32000HZ", "22050HZ", "16000HZ", "11025HZ",
            "8000HZ", "6000HZ"};
    public String[] bitdepthArr = {"默认", "8位", "16位", "24位", "32位"};
    public String[] channelArr = {"默认", "左声道", "右声道", "立体声"};
    /**
     * Grid position to highlight, compared in getView against each cell's position. It is one
     * value for whichever list is showing, and it starts at 0, so the first label is highlighted
     * at first.
     */
    public int selectItem = 0;
    public OptionAdapter adapter;

    /**
     * The Payload is cast to Serializable and stored under "advance_data", then the screen starts
     * with request code 1000. A failed cast or a failed start is caught and printed, and in that
     * case nothing is launched.
     */
    public static void launch(Activity activity, Payload data) {
        try {
            Intent intent = new Intent(activity, AdvanceSettingsActivity.class);
            intent.putExtra("advance_data", (Serializable) data);
            activity.startActivityForResult(intent,1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);
        initStatusBar(findViewById(R.id.rl_mp3_to_mp4),true);
        setTitleText(getString(R.string.tab_setting));
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        findViewById(R.id.button6).setOnClickListener(this);
        textView5 = findViewById(R.id.textView5);
        settingsGrid = findViewById(R.id.settings_grid);
        // A transparent selector leaves the adapter's background drawables as the only mark of the
        // selected cell.
        settingsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The bitrate list is loaded at creation, so the grid already has content before any
        // button opens the panel.
        adapter = new OptionAdapter(this, bitrateArr);
        settingsGrid.setAdapter(adapter);
        settingsGrid.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index changes here; notifyDataSetChanged makes the grid call getView again,
        // which restyles every visible cell against the new selectItem.
        selectItem = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                findViewById(R.id.settings_panel).setVisibility(View.GONE);
                break;
            case R.id.button5:
                textView5.setText("音频码率");
                findViewById(R.id.settings_panel).setVisibility(View.VISIBLE);
                // Assigning options alone changes nothing on screen; reload must follow, because
                // getCount and getView read items, not options.
                adapter.options = bitrateArr;
                adapter.reload();
                break;
            case R.id.button3:
                textView5.setText("音频采样率");
                findViewById(R.id.settings_panel).setVisibility(View.VISIBLE);
                adapter.options = samplerateArr;
                adapter.reload();
                break;
            case R.id.button4:
                textView5.setText("位深");
                findViewById(R.id.settings_panel).setVisibility(View.VISIBLE);
                adapter.options = bitdepthArr;
                adapter.reload();
                break;
            case R.id.button6:
                textView5.setText("声道");
                findViewById(R.id.settings_panel).setVisibility(View.VISIBLE);
                adapter.options = channelArr;
                adapter.reload();
                break;

        }
    }


    public class OptionAdapter extends BaseAdapter {
        /**
         * A copy of the current options that getCount, getItem and getView all read from.
         */
        public ArrayList items = null;
        public LayoutInflater inflater = null;
        public String[] options;
        public Context context;

        public OptionAdapter(Context context, String[] options) {
            this.context = context;
            this.options = options;
            this.items = new ArrayList();
            for (int i = 0; i < options.length; i++) {
                this.items.add(options[i]);
            }
        }

        public void reload() {
            // Clearing first makes the list match the new array exactly. For example, switching
            // from the 16 bitrate labels to the 4 channel labels leaves 4 cells, not 20.
            items.clear();
            for (int i = 0; i < options.length; i++) {
                this.items.add(options[i]);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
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
            // Recycled views are reused as they are, so both branches below must set the
            // background and the text colour to clear any styling left from an earlier position.
            if (convertView == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_option, null);
            }
            TextView radioButton = (TextView) convertView.findViewById(R.id.rb_option);

            radioButton.setText("" + items.get(position));

            if (position == selectItem) {
                radioButton.setBackgroundResource(R.drawable.shape_option_enabled);
                radioButton.setTextColor(Color.WHITE);
            } else {
                radioButton.setBackgroundResource(R.drawable.shape_option_normal);
                radioButton.setTextColor(getColor(R.color.card_title_color));
            }
            return convertView;
        }
    }
}
