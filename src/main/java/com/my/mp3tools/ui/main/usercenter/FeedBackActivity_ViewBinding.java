/*
 * Binds FeedBackActivity's views from the root view. Three views are only cast and stored in the
 * activity. The picture view, the submit view, the back view and the three tag views each get a
 * DebouncingOnClickListener that forwards the click to the activity's onClick. Those six
 * click-bound views are also kept in this object's fields. Each description string names the field
 * or method in the exception that Utils throws for a missing or mistyped view.
 */
package com.my.mp3tools.ui.main.usercenter;

import com.my.mp3tools.R;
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
        feedBackActivity.mFeedbackEt = Utils.castView(Utils.findRequiredView(view, R.id.m_feedback_et, "field 'mFeedbackEt'"), R.id.m_feedback_et, "field 'mFeedbackEt'", EditText.class);
        feedBackActivity.mMobileEt = Utils.castView(Utils.findRequiredView(view, R.id.m_mobile_et, "field 'mMobileEt'"), R.id.m_mobile_et, "field 'mMobileEt'", EditText.class);
        feedBackActivity.mPicGv = Utils.castView(Utils.findRequiredView(view, R.id.m_pic_gv, "field 'mPicGv'"), R.id.m_pic_gv, "field 'mPicGv'", GridViewForScrollView.class);
        // A single lookup serves both as the mPicIv field and as a click target, which is why the
        // description names both.
        View picIvView = Utils.findRequiredView(view, R.id.m_pic_iv, "field 'mPicIv' and method 'onClick'");
        feedBackActivity.mPicIv = Utils.castView(picIvView, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
        this.picButton = picIvView;
        // ButterKnife's debouncing listener ignores a second click that arrives before the main
        // thread re-enables clicks, so a quick double tap reaches onClick only once.
        picIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        View commitTvView = Utils.findRequiredView(view, R.id.m_commit_tv, "field 'mCommitTv' and method 'onClick'");
        feedBackActivity.mCommitTv = Utils.castView(commitTvView, R.id.m_commit_tv, "field 'mCommitTv'", TextView.class);
        this.commitView = commitTvView;
        commitTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        // The activity's onCreate calls setOnClickListener(this) on this same view after
        // ButterKnife.bind, and that later call replaces this debounced listener.
        View backButton = Utils.findRequiredView(view, R.id.back, "method 'onClick'");
        this.backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        // onClick tests only for the back, commit and picture ids, so a click on any of the three
        // tag views runs through its chain without matching a branch.
        View headerLeftView = Utils.findRequiredView(view, R.id.first_tag, "method 'onClick'");
        this.pickView = headerLeftView;
        headerLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        View rightView = Utils.findRequiredView(view, R.id.second_tag, "method 'onClick'");
        this.deleteView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onClick(view);
            }
        });
        View headerRightView = Utils.findRequiredView(view, R.id.third_tag, "method 'onClick'");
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

    /**
     * These fields hold the click-bound views; nothing in this class reads them after
     * construction.
     */
    public View picButton;
    public View commitView;
    public View backView;
    public View pickView;
    public View deleteView;
    public View extraView;
}
