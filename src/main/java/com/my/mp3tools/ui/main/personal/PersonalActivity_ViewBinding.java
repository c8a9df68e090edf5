/*
 * Binds PersonalActivity's three category lists and its back view by id, and turns a row tap into
 * a detail-screen type. Each list is found as a required view, cast into its target field, kept in
 * a field here, and given an item-click listener. The back view gets a click listener that
 * forwards to target.onViewClicked.
 */
package com.my.mp3tools.ui.main.personal;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PersonalActivity_ViewBinding implements Unbinder {
    public View personalListView;
    public View useListView;
    public View deviceListView;
    public View exitButton;

    @UiThread
    public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
        View view = Utils.findRequiredView(source, R.id.m_personal_lv, "field 'mPersonalLv' and method 'OnPersonalItemClick'");
        target.mPersonalLv = Utils.castView(view, R.id.m_personal_lv, "field 'mPersonalLv'", ListView.class);
        personalListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                target.OnPersonalItemClick();
            }
        });
        // The description strings name OnUseItemClick and OnDeviceItemClick, but the listeners
        // below call target.openDetailActivity directly with an offset position.
        View useView = Utils.findRequiredView(source, R.id.m_use_lv, "field 'mUseLv' and method 'OnUseItemClick'");
        target.mUseLv = Utils.castView(useView, R.id.m_use_lv, "field 'mUseLv'",ListView.class);
        useListView = useView;
        ((AdapterView<?>) useView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Adding 1 keeps the use list away from type 0, which only the basic list opens.
                target.openDetailActivity(position + 1);
            }
        });
        View deviceView = Utils.findRequiredView(source, R.id.m_device_lv, "field 'mDeviceLv' and method 'OnDeviceItemClick'");
        target.mDeviceLv = Utils.castView(deviceView, R.id.m_device_lv, "field 'mDeviceLv'",ListView.class);
        deviceListView = deviceView;
        ((AdapterView<?>) deviceView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The offset 3 comes after the two types used by the use list. The device list's
                // single row at position 0 opens type 3, the ten-row device-property list.
                target.openDetailActivity(position + 3);
            }
        });

        View backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        exitButton = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (personalListView != null) {
            ((android.widget.AdapterView<?>) personalListView).setOnItemClickListener(null);
            personalListView = null;
        }
        if (useListView != null) {
            ((android.widget.AdapterView<?>) useListView).setOnItemClickListener(null);
            useListView = null;
        }
        if (deviceListView != null) {
            ((android.widget.AdapterView<?>) deviceListView).setOnItemClickListener(null);
            deviceListView = null;
        }
        if (exitButton != null) {
            exitButton.setOnClickListener(null);
            exitButton = null;
        }
    }
}
