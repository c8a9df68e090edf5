/*
 * Shows a non-cancelable message dialog. Its title, message and confirm text are read from public
 * fields only in onCreate, so they must be set before the first show. An empty title or message
 * leaves an invisible placeholder, while empty confirm text removes the button from the layout.
 * The icon follows setIconStyle, and both close and confirm dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ScreenUtil;
import app.util.StringUtils;

import com.my.mp3tools.R;

/**
 * 提示对话框
 *
 */
public class TipDialog extends Dialog implements View.OnClickListener{
    public TextView messageView;
    public TextView titleTextView, confirmView, cancelView;
    public ImageView closeView;
    public String title = null, message = null, confirmText = null;
    public Context context;
    public int iconRes = R.mipmap.islamic_zone_info_outline;
    public TipDialog(Context context) {
        super(context, R.style.InputDialog);
        this.context = context;
    }

    /**
     * Returns this for chaining. true picks the green icon and false the default one; a null
     * Boolean throws when unboxed.
     */
    public TipDialog setIconStyle(Boolean isSuccess) {
        if (isSuccess) {
            iconRes = R.mipmap.islamic_zone_infooutline_green;
        } else {
            iconRes = R.mipmap.islamic_zone_info_outline;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.confirm_button:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        setCancelable(false);
        // The width is the screen width less 70dp, and the height wraps the content.
        getWindow().setLayout(ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(70), WindowManager.LayoutParams.WRAP_CONTENT);

        titleTextView = findViewById(R.id.tv_title);
        if (StringUtils.isEmptyString(title)) {
            // INVISIBLE keeps the title's space in the layout, unlike the GONE used for the
            // confirm button below.
            titleTextView.setVisibility(View.INVISIBLE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        closeView = findViewById(R.id.iv_close);
        messageView = findViewById(R.id.message_textview);
        if (StringUtils.isEmptyString(message)) {
            messageView.setVisibility(View.INVISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        confirmView = findViewById(R.id.confirm_button);
        if (StringUtils.isEmptyString(confirmText)) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(confirmText);
        }

        cancelView = findViewById(R.id.negative_button);
        if (StringUtils.isEmptyString(null)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(null);
        }

        RelativeLayout titleLayout = findViewById(R.id.title_layout);
        ImageView iconView = findViewById(R.id.iv_icon);
        // iconRes is applied only here, so setIconStyle must be called before the dialog is first
        // shown.
        iconView.setImageResource(iconRes);

        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // A listener is attached, but onClick has no case for the negative button, so a tap on it
        // does nothing.
        cancelView.setOnClickListener(this);
    }
}
