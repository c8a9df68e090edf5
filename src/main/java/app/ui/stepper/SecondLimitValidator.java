/*
 * Checks a candidate second value against the TimeView's range in milliseconds by adding the
 * current minute and millisecond fields; minute 1, second 5 and millisecond 0 give 65000. A
 * rejected value has no other effect.
 */
package app.ui.stepper;

import com.my.mp3tools.ui.view.AddSubtractionView;
import com.my.mp3tools.ui.view.TimeView;

/**
 * 秒钟限制校验器
 */
public class SecondLimitValidator implements AddSubtractionView.ValueValidator {
    public final TimeView view;

    public SecondLimitValidator(TimeView view) {
        this.view = view;
    }

    @Override
    public boolean isAtLeastMin(long second) {
        return second * 1000L + view.minuteView.getValue() * 60 * 1000L + (long) view.millisecondView.getValue() >= view.minValue;
    }

    @Override
    public boolean isAtMostMax(long second) {
        return second * 1000L + view.minuteView.getValue() * 60 * 1000L + (long) view.millisecondView.getValue() <= view.maxValue;
    }
}
