/*
 * Binds the recorder layout's views into AudioRecorderActivity's fields and sends clicks on the
 * five buttons to its onViewClicked, following ButterKnife's binding pattern. Each required lookup
 * fails with its description text if the id is absent from source. The click listeners are
 * debouncing listeners, which filter out rapid repeat clicks before target.onViewClicked is
 * called.
 */
package com.my.mp3tools.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.media.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.my.mylib.view.WaveView;

/**
 * AudioRecorderActivity 的视图绑定
 */
public class AudioRecorderActivity_ViewBinding implements Unbinder {
    /**
     * Keep the clickable views after binding so each one's listener stays reachable from the
     * binding object.
     */
    public View restartBtnView;
    public View startBtnView;
    public View saveBtnView;
    public View tryBtnView;
    public View backBtnView;

    @UiThread
    public AudioRecorderActivity_ViewBinding(final AudioRecorderActivity target, View source) {
        // The wave view, the empty-wave text and the chronometer are display-only, so they get no
        // click listener.
        target.waveView = Utils.castView(Utils.findRequiredView(source, R.id.waveView, "field 'waveView'"), R.id.waveView, "field 'waveView'", WaveView.class);
        target.waveEmptyView = Utils.castView(Utils.findRequiredView(source, R.id.waveEmptyView, "field 'waveEmptyView'"), R.id.waveEmptyView, "field 'waveEmptyView'", TextView.class);
        target.chronometer = Utils.castView(Utils.findRequiredView(source, R.id.chronometer, "field 'chronometer'"), R.id.chronometer, "field 'chronometer'", Chronometer.class);
        View view;
        // The description names both the field and the method, so a failed lookup reports both
        // uses of the view.
        view = Utils.findRequiredView(source, R.id.restartBtn, "field 'restartBtn' and method 'onViewClicked'");
        target.restartBtn = Utils.castView(view, R.id.restartBtn, "field 'restartBtn'", ImageView.class);
        restartBtnView = view;
        // Every button passes the clicked view to the same onViewClicked, which chooses the action
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onViewClicked'");
        target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", ImageView.class);
        startBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", ImageView.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tryBtn, "field 'tryBtn' and method 'onViewClicked'");
        target.tryBtn = Utils.castView(view, R.id.tryBtn, "field 'tryBtn'", Button.class);
        tryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        // The back button is type-checked but not stored on the target; only backBtnView and its
        // listener keep it.
        ImageView backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The status text is display-only and is bound last, after all listeners are set.
        target.status = Utils.castView(Utils.findRequiredView(source, R.id.status, "field 'status'"), R.id.status, "field 'status'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
