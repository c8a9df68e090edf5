/*
 * Checks a candidate minute value against the TimeView's range in milliseconds by adding the
 * current second and millisecond fields; minute 2, second 30 and millisecond 500 give 150500.
 */
package app.ui.stepper;

import com.my.mp3tools.ui.view.AddSubtractionView;
import com.my.mp3tools.ui.view.TimeView;

/**
 * 分钟限制校验器
 */
public class MinuteLimitValidator implements AddSubtractionView.ValueValidator {
    public final TimeView view;

    public MinuteLimitValidator(TimeView view) {
        this.view = view;
    }

    @Override
    public boolean isAtLeastMin(long minute) {
        return minute * 60L * 1000L + (long) view.secondView.getValue() * 1000L + (long) view.millisecondView.getValue() >= view.minValue;
    }

    @Override
    public boolean isAtMostMax(long minute) {
        boolean passed = minute * 60L * 1000L + (long) view.secondView.getValue() * 1000L + (long) view.millisecondView.getValue() <= view.maxValue;

        // Unlike the other validators, a rejected increase also sets the whole TimeView to
        // maxValue before false is returned.
        if (!passed) {
            view.setValue(view.maxValue);
        }

        return passed;
    }
}
