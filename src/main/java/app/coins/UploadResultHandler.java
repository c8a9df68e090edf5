/*
 * Finishes an upload for the feedback screen by first closing the host's progress dialog. On
 * success it stores the returned URL under a preference key chosen by mode, and adds the picked
 * media to the feedback page's picture lists. On failure it shows the error message in an alert.
 */
package app.coins;

import com.my.mp3tools.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.data.PrefsStore;
import app.common.AppHelper;
import app.upload.UploadResultListener;

import com.my.biz.MyApplication;
import com.my.mp3tools.ui.main.usercenter.FeedBackActivity;

public class UploadResultHandler implements UploadResultListener {
    public final UploadHost host;
    public final String mode;
    public final UploadHost.Listener callback;
    public final Context context;


    public UploadResultHandler(UploadHost host, String mode, UploadHost.Listener callback, Context context) {
        this.host = host;
        this.mode = mode;
        this.callback = callback;
        this.context = context;
    }

    public void onUploaded(boolean success, String message, String url) {
        // host.context must be an Activity; the dialog is dismissed only while that activity is
        // still alive.
        if (!((Activity) this.host.context).isFinishing() && !((Activity) this.host.context).isDestroyed()) {
            this.host.uploader.dismiss();
        }

        if (success) {
            // Mode "mp3" maps to BackgroundMusicUrl, "png" to FeedBackUrl, and any other value to
            // RealVideoUrl.
            if (this.mode.equals("mp3")) {
                PrefsStore.getInstance();
                AppHelper.putSpValue(MyApplication.context, "BackgroundMusicUrl", url);
            } else if (this.mode.equals("png")) {
                PrefsStore.getInstance();
                AppHelper.putSpValue(MyApplication.context, "FeedBackUrl", url);
            } else {
                PrefsStore.getInstance();
                AppHelper.putSpValue(MyApplication.context, "RealVideoUrl", url);
            }

            // callback must be a PayHandler wrapping a FeedBackActivity.PicUploadCallback,
            // otherwise these casts throw ClassCastException.
            FeedBackActivity.PicUploadCallback listener = (FeedBackActivity.PicUploadCallback) ((PayHandler) this.callback).callback;
            listener.outer.pendingPics.add(listener.outer.selectedMedia.get(0).path);
            // The add-picture view is hidden once three pictures are pending.
            if (listener.outer.pendingPics.size() == 3) {
                listener.outer.mPicIv.setVisibility(View.GONE);
            }
            listener.outer.picAdapter.picList = listener.outer.pendingPics;
            listener.outer.picAdapter.notifyDataSetChanged();

            PrefsStore.getInstance();
            // Reads back the stored FeedBackUrl, which equals url only when mode is "png".
            String tempUrl = (String) AppHelper.getSpValue(MyApplication.context, "FeedBackUrl", "");
            listener.outer.picPathList.add(tempUrl);
        } else if (!((Activity) this.context).isFinishing()) {
            new AlertDialog.Builder(this.context).setTitle(null).setMessage(message)
                    .setPositiveButton(this.host.context.getString(R.string.account_dialog_ok), null).show();
        }
    }
}
