/*
 * Top-level menu of personal-information categories spread over three ListViews, each backed by
 * its own PersonalAdapter in mode 1 with one title array. Tapping a row opens Personal2Activity
 * with an int "type" that selects which detail list it builds. PersonalActivity_ViewBinding maps
 * each list and row position to that type and calls openDetailActivity.
 */
package com.my.mp3tools.ui.main.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.my.mp3tools.ui.adapter.PersonalAdapter;
import com.my.mp3tools.ui.main.BaseActivity;

import java.util.Map;

public class PersonalActivity extends BaseActivity {
    @BindView(com.my.mp3tools.R.id.m_personal_lv)
    public ListView mPersonalLv;
    @BindView(com.my.mp3tools.R.id.m_use_lv)
    public ListView mUseLv;
    @BindView(com.my.mp3tools.R.id.m_device_lv)
    public ListView mDeviceLv;

    public PersonalAdapter basicAdapter;
    public PersonalAdapter useAdapter;
    public PersonalAdapter deviceAdapter;

    public String[] basicTitles = new String[]{
            "用户基本信息"
    };
    /**
     * Order matters here because the binding adds 1 to the position. 使用记录 at position 0 opens type
     * 1 and 设备内容读取 at position 1 opens type 2, which matches Personal2Activity's branches.
     */
    public String[] useTitles = new String[]{
            "使用记录", "设备内容读取"
    };
    public String[] deviceTitles = new String[]{
            "设备属性信息"
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.my.mp3tools.R.layout.activity_personal);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), false);
        TextView titleTv = findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText("个人信息收集清单");
        }
        ButterKnife.bind(this, getWindow().getDecorView());
        basicAdapter = new PersonalAdapter(this);
        basicAdapter.titles = basicTitles;
        basicAdapter.mode = 1;
        mPersonalLv.setAdapter(basicAdapter);

        useAdapter = new PersonalAdapter(this);
        useAdapter.titles = useTitles;
        useAdapter.mode = 1;
        mUseLv.setAdapter(useAdapter);

        deviceAdapter = new PersonalAdapter(this);
        deviceAdapter.titles = deviceTitles;
        deviceAdapter.mode = 1;
        mDeviceLv.setAdapter(deviceAdapter);
    }

    /**
     * The position is ignored: the basic list has a single row, and any tap on it opens type 0.
     */
    @OnItemClick({com.my.mp3tools.R.id.m_personal_lv})
    public void OnPersonalItemClick() {
        openDetailActivity(0);
    }

    /**
     * Shared by all three lists. type goes into the "type" extra, which Personal2Activity reads
     * with a default of 0.
     */
    public final void openDetailActivity(int type) {
        Intent intent = new Intent(this, Personal2Activity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @OnClick({com.my.mp3tools.R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == com.my.mp3tools.R.id.back) {
            finish();
        }
    }
}
