/*
 * Full-screen custom alert built on a platform AlertDialog. The constructor creates and shows the
 * dialog at once, swaps in a custom layout and wires the buttons, and showMessage then fills in
 * text for a one-button message. Button clicks, and the back key when cancelable is set, go to a
 * DialogAction and then to dismiss, which skips dismissal while the owning activity is finishing
 * or destroyed. A touch listener on both buttons swaps the normal and pressed icons.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.mp3tools.R;

import app.util.ScreenUtil;

public class CustomAlertDialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    public AlertDialog dialog;

    public Activity activity;

    public TextView titleView, messageView;

    public TextView cancelButton, confirmButton;

    public View divider;

    public DialogAction action;

    public TextView statusView;

    public ProgressBar smallProgress, largeProgress;

    public ImageView normalIcon, pressedIcon;

    public boolean cancelable = false;

    /**
     * Field initializers run before this body, so defaultAction already exists and replaces a null
     * action, and onClick and onKey never see a null action.
     */
    public CustomAlertDialog(DialogAction action, Activity activity) {
        this.action = action;
        this.activity = activity;
        if (this.action == null) {
            this.action = defaultAction;
        }

        dialog = new AlertDialog
                .Builder(activity, R.style.CustomAlertDialogStyle).create();
        // Showing first lets the AlertDialog build its own window content, which setContentView
        // below then replaces with the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        ScreenUtil.initScreenSize(activity);
        int[] screenSize = ScreenUtil.screenSize;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // screenSize holds width then height as filled by initScreenSize, so the window covers the
        // whole screen.
        attributes.width = screenSize[0];
        attributes.height = screenSize[1];
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_custom_alert);
        titleView = window.findViewById(R.id.title);
        divider = window.findViewById(R.id.divider);
        messageView = window.findViewById(R.id.message);
        cancelButton = window.findViewById(R.id.negative);
        confirmButton = window.findViewById(R.id.positive);
        normalIcon = window.findViewById(R.id.normal);
        pressedIcon = window.findViewById(R.id.pressed);
        smallProgress = window.findViewById(R.id.progress_small);
        statusView = window.findViewById(R.id.status);
        ProgressBar progressBar = window.findViewById(R.id.progress);
        largeProgress = window.findViewById(R.id.progress_large);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // cancelable is still false here, so the dialog itself ignores back and outside taps;
        // later changes to the field only affect onKey.
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(this);
        cancelButton.setOnTouchListener(touchListener);
        confirmButton.setOnTouchListener(touchListener);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Icons only react while the cancel button is shown, and returning false lets the
            // button still receive its click.
            if (cancelButton.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                normalIcon.setVisibility(View.GONE);
                pressedIcon.setVisibility(View.VISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                normalIcon.setVisibility(View.VISIBLE);
                pressedIcon.setVisibility(View.GONE);
            }
            return false;
        }
    };

    public DialogAction defaultAction = new DialogAction() {

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    };


    public void dismiss() {
        if (dialog == null) {
            return;
        }
        try {
            if (activity == null) {
                return;
            }
            // Dismissing a dialog whose activity is going away can throw, so this returns early
            // instead.
            if(activity.isFinishing()||activity.isDestroyed()){
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void showMessage(String message, String buttonText) {
        if (dialog == null) {
            return;
        }
        // A null buttonText hides the confirm button and leaves a message with no buttons; the
        // cancel button is hidden in either case.
        if (buttonText != null) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(buttonText);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        cancelButton.setVisibility(View.GONE);
        normalIcon.setVisibility(View.GONE);
        confirmButton.setBackgroundResource(R.drawable.account_btn_confirm);
        messageView.setText(message);
        try {
            // Re-shows the dialog if dismiss ran earlier; any exception from show is swallowed.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    public interface DialogAction {

        void onConfirm();

        void onCancel();
    }

    @Override
    public void onClick(View view) {

        // Each button runs its action first and then dismisses, so the action sees the dialog
        // still open.
        if (view == confirmButton) {
            action.onConfirm();
            dismiss();
        }

        if (view == cancelButton) {
            action.onCancel();
            dismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Repeats are ignored. If the field is true, back calls onCancel, dismisses and is
            // consumed; otherwise returning false leaves the key to the dialog, which was made
            // non-cancelable at construction.
            if (cancelable) {
                action.onCancel();
                dismiss();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
