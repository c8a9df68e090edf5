package com.my.mp3tools.ui.main.permission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PermissionActivity_ViewBinding implements Unbinder {

	@UiThread
	public PermissionActivity_ViewBinding(PermissionActivity permissionActivity, View paramView) {
		permissionActivity.layout = Utils.castView(Utils.findRequiredView(paramView, 2131296659, "field 'layout'"),
				2131296659, "field 'layout'", LinearLayout.class);
		permissionActivity.mPermissionLv = Utils.castView(
				Utils.findRequiredView(paramView, 2131296740, "field 'mPermissionLv'"), 2131296740, "field 'mPermissionLv'",
				ListView.class);
	}

	@Override
	public void unbind() {
	}
}
