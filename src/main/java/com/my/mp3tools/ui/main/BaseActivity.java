/*
 * Base activity that keeps its screens in portrait and gives them shared helpers: status bar setup
 * through h_2, a title setter, a reusable custom toast, dismissal of a loading dialog and text
 * copying through PlayerHelper. mHandler shows a long system toast for messages with what == 1,
 * with the text taken from msg.obj. Subclasses call these helpers from their own lifecycle
 * methods, for example initStatusBar and setTitleText right after setContentView.
 */
package com.my.mp3tools.ui.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media.R;

import d.i.a.c_2;
import d.i.a.h_2;
import app.core.common.ui.PlayerHelper;
import app.core.common.ui.ViewListener;
import app.dialog.LoadingDialog;
import app.util.StringUtils;

public class BaseActivity extends AppCompatActivity  implements ViewListener {
    public Toast mToast;
    public TextView mToastTv;
    public ImageView mToastIcon;
    public LoadingDialog mLoadingDialog;
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(BaseActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
            // Returning false lets the Handler's own handleMessage still run after this callback.
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //固定方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * This class only dismisses mLoadingDialog and never creates it, so the call does nothing
     * while the field is null; the dismiss is posted to the UI thread, so it can be called from
     * any thread.
     */
    public void hideLoading() {
        if (mLoadingDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                }
            });

        }
    }

    public void initStatusBar(View view,boolean isDarkFont){
        h_2 statusBar = h_2.m(this);
        // 传入顶部视图时记录到状态栏参数中
        if (view != null) {
            // When a top view is given, r is raised from 0 to 1 and the view and flag f are stored
            // in the params object l; the two calls with isDarkFont and 0.2f follow, and e() comes
            // last, after all the settings.
            if (statusBar.r == 0) {
                statusBar.r = 1;
            }
            c_2 barParams = statusBar.l;
            barParams.j = view;
            barParams.f = true;
        }
        statusBar.k(isDarkFont,0.2f);
        statusBar.g(isDarkFont,0.2f);
        statusBar.e();
    }
    public void setTitleText(String titleText) {
        TextView mTitle = (TextView) findViewById(R.id.title);
        // Layouts without a title view are left unchanged.
        if (mTitle != null) {
            mTitle.setText(titleText);
        }
    }

    public void showToast(final String content) {
        // Null or empty text shows nothing.
        if (StringUtils.isEmptyString(content)) {
            return;
        }
        // The toast and its view are built once and reused, so repeated calls replace the text
        // instead of creating new toasts.
        if (mToast == null) {
            mToast = new Toast(this);
            View contentView = LayoutInflater.from(BaseActivity.this)
                    .inflate(com.my.mp3tools.R.layout.toast_content_lay, null);
            mToastTv = contentView.findViewById(R.id.text);
            mToast.setView(contentView);
            mToastIcon = contentView.findViewById(R.id.icon);
            // The offset is -100 dp turned into pixels, e.g. -200 px at density 2.0.
            mToast.setGravity(Gravity.CENTER, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -100,
                    getResources()
                            .getDisplayMetrics()));
        }
        mToastIcon.setBackgroundResource(com.my.mp3tools.R.drawable.icon_toast);
        mToastTv.setText(content);
        mToast.show();

    }
    @Override
    public void copyText(CharSequence charSequence) {
        PlayerHelper.copyText(this,charSequence);
    }
}
