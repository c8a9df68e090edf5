/*
 * Shows a bottom-anchored, full-width panel with a grid of six audio tools and, when opened with a
 * VIEW intent, hands the file Uri to a permission step before any tool runs. The grid is built
 * from the parallel imageResIds and itemTitles arrays through a SimpleAdapter. Clicks go to
 * PreViewItemClickListener and PreviewCloseListener, which both receive this activity.
 * makeUniqueFileName picks an output name that is not yet present in the tmp directory.
 */
package com.my.mp3tools.ui.main;

import com.my.mp3tools.R;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;

import app.core.common.callback.ActivityCallback;
import app.data.StoragePaths;
import app.permission.PermissionRequester;
import app.util.FileUtils;
import app.ui.listener.FileImportCallback;
import app.ui.listener.PreViewItemClickListener;
import app.ui.listener.PreviewCloseListener;
import d.j.a.c0;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预览文件类型
 */
public class PreViewFilesActivity extends BaseActivity implements ActivityCallback {
    public ArrayList<Mp3Info> audioInfos = new ArrayList<>();
    public MYGridView gridView;
    /**
     * Must have at least as many entries as itemTitles, since the grid loop indexes both arrays by
     * the same position.
     */
    public int[] imageResIds = {R.mipmap.tools2_preview_format, R.mipmap.tools2_preview_cut, R.mipmap.tools2_preview_fade, R.mipmap.tools2_preview_voice, R.mipmap.tools2_preview_volume, R.mipmap.tools2_preview_speed};
    public String[] itemTitles = {"格式转换", "音频裁剪", "淡入淡出", "音频变声", "音量调整", "速度调整"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_files);

        Display display = getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = display.getWidth();
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.BOTTOM);//设置靠下

        gridView = (MYGridView) findViewById(R.id.audio_gridview);


        ArrayList<HashMap<String, Object>> gvData = new ArrayList<HashMap<String, Object>>();


        // Each map key must match the from array of the SimpleAdapter below, which binds it to the
        // view at the same position in the to array.
        for (int i = 0; i < itemTitles.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemImageView", imageResIds[i]);
            item.put("ItemTextView", itemTitles[i]);
            gvData.add(item);
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new PreviewCloseListener(this));
        SimpleAdapter adapter = new SimpleAdapter(
                this, gvData, R.layout.preview_grid_item, new String[]{"ItemImageView", "ItemTextView"}, new int[]{R.id.menu_img, R.id.menu_name});

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PreViewItemClickListener(this));

        Intent intent = getIntent();
        // Only a VIEW intent is handled here: the two storage permissions and a
        // FileImportCallback holding the Uri are passed to c0, while a VIEW intent
        // without data shows a toast and closes the screen. Any other launch just shows the grid.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                c0 checker = new c0(this);
                checker.b(Manifest.permission.READ_EXTERNAL_STORAGE);
                checker.b(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                checker.c = new PermissionRequester();
                checker.c(new FileImportCallback(this, uri));
            } else {
                Toast.makeText(this, "不支持的文件", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Returns convertExt, or convertExt_1, convertExt_2 and so on, stopping at the first name
     * whose tmp-directory path, with the extension of origin appended, does not exist. For
     * example, if the plain name is taken and the _1 name is free, it returns the _1 name. The
     * returned name carries no extension.
     */
    public final String makeUniqueFileName(String origin, String convertExt) {
        int index = 1;
        String output = convertExt;
        while (FileUtils.isFile2(StoragePaths.getTmpDirPath()+output+FileUtils.getExtensionWithDot(origin))) {
            output = String.format("%s_%s",convertExt,index++);
        }
        return output;
    }

}
