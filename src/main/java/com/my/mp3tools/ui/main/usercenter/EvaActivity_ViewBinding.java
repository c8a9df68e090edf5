/*
 * Looks up EvaActivity's rating bar, text field and limit label in the given root view and stores
 * each one, cast to its type, into the activity's public fields. Utils throws, naming the field,
 * when a view is missing or has the wrong type.
 */
package com.my.mp3tools.ui.main.usercenter;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class EvaActivity_ViewBinding implements Unbinder {
    @UiThread
    public EvaActivity_ViewBinding(EvaActivity evaActivity, View view) {
        // The description string is only used in the message of the exception that Utils raises
        // for a missing or mistyped view.
        evaActivity.mEvaStar = Utils.castView(Utils.findRequiredView(view, R.id.m_eva_star, "field 'mEvaStar'"), R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
        evaActivity.mInputEt = Utils.castView(Utils.findRequiredView(view, R.id.m_input_et, "field 'mInputEt'"), R.id.m_input_et, "field 'mInputEt'", EditText.class);
        evaActivity.mLimitTv = Utils.castView(Utils.findRequiredView(view, R.id.m_limit_tv, "field 'mLimitTv'"), R.id.m_limit_tv, "field 'mLimitTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
