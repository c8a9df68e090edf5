package com.my.mp3tools.ui.main.permission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;

import b.b.c_2;

import butterknife.Unbinder;

public class PermissionActivity_ViewBinding implements Unbinder {

	@UiThread
	public PermissionActivity_ViewBinding(PermissionActivity permissionActivity, View paramView) {
		permissionActivity.layout = c_2.a(c_2.b(paramView, 2131296659, "field 'layout'"),
				2131296659, "field 'layout'", LinearLayout.class);
		permissionActivity.mPermissionLv = c_2.a(
				c_2.b(paramView, 2131296740, "field 'mPermissionLv'"), 2131296740, "field 'mPermissionLv'",
				ListView.class);
	}
}
