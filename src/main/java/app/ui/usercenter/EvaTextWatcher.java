/*
 * Mirrors the survey text box into EvaActivity.targetId on every change and shows its length
 * against 200, e.g. 57 characters display 57/200.
 */
package app.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.my.mp3tools.ui.main.usercenter.EvaActivity;

public class EvaTextWatcher implements TextWatcher{

    public final EvaActivity activity;

    public EvaTextWatcher(EvaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from mInputEt rather than s, so the watcher must be attached to that
        // field.
        activity.targetId = activity.mInputEt.getText().toString();
        activity.mLimitTv.setText(activity.targetId.length() + "/200");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
