/*
 * Wires UserInfoActivity's fields and click handler to views found in the given source. Each
 * required view is looked up by id and cast to the field's type. The three clickable views all
 * route clicks to target.onViewClicked, which tells them apart by view id. The description strings
 * name the field or method each lookup serves.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.my.mp3tools.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  public View backView;

  public View phoneView;

  public View saveView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    target.mUserNameEt = Utils.castView(Utils.findRequiredView(source, R.id.mUserNameEt, "field 'mUserNameEt'"), R.id.mUserNameEt, "field 'mUserNameEt'", EditText.class);
    // mPhoneEt is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.mPhoneEt, "field 'mPhoneEt' and method 'onViewClicked'");
    target.mPhoneEt = Utils.castView(view, R.id.mPhoneEt, "field 'mPhoneEt'", EditText.class);
    this.phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWxTv = Utils.castView(Utils.findRequiredView(source, R.id.mWxTv, "field 'mWxTv'"), R.id.mWxTv, "field 'mWxTv'", TextView.class);
    target.mSave = Utils.castView(Utils.findRequiredView(source, R.id.mSave, "field 'mSave'"), R.id.mSave, "field 'mSave'", TextView.class);
    // backView and saveView have no field in the activity; only this binding keeps references to
    // them.
    View view2 = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    this.backView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.saveView, "method 'onViewClicked'");
    this.saveView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
