/*
 * Handler that, on message 1, gives the input focus, moves the cursor to the end of its text and
 * asks the input method to show the soft keyboard; other messages get only the base handling.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.my.mylib.view.ClearEditText;

public class KeyboardHandler extends Handler {
    public final ClearEditText input;
    public final Context context;

    /**
     * The looper should be the main one, since handling a message touches views.
     */
    public KeyboardHandler(Looper looper, ClearEditText nameInput, Context context) {
        super(looper);
        this.input = nameInput;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            input.setSelection(input.getText().length());
            if (context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, 0);
            }
        }
    }
}
