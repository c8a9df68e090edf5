/*
 * Handles the minus button of an AddSubtractionView: lowers value by step when it is above
 * minValue, lets the validator veto the new value, then redisplays it and notifies the change
 * listener.
 */
package app.ui.stepper;

import android.view.View;

import com.my.mp3tools.ui.view.AddSubtractionView;

public final class DecreaseClickListener implements View.OnClickListener {
    public final AddSubtractionView view;

    public DecreaseClickListener(AddSubtractionView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int oldValue = view.value;

        if (view.value > view.minValue) {
            view.value -= view.step;
        }

        if (view.validator != null) {
            if (!view.validator.isAtLeastMin(view.value)) {
                view.value = oldValue;
            }
        }

        // Runs even when nothing changed, so the listener also fires at the minimum.
        view.setValue(view.value);

        if (view.changeListener != null) {
            view.changeListener.onValueChanged(view.value);
        }
    }
}
