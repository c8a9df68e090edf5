/*
 * Shows a bottom-anchored, full-width panel with a grid of eight audio tools for one audio item
 * passed in by the caller. onCreate reads the item from the "work_data" bundle, resizes the
 * window, and fills the grid through a SimpleAdapter. Taps on grid items go to
 * MoreToolsItemListener, and the close button finishes the panel. The activity registers with
 * AppManager on create and unregisters on destroy.
 */
package com.my.mp3tools.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.SimpleAdapter;

import com.my.mp3tools.R;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;

import app.ui.listener.MoreToolsItemListener;
import core.support.lib.common.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreToolsActivity extends Activity implements OnClickListener {
    public MYGridView gridView;
    /**
     * Icons and labels are matched by index; the loop is bounded by labels.length, so iconIds must
     * have at least as many entries as labels.
     */
    public int[] iconIds = new int[]{R.mipmap.format_icon, R.mipmap.cut_icon, R.mipmap.in_out_icon,
            R.mipmap.change_voice_icon, R.mipmap.edit_voice_icon, R.mipmap.lu_yin_tong,
            R.mipmap.combin_icon, R.mipmap.delete2_icon};
    public String[] labels = new String[]{"格式转换", "音频裁剪", "淡入淡出",
            "音频变声", "音量调整", "速度调整", "重命名", "删除"};
    /**
     * Holds only the single item received in onCreate.
     */
    public ArrayList<Mp3Info> selectedAudios = new ArrayList<Mp3Info>();
    public Mp3Info audioInfo;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);

        // The launching Intent must carry a "work_data" bundle containing the "audio" item, or
        // getParcelable is called on null.
        Bundle bundle = getIntent().getBundleExtra("work_data");
        audioInfo = bundle.getParcelable("audio");
        selectedAudios.add(audioInfo);

        setContentView(R.layout.activity_more_tools);

        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();

        // Sets the window to the full display width and to the height of its content, and anchors
        // it to the bottom so it opens as a panel.
        LayoutParams lp = getWindow().getAttributes();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);


        gridView = (MYGridView) findViewById(R.id.more_tools_view);

        // Each map supplies the icon and label that the adapter binds to itemImageView and
        // itemTextView in grid_item.
        ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0, len = labels.length; i < len; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ItemImageView", iconIds[i]);
            map.put("ItemTextView", labels[i]);
            meumList.add(map);
        }
        findViewById(R.id.btn_close).setOnClickListener(this);
        SimpleAdapter simperAdapter = new SimpleAdapter(this, meumList,
                R.layout.grid_item,
                new String[]{"ItemImageView", "ItemTextView"},
                new int[]{R.id.itemImageView, R.id.itemTextView});

        gridView.setAdapter(simperAdapter);
        gridView.setOnItemClickListener(new MoreToolsItemListener(this));

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;

        }
    }
}
