/*
 * Wires BindMobileActivity's four annotated views by id into its fields. Each clickable view gets
 * a debouncing listener that forwards to onViewClicked, which drops rapid repeat clicks.
 * findRequiredView throws if an id is missing from the layout, so the layout must contain all five
 * ids. unbind does nothing, so fields and listeners stay in place until the views go away.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.mp3tools.R;
import com.my.mylib.view.GradientView;

/**
 * ===============================
 * 描    述：绑定手机号
 * ===============================
 */
public class BindMobileActivity_ViewBinding implements Unbinder {
  /**
   * The code and skip views are both stored in target fields and wired for clicks. Back and submit
   * only get click listeners.
   */
  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target, View source) {
    target.mPhoneEt = Utils.castView(Utils.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'"), R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.castView(Utils.findRequiredView(source, R.id.code_et, "field 'mCodeEt'"), R.id.code_et, "field 'mCodeEt'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.code_tv, "field 'mCodeTv' and method 'onViewClicked'");
    target.mCodeTv = Utils.castView(view, R.id.code_tv, "field 'mCodeTv'", TextView.class);
    mCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'mSkipTv' and method 'onViewClicked'");
    target.mSkipTv = Utils.castView(view, R.id.skip_tv, "field 'mSkipTv'", GradientView.class);
    mSkipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    mBackView = Utils.findRequiredView(source, R.id.backImgV, "method 'onViewClicked'");
    android.view.View view1 = mBackView;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    mSubmitView = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    android.view.View view0 = mSubmitView;
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Leaves the target's fields and listeners untouched.
   */
  @Override
  @CallSuper
  public void unbind() {
  }

  /**
   * Kept views that carry listeners; nothing shown reads them after construction.
   */
  public View mCodeTvView;

  public View mSkipTvView;

  public View mBackView;

  public View mSubmitView;
}
