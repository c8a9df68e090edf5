/*
 * Holds a context and a share listener for Umeng social sharing. The listener's start, result,
 * error and cancel callbacks are all empty, so share events from any platform are received and
 * dropped.
 */
package app.common;

import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareManager {

    public Context context;
    public static ShareManager instance;
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    public ShareManager(Context context) {
        this.context = context;

    }


}
