/*
 * Removes a chosen picture from the feedback form, dropping it from the pending pictures and the
 * path list, refreshing the adapter and making mPicIv visible again.
 */
package app.ui.usercenter;

import android.view.View;

import com.my.mp3tools.ui.adapter.PicAdapter;
import com.my.mp3tools.ui.main.usercenter.FeedBackActivity;

import d.m.a.callback.IndexCallback;

public class FeedBackPicListener implements IndexCallback {

    public final FeedBackActivity activity;

    public FeedBackPicListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public void onSelected(int position) {
        // pendingPics and picPathList are indexed alike, so both must lose the same position to
        // stay aligned.
        activity.pendingPics.remove(position);
        activity.picPathList.remove(position);
        PicAdapter picAdapter = activity.picAdapter;
        picAdapter.picList = activity.pendingPics;
        // 更新适配器
        picAdapter.notifyDataSetChanged();
        activity.mPicIv.setVisibility(View.VISIBLE);
    }
}
