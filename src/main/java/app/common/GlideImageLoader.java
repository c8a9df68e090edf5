/*
 * Adapts Glide to the UnicornImageLoader interface so that library can fetch pictures as bitmaps.
 * loadImage builds a bitmap request on the application context and hands the bitmap, or a failure,
 * back to the caller's listener from a CustomTarget. loadImageSync returns null instead of loading
 * anything. The only state shared across calls is the application context and a counter of
 * requests started.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

    /**
     * Application context taken in the constructor, so Glide.with ties requests to the application
     * rather than to an activity's lifecycle.
     */
    public Context appContext;
    public int loadCount = 0;

    public GlideImageLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String url, int width, int height) {
        return null;
    }

    @Override
    public void loadImage(String url, final int width, final int height, @Nullable final ImageLoaderListener listener) {
        int imageWidth = width;
        int imageHeight = height;
        // Any non-positive side switches both sides to Integer.MIN_VALUE, which Glide reads as
        // original size; for example, 0 by 300 loads at full size and the 300 is ignored.
        if (width <= 0 || height <= 0) {
            // 使用原始尺寸
            imageWidth = Integer.MIN_VALUE;
            imageHeight = Integer.MIN_VALUE;
        }

        loadCount++;

        RequestManager mGlideRequests = Glide.with(appContext);
        RequestBuilder<Bitmap> mGlideRequest = mGlideRequests.asBitmap();
        mGlideRequest = mGlideRequest.load(url);

        mGlideRequest.into(
                new CustomTarget<Bitmap>(imageWidth, imageHeight) {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The listener may be null, in which case the outcome is dropped; failure
                        // passes null because this callback carries no exception.
                        if (listener != null) {
                            listener.onLoadFailed(null);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (listener != null) {
                            listener.onLoadComplete(bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

}
