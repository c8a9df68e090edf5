package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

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
        if (width <= 0 || height <= 0) {
            // 使用原始尺寸
            imageWidth = Integer.MIN_VALUE;
            imageHeight = Integer.MIN_VALUE;
        }

        loadCount++;

        d.e.a.i_2 mGlideRequests = ((d.e.a.c_2) null).d(appContext);
        d.e.a.h_2 mGlideRequest = new d.e.a.h_2(mGlideRequests.a, mGlideRequests, Bitmap.class, mGlideRequests.b).a(((d.e.a.i_2) null).l);
        mGlideRequest.F = url;
        mGlideRequest.I = true;

        mGlideRequest.t(
                new d.e.a.q.h.c_2(imageWidth, imageHeight) {

                    @Override
                    public void d(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void e(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    public void b(@NonNull Object resource, @Nullable d.e.a.q.i.b_2 transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (listener != null) {
                            listener.onLoadComplete(bitmap);
                        }
                    }

                    @Override
                    public void g(@Nullable Drawable placeholder) {
                    }
                }, null, mGlideRequest, ((d.e.a.s.e_2) null).a);
    }

}
