// Stand-in for com.dmcbig.mediapicker.PickerActivity (a media-picker library not on Maven Central): lists the device's video/image files and returns the chosen ones as "select_result".
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PickerActivity extends Activity {

    public static final String SELECT_MODE = "select_mode";
    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";
    public static final int PICKER_IMAGE = 100;
    public static final int PICKER_IMAGE_VIDEO = 101;
    public static final int PICKER_VIDEO = 102;
    public static final int RESULT_CODE = 19901026;

    private static final Set<String> VIDEO_EXT = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "m4v", "ts", "wmv"));
    private static final Set<String> IMAGE_EXT = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp"));
    private static final int MAX_DEPTH = 6;

    public final ArrayList<Media> medias = new ArrayList<>();
    public ListView listView;
    public TextView emptyView;
    private int maxCount = 1;
    private final ArrayList<Media> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(SELECT_MODE, PICKER_IMAGE_VIDEO);
        maxCount = Math.max(1, getIntent().getIntExtra(MAX_SELECT_COUNT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(mode == PICKER_IMAGE ? "选择图片" : "选择视频");
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        root.addView(title);
        emptyView = new TextView(this);
        emptyView.setText("没有找到文件");
        emptyView.setPadding(32, 32, 32, 32);
        root.addView(emptyView);
        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        scan(Environment.getExternalStorageDirectory(), mode, 0, new HashSet<String>());

        List<String> names = new ArrayList<>();
        for (Media m : medias) {
            names.add(m.name + "\n" + m.path);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected.add(medias.get(position));
                if (selected.size() >= maxCount) {
                    done();
                }
            }
        });
    }

    private void scan(File dir, int mode, int depth, Set<String> seen) {
        if (dir == null || depth > MAX_DEPTH || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) {
                    scan(f, mode, depth + 1, seen);
                }
            } else if (accepts(f.getName(), mode) && seen.add(f.getAbsolutePath())) {
                medias.add(new Media(f.getAbsolutePath(), f.getName(), f.length()));
            }
        }
    }

    private static boolean accepts(String name, int mode) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        boolean video = VIDEO_EXT.contains(ext);
        boolean image = IMAGE_EXT.contains(ext);
        if (mode == PICKER_VIDEO) {
            return video;
        }
        if (mode == PICKER_IMAGE) {
            return image;
        }
        return video || image;
    }

    /** 返回已选文件 */
    public void done() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT, new ArrayList<>(selected));
        setResult(RESULT_CODE, data);
        finish();
    }
}
