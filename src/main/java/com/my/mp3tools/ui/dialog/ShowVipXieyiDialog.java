/*
 * Asks the user to confirm the membership agreement before a purchase. The close icon dismisses
 * the dialog. The confirm button calls agreeListener.onCompleted and then dismisses. The agreement
 * link opens the agreement page in WebviewActivity. Clicks arrive through
 * ShowVipXieyiDialog_ViewBinding, which sends every click to onViewClicked.
 */
package com.my.mp3tools.ui.dialog;

import com.my.mp3tools.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.mp3tools.ui.main.WebviewActivity;

import d.m.a.callback.ActionCallback;

public class ShowVipXieyiDialog extends Dialog {
    /**
     * The caller must set this before the confirm button is tapped, because it is called without a
     * null check.
     */
    public ActionCallback agreeListener;
    /**
     * Must be an Activity, because the agreement link casts it to one.
     */
    public Context context;

    public ShowVipXieyiDialog(@NonNull Context context) {
        super(context, R.style.CustomAlertDialogStyle);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_xieyi);
        // Binds against the decor view, which holds the content only after setContentView, so this
        // order is required.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @OnClick
    public void onViewClicked(View viewClick) {
        int id = viewClick.getId();
        if (id != R.id.m_cancle_iv) {
            if (id != R.id.m_sure_tv) {
                if (id == R.id.m_xieyi_tv) {
                    WebviewActivity.start((Activity) this.context, "会员协议", "http://www.vendor.example/app/default/vip-privacy/vendor/membership_agreement.html");
                    return;
                }
                return;
            }
            // The listener runs before dismiss, so it still sees the dialog showing.
            this.agreeListener.onCompleted();
            dismiss();
            return;
        }
        dismiss();
    }
}
