/*
 * Binds HomeActivity's tab views and colors. The constructor looks up each required view in source
 * by id, casts it to its field type and assigns it to the target. It then resolves the selected
 * and unselected tab colors through the source view's context. unbind does nothing, so the fields
 * stay set.
 */
package com.my.mp3tools.ui.home;

import com.my.mp3tools.R;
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

      // findRequiredView fails with the quoted field name in its message when the id is absent
      // from the layout.
      target.mHomeImg = Utils.castView(Utils.findRequiredView(source, R.id.tab_home_img, "field 'mHomeImg'"), R.id.tab_home_img, "field 'mHomeImg'", ImageView.class);

      target.mHomeTv = Utils.castView(Utils.findRequiredView(source, R.id.tab_home_tv, "field 'mHomeTv'"), R.id.tab_home_tv, "field 'mHomeTv'", TextView.class);

      target.mWorkImg = Utils.castView(Utils.findRequiredView(source, R.id.tab_work_img, "field 'mWorkImg'"), R.id.tab_work_img, "field 'mWorkImg'", ImageView.class);

      target.mWorkTv = Utils.castView(Utils.findRequiredView(source, R.id.tab_work_tv, "field 'mWorkTv'"), R.id.tab_work_tv, "field 'mWorkTv'", TextView.class);

      target.mUserImg = Utils.castView(Utils.findRequiredView(source, R.id.tab_user_img, "field 'mUserImg'"), R.id.tab_user_img, "field 'mUserImg'", ImageView.class);

      target.mUserTv = Utils.castView(Utils.findRequiredView(source, R.id.tab_user_tv, "field 'mUserTv'"), R.id.tab_user_tv, "field 'mUserTv'", TextView.class);

      // The colors are resolved through the view's context, so they follow that context's
      // resources.
      Context context = source.getContext();
      target.mTextSelect = ContextCompat.getColor(context, R.color.tab_text_select);

      target.mTextUnselect = ContextCompat.getColor(context, R.color.tab_text_unselect);
  }

  /**
   * Nothing is released here; the bound fields keep their view references.
   */
  @Override
  public void unbind() {
  }
}
