/*
 * Serves as a FileSelectView icon loader that keeps a Context and a string-keyed map of
 * BitmapDrawable objects.
 */
package app.fileselect;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.my.biz.view.FileSelectView;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache implements FileSelectView.IconLoader {
    public Context context;
    /**
     * Starts empty for each new instance and is a plain HashMap with no synchronization.
     */
    public Map<String, BitmapDrawable> bitmaps = new HashMap<>();

    public BitmapCache(Context context) {
        this.context = context;
    }
}
