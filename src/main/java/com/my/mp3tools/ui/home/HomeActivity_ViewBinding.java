package com.my.mp3tools.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class HomeActivity_ViewBinding implements Unbinder {

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {

      target.mHomeImg = Utils.castView(Utils.findRequiredView(source, 2131297061, "field 'mHomeImg'"), 2131297061, "field 'mHomeImg'", ImageView.class);

      target.mHomeTv = Utils.castView(Utils.findRequiredView(source, 2131297062, "field 'mHomeTv'"), 2131297062, "field 'mHomeTv'", TextView.class);

      target.mWorkImg = Utils.castView(Utils.findRequiredView(source, 2131297067, "field 'mWorkImg'"), 2131297067, "field 'mWorkImg'", ImageView.class);

      target.mWorkTv = Utils.castView(Utils.findRequiredView(source, 2131297068, "field 'mWorkTv'"), 2131297068, "field 'mWorkTv'", TextView.class);

      target.mUserImg = Utils.castView(Utils.findRequiredView(source, 2131297064, "field 'mUserImg'"), 2131297064, "field 'mUserImg'", ImageView.class);

      target.mUserTv = Utils.castView(Utils.findRequiredView(source, 2131297065, "field 'mUserTv'"), 2131297065, "field 'mUserTv'", TextView.class);

      Context context = source.getContext();
      target.mTextSelect = ContextCompat.getColor(context, 2131099707);

      target.mTextUnselect = ContextCompat.getColor(context, 2131099887);
  }

  @Override
  public void unbind() {
  }
}
