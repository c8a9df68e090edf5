/*
 * Fills a PermissionAdapter.ViewHolder's two text views from an inflated row, failing through
 * ButterKnife's required-view lookup if either id is missing.
 */
package com.my.mp3tools.ui.main.permission;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PermissionAdapter$ViewHolder_ViewBinding implements Unbinder {

	@UiThread
	public PermissionAdapter$ViewHolder_ViewBinding(PermissionAdapter.ViewHolder viewHolder, View paramView) {
		// The lookup and the cast both use the same id and field name, so a failure reports which
		// field was involved.
		viewHolder.mPermissionTv = Utils.castView(Utils.findRequiredView(paramView, R.id.m_permission_tv, "field 'mPermissionTv'"),
				R.id.m_permission_tv, "field 'mPermissionTv'", TextView.class);
		viewHolder.mTipTv = Utils.castView(Utils.findRequiredView(paramView, R.id.m_tip_tv, "field 'mTipTv'"),
				R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
	}

	/**
	 * Does nothing, so the holder keeps its views.
	 */
	@Override
	public void unbind() {
	}
}
