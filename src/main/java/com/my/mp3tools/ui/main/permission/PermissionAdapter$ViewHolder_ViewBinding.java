package com.my.mp3tools.ui.main.permission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PermissionAdapter$ViewHolder_ViewBinding implements Unbinder {

	@UiThread
	public PermissionAdapter$ViewHolder_ViewBinding(PermissionAdapter.ViewHolder viewHolder, View paramView) {
		viewHolder.mPermissionTv = Utils.castView(Utils.findRequiredView(paramView, 2131296741, "field 'mPermissionTv'"),
				2131296741, "field 'mPermissionTv'", TextView.class);
		viewHolder.mTipTv = Utils.castView(Utils.findRequiredView(paramView, 2131296757, "field 'mTipTv'"),
				2131296757, "field 'mTipTv'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
