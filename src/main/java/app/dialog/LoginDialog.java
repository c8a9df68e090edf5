/*
 * Centered login prompt built on BaseDialogFragment. A static factory fills in the title, body and
 * two button texts, stores the listener and shows the fragment under the tag login. onViewCreated
 * binds the views and fills them from those fields, and onClick routes each button to the listener
 * before dismissing. The confirm text goes on the second button and the cancel text on the first,
 * so going to log in calls onSecond and declining calls onFirst.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.media.R;

public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {

    public String titleText = null;
    public String contentText = null;
    public String confirmText = null;
    public String cancelText = null;

    public LoginListener listener;

    public TextView titleView, contentView, firstButton, secondButton;

    @SuppressLint("ValidFragment")
    public LoginDialog() {
        super(Gravity.CENTER, com.my.mp3tools.R.style.LoginHintDialog);
    }

    /**
     * Shows the general not-logged-in prompt; the fields are set before show because onViewCreated
     * reads them when the view is built.
     */
    public static LoginDialog showLoginHint(FragmentManager manager, LoginListener listener) {
        LoginDialog dialog = new LoginDialog();
        dialog.titleText = "温馨提示";
        dialog.contentText = "您还未登录，请使用微信、QQ快速登录。";
        dialog.confirmText = "去登录";
        dialog.cancelText = "暂不登录";
        dialog.listener = listener;
        dialog.show(manager, "login");

        return dialog;
    }

    /**
     * Same as showLoginHint except that the body says the feature needs login.
     */
    public static LoginDialog showFeatureLogin(FragmentManager manager, LoginListener listener) {
        LoginDialog dialog = new LoginDialog();
        dialog.titleText = "温馨提示";
        dialog.contentText = "您还未登录，该功能登录后方可使用。";
        dialog.confirmText = "去登录";
        dialog.cancelText = "暂不登录";
        dialog.listener = listener;
        dialog.show(manager, "login");

        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return com.my.mp3tools.R.layout.dialog_login_hint;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button dismisses without telling the listener.
            case com.my.mp3tools.R.id.cancel:
                dismiss();
                break;
            case com.my.mp3tools.R.id.second:
                if (listener != null) {
                    listener.onSecond();
                }
                dismiss();
                break;
            case com.my.mp3tools.R.id.first:
                if (listener != null) {
                    listener.onFirst();
                }
                dismiss();
                break;
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView was set by onCreateView, which runs before this method.
        super.onViewCreated(view, savedInstanceState);
        titleView = rootView.findViewById(androidx.media.R.id.title);
        contentView = rootView.findViewById(com.qiyukf.unicorn.R.id.content);
        secondButton = rootView.findViewById(com.my.mp3tools.R.id.second);
        firstButton = rootView.findViewById(com.my.mp3tools.R.id.first);
        secondButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        rootView.findViewById(com.my.mp3tools.R.id.cancel).setOnClickListener(this);

        // A null text hides its view; an empty string still shows it.
        if (titleText != null) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (contentText != null) {
            contentView.setText(contentText);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (confirmText != null) {
            secondButton.setText(confirmText);
            secondButton.setVisibility(View.VISIBLE);
        } else {
            secondButton.setVisibility(View.GONE);
        }

        if (cancelText != null) {
            firstButton.setText(cancelText);
            firstButton.setVisibility(View.VISIBLE);
        } else {
            firstButton.setVisibility(View.GONE);
        }
    }

    public interface LoginListener {
        void onFirst();

        void onSecond();
    }

}
