/*
 * Fills PermissionActivity's layout and mPermissionLv fields from the given root view, failing
 * through ButterKnife's required-view lookup if either id is missing.
 */
package com.my.mp3tools.ui.main.permission;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PermissionActivity_ViewBinding implements Unbinder {

	@UiThread
	public PermissionActivity_ViewBinding(PermissionActivity permissionActivity, View paramView) {
		// Each field is looked up by id and cast to the declared view type; a view of the wrong
		// type fails the cast check.
		permissionActivity.layout = Utils.castView(Utils.findRequiredView(paramView, R.id.layout, "field 'layout'"),
				R.id.layout, "field 'layout'", LinearLayout.class);
		permissionActivity.mPermissionLv = Utils.castView(
				Utils.findRequiredView(paramView, R.id.m_permission_lv, "field 'mPermissionLv'"), R.id.m_permission_lv, "field 'mPermissionLv'",
				ListView.class);
	}

	/**
	 * Does nothing, so the fields keep their views after unbind.
	 */
	@Override
	public void unbind() {
	}
}
