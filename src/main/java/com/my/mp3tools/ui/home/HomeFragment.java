/*
 * Shows the home tab: a grid of twelve tools built from parallel icon and title arrays, plus four
 * menu buttons and a VIP button. Each tap releases a prepared player and either opens a dedicated
 * activity or calls openTool with an ActionType code. openTool sends the user to a permission
 * screen when all-files storage access is missing. Otherwise it starts AudioSelectActivity with
 * that code.
 */
package com.my.mp3tools.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioBlankActivity;
import com.my.mp3tools.ui.main.AudioSelectActivity;
import com.my.mp3tools.ui.main.ModifyMD5Activity;
import com.my.mp3tools.ui.main.RecordActivity3;
import com.my.mp3tools.ui.main.RemoveWatermarkActivity;
import com.my.mp3tools.ui.main.VideoExtractActivity;
import com.my.mylib.view.MYGridView;

import app.util.AppUtils;
import d.m.a.fragment.BaseFragment;
import app.common.AppHelper;
import app.player.control.PlayerController;
import app.ui.mine.HomeVipClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = HomeFragment.class.getSimpleName();

    // 工具模块
    public MYGridView gridView;

    /**
     * titles and iconIds are parallel arrays of twelve entries. The index of each entry is the
     * grid position handled in ToolItemClickListener, so all three must change together.
     */
    public String[] titles;
    public int[] iconIds;

    public HomeFragment() {
        iconIds = new int[]{
        	R.mipmap.home_tool_mix,
        	R.mipmap.home_tool_fade,
	        R.mipmap.home_tool_voice,
	        R.mipmap.home_tool_volume,
	        R.mipmap.home_tool_record,
	        R.mipmap.home_tool_channel,
	        R.mipmap.home_tool_speed,
	        R.mipmap.home_tool_blank,
	        R.mipmap.home_tool_mp4,
	        R.mipmap.home_tool_cover,
	        R.mipmap.home_tool_watermark,
	        R.mipmap.home_tool_md5
        };
        titles = new String[]{"加背景音", "淡入淡出", "音频变声", "音量调整", "录音机", "声道调整", "音频变速", "空白音频", "转MP4", "设置封面", "短视频去水印", "MD5修改"};
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // rootView is assigned in onCreateView, so this relies on the view already being inflated.
        gridView = rootView.findViewById(R.id.gridview);

        // 设置充值VIP按钮
        rootView.findViewById(R.id.btn).setOnClickListener(new HomeVipClickListener(HomeFragment.this));

        // --------------------------------------------------
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImageView", iconIds[i]);
            map.put("ItemTextView", titles[i]);
            list.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(
                getActivity(), // 上下文
                list, // 数据
                R.layout.item_home_tool, // 单个单元布局
                new String[]{"ItemImageView"}, // 数据中的map key
                new int[]{R.id.item_image}); // 对应的控件id
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ToolItemClickListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the @OnClick handlers for the four menu buttons on the inflated root view.
        ButterKnife.bind(this, rootView);
        // ----------------------
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        toggleMask(rootView.findViewById(R.id.head_layout), true);
    }


    /**
     * Concat, format and cut go through openTool with codes 1, 2 and 3. Extract starts
     * VideoExtractActivity directly with ActionType 10, skipping the permission check. After any
     * of these, a prepared player is released.
     */
    @Override
    @OnClick({R.id.menu_concat, R.id.menu_cut, R.id.menu_extract, R.id.menu_format})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_concat:
                openTool(1);
                break;
            case R.id.menu_cut:
                openTool(3);
                break;
            case R.id.menu_extract:
                // 视频转音频
                FragmentActivity activity = getActivity();
                Intent intent = new Intent(activity, VideoExtractActivity.class);
                intent.putExtra("ActionType", 10);
                // 此处调用的是 activity 的 startActivityForResult，结果回到主界面
                activity.startActivityForResult(intent, 1000);
                break;
            case R.id.menu_format:
                openTool(2);
                break;
            default:
                break;
        }
        if (PlayerController.getInstance().isPrepared()) PlayerController.getInstance().release();
    }

    // -------------------------------------
    public class ToolItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Released before any tool opens, so playback never carries into the tool screen.
            if (PlayerController.getInstance().isPrepared()) PlayerController.getInstance().release();

            switch (position) {
                // Grid positions follow the titles array. For example, position 0, the
                // background-music tool, passes ActionType 15. The record and blank-audio tools
                // start for result 1000 on the activity, and the watermark and MD5 tools go
                // through startPage; these four skip the permission check in openTool.
                case 0:
                    openTool(15);
                    break;
                case 1:
                    openTool(5);
                    break;
                case 2:
                    openTool(6);
                    break;
                case 3:
                    openTool(7);
                    break;
                case 4: {
                    FragmentActivity activity = getActivity();
                    activity.startActivityForResult(
                            new Intent(activity, RecordActivity3.class),
                            1000
                    );
                    break;
                }
                case 5:
                    openTool(9);
                    break;
                case 6:
                    openTool(8);
                    break;
                case 7: {
                    FragmentActivity activity = getActivity();
                    activity.startActivityForResult(
                            new Intent(activity, AudioBlankActivity.class),
                            1000
                    );
                    break;
                }
                case 8:
                    // 转MP4
                    openTool(14);
                    break;
                case 9:
                    // 设置封面
                    openTool(13);
                    break;
                case 10:
                    startPage(RemoveWatermarkActivity.class);
                    break;
                case 11:
                    startPage(ModifyMD5Activity.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks MANAGE_EXTERNAL_STORAGE on each call. Without it, the permission screen gets one
     * explanation line and the permission name. With it, the static AudioSelectActivity.pickMode
     * is reset to false before launch, so a value left by another caller is not reused.
     */
    public final void openTool(int dataType) {
        if (!AppUtils.hasPermission(
                "android.permission.MANAGE_EXTERNAL_STORAGE", getActivity())) {
            ArrayList<String> messaging = new ArrayList<>();
            messaging.add("读写权限用于工具相关模块获取SD卡里的音频文件等");
            ArrayList<String> permission = new ArrayList<>();
            permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            AppHelper.startPermissionActivity(getActivity(), messaging, permission);
        } else {
            FragmentActivity activity = getActivity();
            AudioSelectActivity.pickMode = false;
            Intent intent = new Intent(activity, AudioSelectActivity.class);
            intent.putExtra("ActionType", dataType);
            activity.startActivity(intent);
        }
    }
}
