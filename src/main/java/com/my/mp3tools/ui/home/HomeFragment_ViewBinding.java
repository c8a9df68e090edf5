/*
 * Wires HomeFragment's four menu buttons. The constructor finds each required view by id, keeps it
 * in a field and sets a debouncing listener that forwards the click to the fragment's onClick.
 * That method tells the buttons apart by view id.
 */
package com.my.mp3tools.ui.home;

import com.my.mp3tools.R;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

public class HomeFragment_ViewBinding implements Unbinder {

  public View secondToolView;
  public View thirdToolView;
  public View videoExtractView;
  public View firstToolView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {

      View view;
      view = Utils.findRequiredView(source, R.id.menu_cut, "method 'onClick'");

      secondToolView = view;
      // DebouncingOnClickListener drops clicks that follow too closely, so a fast double tap opens
      // a tool only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
        target.onClick(clicked);
			}
      });

      view = Utils.findRequiredView(source, R.id.menu_format, "method 'onClick'");

      thirdToolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
        target.onClick(clicked);
			}
      });

      view = Utils.findRequiredView(source, R.id.menu_extract, "method 'onClick'");

      videoExtractView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
        target.onClick(clicked);
			}
      });

      view = Utils.findRequiredView(source, R.id.menu_concat, "method 'onClick'");

      firstToolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
        target.onClick(clicked);
			}
      });
  }

  /**
   * Leaves the listeners and stored views in place; nothing is detached.
   */
  @Override
  public void unbind() {
  }
}
