/*
 * Wraps a LoadingDialogBuilder to show a modal spinner with a message and a close icon. The
 * constructor fills the builder with fixed styling. show() builds the Dialog from a layout on its
 * first call and reuses it after that, while dismiss() drops it so the next show() rebuilds it.
 * The close icon notifies the OnCloseListener and then calls dismiss(). Back presses and outside
 * taps do not close the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.widget.loading.LoadingDialogBuilder;
import app.res.widget.loading.LoadingParams;
import app.res.widget.loading.LoadingStyle;

import com.my.mp3tools.R;
import com.my.mylib.view.zloading.ZLoadingTextView;
import com.my.mylib.view.zloading.ZLoadingView;

public class LoadingDialog {

    //加载中圆形菊花
    public LoadingDialogBuilder builder;
    /**
     * Notified only when the user taps the close icon, not on a direct dismiss() call.
     */
    public LoadingDialog.OnCloseListener listener;

    public LoadingDialog(Context context, String msg, LoadingDialog.OnCloseListener listener) {
        this.listener = listener;
        builder = new LoadingDialogBuilder(context);
        builder.loadingStyle = LoadingStyle.CIRCLE_CLOCK;
        builder.color = Color.parseColor("#ff535b");//设置颜色
        builder.text = msg;   //文本内容
        builder.textSize = 16f;  //文本尺寸
        builder.speed = 0.5f;   //加载控件速度
        builder.cancelable = false;  //展示时触发back键对话框是否消失
        // The alpha byte cc (204 of 255) later sets the opacity of the layout background.
        builder.backgroundColor = Color.parseColor("#cc111111");
        // Runs when the close icon is tapped. It notifies listener first, then tears the dialog
        // down so the next show() builds a fresh one.
        builder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.this.listener.onClose();
                LoadingDialog.this.dismiss();
            }
        };
        builder.canceledOnTouchOutside = false;
        builder.cancelable = false;
        builder.textColor = Color.parseColor("#ffffff");
    }

    public interface OnCloseListener {
        void onClose();
    }

    public void dismiss() {
        if (builder.dialog != null) {
            builder.dialog.dismiss();
        }
        // Clearing the reference even when it is already null makes the next show() take the build
        // path.
        builder.dialog = null;
    }

    public void show() {
        // A kept dialog is shown again unchanged. Builder changes made after the first show() take
        // effect only after a dismiss().
        if (builder.dialog != null) {
            builder.dialog.show();
        } else {
            Context context = builder.contextRef.get();
            // If contextRef yields null, show() fails with a RuntimeException instead of building
            // a dialog.
            if (context == null) throw new RuntimeException("Context is null...");
            if (builder.dialog != null) {
                builder.dialog.cancel();
                builder.dialog = null;
            }
            builder.dialog = new Dialog(builder.contextRef.get(), builder.theme);

            final Context goContext = builder.contextRef.get();
            if (goContext == null) throw new RuntimeException("Context is null...");
            final View vLayout = View.inflate(builder.contextRef.get(), R.layout.layout_loading_cycle, null);
            LinearLayout linearLayout = (LinearLayout) vLayout.findViewById(R.id.ll_bg);
            //设置背景
            if (builder.backgroundColor != -1) {
                Drawable gd = linearLayout.getBackground();
                if(gd!=null) {
                    int alpha = Color.alpha(builder.backgroundColor);
                    gd.setAlpha(alpha);
                    gd.setColorFilter(builder.backgroundColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
            ZLoadingView mLoadingCircle = (ZLoadingView) vLayout.findViewById(R.id.loading_circle);
            ZLoadingTextView mLoadingText = (ZLoadingTextView) vLayout.findViewById(R.id.loading_text);
            TextView mLoadingDescText = (TextView) vLayout.findViewById(R.id.tv_desc);
            ImageView mLoadingClose = (ImageView) vLayout.findViewById(R.id.iv_close);

            // A positive textSize with non-empty text uses the plain description TextView at that
            // size. Non-empty text with a textSize of zero or less uses the animated
            // ZLoadingTextView instead, and empty text shows neither. With the constructor's 16f,
            // the first branch applies. A textColor of -1 falls back to the spinner colour.
            if (builder.textSize > 0 && !TextUtils.isEmpty(builder.text)) {
                mLoadingDescText.setVisibility(View.VISIBLE);
                mLoadingDescText.setText(builder.text);
                mLoadingDescText.setTextSize(builder.textSize);
                mLoadingDescText.setTextColor(builder.textColor == -1 ? builder.color : builder.textColor);
            } else if (!TextUtils.isEmpty(builder.text)) {
                mLoadingText.setVisibility(View.VISIBLE);
                mLoadingText.setText(builder.text);
                mLoadingText.setColorFilter(builder.textColor == -1 ? builder.color : builder.textColor, PorterDuff.Mode.SRC_ATOP);
            }

            //设置加载控件风格
            mLoadingCircle.setLoadingBuilder(builder.loadingStyle);
            // The style is applied first and loadingParams is read afterwards; it is adjusted only
            // when present.
            LoadingParams loadingParams = mLoadingCircle.loadingParams;
            if (loadingParams != null) {
                // Non-positive speeds fall back to 1.0, while the constructor's 0.5 is passed
                // through unchanged.
                if (builder.speed <= 0) {
                    loadingParams.speed = 1.0;
                } else {
                    loadingParams.speed = builder.speed;
                }
            }
            mLoadingCircle.setColorFilter(builder.color, PorterDuff.Mode.SRC_ATOP);

            builder.dialog.setContentView(vLayout);
            builder.dialog.setCancelable(builder.cancelable);
            builder.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            // While both cancelable and outside-touch cancelling are false, this icon is the only
            // built-in way to close the dialog.
            mLoadingClose.setOnClickListener(builder.clickListener);

            builder.dialog.show();
        }
    }
}
