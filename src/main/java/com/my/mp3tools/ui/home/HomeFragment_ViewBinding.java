package com.my.mp3tools.ui.home;

import android.view.View;

import androidx.annotation.UiThread;

import bindings.support.ButterKnifeUtils;
import bindings.support.ClickAction;

import butterknife.Unbinder;

public class HomeFragment_ViewBinding implements Unbinder {

  public View secondToolView;
  public View thirdToolView;
  public View videoExtractView;
  public View firstToolView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {

      View view;
      view = ButterKnifeUtils.findRequiredView(source, 2131296781, "method 'onClick'");

      secondToolView = view;
      view.setOnClickListener(new ClickAction() {
			@Override
			public void doClick(View clicked) {
        target.onClick(clicked);
			}
      });

      view = ButterKnifeUtils.findRequiredView(source, 2131296783, "method 'onClick'");

      thirdToolView = view;
      view.setOnClickListener(new ClickAction() {
			@Override
			public void doClick(View clicked) {
        target.onClick(clicked);
			}
      });

      view = ButterKnifeUtils.findRequiredView(source, 2131296782, "method 'onClick'");

      videoExtractView = view;
      view.setOnClickListener(new ClickAction() {
			@Override
			public void doClick(View clicked) {
        target.onClick(clicked);
			}
      });

      view = ButterKnifeUtils.findRequiredView(source, 2131296779, "method 'onClick'");

      firstToolView = view;
      view.setOnClickListener(new ClickAction() {
			@Override
			public void doClick(View clicked) {
        target.onClick(clicked);
			}
      });
  }

  @Override
  public void unbind() {
  }
}
