/*
 * Shows a list of CacheItem entries read from CacheManager under a key sent by the launching
 * intent. onCreate sets the layout and status bar and titles the screen. It then reads the "key"
 * extra and gives the list stored under it to a HistoryAdapter on mHistoryLv. Tapping the back
 * view finishes the activity.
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

import com.my.mp3tools.ui.adapter.HistoryAdapter;
import com.my.mp3tools.ui.main.BaseActivity;

import app.db.CacheItem;
import app.cache.CacheManager;

import java.util.List;
import java.util.Map;

public class HistoryActivity extends BaseActivity {

    @BindView(com.my.mp3tools.R.id.m_history_lv)
    public ListView mHistoryLv;

    public String historyKey;
    public HistoryAdapter historyAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, because the status-bar view and
        // the title view are looked up inside it.
        setContentView(com.my.mp3tools.R.layout.activity_history);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), false);
        TextView titleTv = findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText("用户资料");
        }
        ButterKnife.bind(this, getWindow().getDecorView());

        Intent intent = getIntent();
        // getStringExtra returns null when no "key" extra was sent, and that null is passed
        // straight to readList.
        historyKey = intent.getStringExtra("key");
        List<CacheItem> historyList = CacheManager.getInstance().readList(historyKey);
        historyAdapter = new HistoryAdapter(this);
        historyAdapter.items = historyList;
        mHistoryLv.setAdapter(historyAdapter);
    }

    @OnClick({com.my.mp3tools.R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == com.my.mp3tools.R.id.back) {
            finish();
        }
    }
}
