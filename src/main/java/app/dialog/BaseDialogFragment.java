/*
 * Base for fragment dialogs: a subclass names its layout through getLayoutRes, and this class
 * inflates it into a dialog that spans the screen width, wraps its height and has no title or
 * background. Gravity and theme default to bottom placement and the bottom-dialog style unless
 * they are passed to the two-argument constructor. onAttach stores the context that onCreateView
 * later needs for the screen width, and onCreate applies the theme before the dialog is built.
 * Touching outside or pressing back does not close the dialog, so subclasses have to dismiss it
 * themselves.
 */
package app.dialog;

import com.my.mp3tools.R;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.ScreenUtil;

/**
 * fragment dialog基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public int gravity = Gravity.BOTTOM;
    public int theme = R.style.BottomDialogFragment;
    public Context context;
    public View rootView;

    public BaseDialogFragment(int gravity, int theme) {
        this.gravity = gravity;
        this.theme = theme;
    }

    public BaseDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the theme to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // attachToRoot is false because the fragment framework adds the returned view to the
        // dialog itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);

        // 设置dialog宽度
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.gravity = gravity;
                layoutParams.width = ScreenUtil.getScreenWidth(context);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(layoutParams);
            }

            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 获取dialog布局layout
    public abstract int getLayoutRes();
}
