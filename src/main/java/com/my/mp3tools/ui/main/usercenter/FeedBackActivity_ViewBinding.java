package com.my.mp3tools.ui.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.mp3tools.ui.view.GridViewForScrollView;

public class FeedBackActivity_ViewBinding implements Unbinder {
    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity feedBackActivity, View view) {
        feedBackActivity.mFeedbackEt = Utils.castView(Utils.findRequiredView(view, 2131296725, "field 'mFeedbackEt'"), 2131296725, "field 'mFeedbackEt'", EditText.class);
        feedBackActivity.mMobileEt = Utils.castView(Utils.findRequiredView(view, 2131296733, "field 'mMobileEt'"), 2131296733, "field 'mMobileEt'", EditText.class);
        feedBackActivity.mPicGv = Utils.castView(Utils.findRequiredView(view, 2131296744, "field 'mPicGv'"), 2131296744, "field 'mPicGv'", GridViewForScrollView.class);
        View picIvView = Utils.findRequiredView(view, 2131296745, "field 'mPicIv' and method 'onClick'");
        feedBackActivity.mPicIv = Utils.castView(picIvView, 2131296745, "field 'mPicIv'", ImageView.class);
        this.picButton = picIvView;
        picIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        View commitTvView = Utils.findRequiredView(view, 2131296710, "field 'mCommitTv' and method 'onClick'");
        feedBackActivity.mCommitTv = Utils.castView(commitTvView, 2131296710, "field 'mCommitTv'", TextView.class);
        this.commitView = commitTvView;
        commitTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        View backButton = Utils.findRequiredView(view, 2131296382, "method 'onClick'");
        this.backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        View headerLeftView = Utils.findRequiredView(view, 2131296570, "method 'onClick'");
        this.pickView = headerLeftView;
        headerLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        View rightView = Utils.findRequiredView(view, 2131297003, "method 'onClick'");
        this.deleteView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        View headerRightView = Utils.findRequiredView(view, 2131297102, "method 'onClick'");
        this.extraView = headerRightView;
        headerRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }

    public View picButton;
    public View commitView;
    public View backView;
    public View pickView;
    public View deleteView;
    public View extraView;
}
