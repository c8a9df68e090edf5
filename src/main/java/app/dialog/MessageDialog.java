/*
 * General message dialog configured through public fields before it is first shown. onCreate reads
 * those fields once to hide the title, message and buttons whose text is empty and to style the
 * positive button. Both buttons run their optional listener and then dismiss. The showPositive and
 * showNegative flags default to false and are applied last, so a button stays hidden unless its
 * flag is set, whatever its text.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media.R;

import app.util.ScreenUtil;

public class MessageDialog extends Dialog {

    /**
     * 标题布局
     */
    public RelativeLayout titleContainer;

    /**
     * 消息布局
     */
    public RelativeLayout contentContainer;

    /**
     * 标题
     */
    public TextView titleView;

    /**
     * 消息内容
     */
    public TextView messageView;

    /**
     * 分割线
     */
    public View divider;

    /**
     * 取消按钮
     */
    public TextView negativeButton;

    /**
     * 确定按钮
     */
    public TextView positiveButton;

    public CharSequence title;

    public CharSequence message;

    public CharSequence positiveText;

    public CharSequence negativeText;

    /**
     * 消息布局显示的位置，默认居中
     */
    public int messageGravity = Gravity.CENTER;

    public View.OnClickListener negativeListener, positiveListener;

    /**
     * positiveTextColor is a color resource id, not a color value; positiveBackground is a
     * drawable resource id, and 0 means none.
     */
    public int positiveTextColor, positiveBackground;

    public Context context;

    public boolean showPositive;
    public boolean showNegative;

    public MessageDialog(Context context) {
        super(context, com.my.mp3tools.R.style.CustomAlertDialogStyle);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.my.mp3tools.R.layout.dialog_message);
        // setLayout takes pixels, so the window is 30 pixels narrower than the screen, and its
        // height follows the content.
        getWindow().setLayout(ScreenUtil.getScreenWidth(context) - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleContainer = findViewById(com.my.mp3tools.R.id.title_container);
        contentContainer = findViewById(com.my.mp3tools.R.id.content_container);
        titleView = findViewById(androidx.media.R.id.title);

        // Without a title, the title bar is removed and the message area gets 30dp margins above
        // and below so it does not sit against the edges; the cast assumes its parent is a
        // LinearLayout.
        if (title == null || TextUtils.isEmpty(title.toString())) {
            titleContainer.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = ScreenUtil.dpToPx(context, 30.0F);
            layoutParams.bottomMargin = ScreenUtil.dpToPx(context, 30.0F);
            contentContainer.setLayoutParams(layoutParams);
        } else {
            titleView.setText(title);
        }

        messageView = findViewById(com.qiyukf.unicorn.R.id.message);
        if (message == null || TextUtils.isEmpty(message.toString())) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setGravity(messageGravity);
            messageView.setText(message);
        }

        divider = findViewById(com.my.mp3tools.R.id.divider);

        negativeButton = findViewById(com.my.mp3tools.R.id.negative);
        // An empty negative text hides the button and the divider between the buttons.
        if (negativeText == null || TextUtils.isEmpty(negativeText.toString())) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            negativeButton.setText(this.negativeText);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // Dismiss runs after the listener, whether or not one was set.
                dismiss();
            }
        });

        positiveButton = findViewById(com.my.mp3tools.R.id.positive);
        // 0 clears the background; otherwise the given drawable is used.
        positiveButton.setBackgroundResource(positiveBackground == 0 ? 0 : positiveBackground);
        // Example: a positiveTextColor of 0 falls back to the account_dialog_positive color
        // resource.
        positiveButton.setTextColor(ContextCompat.getColor(context, positiveTextColor == 0 ? com.my.mp3tools.R.color.account_dialog_positive : positiveTextColor));
        // A null positive text becomes an empty label.
        positiveButton.setText(positiveText == null ? "" : positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });

        // These flags are applied after the text checks and override them: a negative text with
        // showNegative false is still hidden, and either flag being off also hides the divider.
        if (!showPositive) {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (!showNegative) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }
}
