package com.my.mp3tools.ui.main.usercenter;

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
        evaActivity.mEvaStar = Utils.castView(Utils.findRequiredView(view, 2131296723, "field 'mEvaStar'"), 2131296723, "field 'mEvaStar'", SimpleRatingBar.class);
        evaActivity.mInputEt = Utils.castView(Utils.findRequiredView(view, 2131296729, "field 'mInputEt'"), 2131296729, "field 'mInputEt'", EditText.class);
        evaActivity.mLimitTv = Utils.castView(Utils.findRequiredView(view, 2131296730, "field 'mLimitTv'"), 2131296730, "field 'mLimitTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
