/*
 * A plain mutable holder of loading-dialog options whose public fields are set directly; the
 * defaults are the tools1_LoadingDialog theme, CIRCLE_CLOCK style, speed 1.0, and both cancel
 * flags true.
 */
package app.res.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.my.mp3tools.R;

import java.lang.ref.WeakReference;

// 加载对话框的参数；LoadingDialog 按这些参数建出对话框
public class LoadingDialogBuilder {
    /**
     * Held weakly, so a builder that is kept around does not keep its context alive; get() returns
     * null once that context has been collected.
     */
    public final WeakReference<Context> contextRef;
    public Dialog dialog;
    public int theme = R.style.tools1_LoadingDialog;
    public LoadingStyle loadingStyle = LoadingStyle.CIRCLE_CLOCK;
    public int color = -1;
    public String text;
    public float textSize = -1f;
    public double speed = 1.0;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public int backgroundColor = -1;
    public int textColor = -1;
    public View.OnClickListener clickListener;

    public LoadingDialogBuilder(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Same as the one-argument constructor, except that it replaces the default theme.
     */
    public LoadingDialogBuilder(Context context, int theme) {
        this(context);
        this.theme = theme;
    }
}
