/*
 * Checks a candidate millisecond value against the TimeView's range by adding the current second
 * and minute fields in milliseconds; millisecond 250 with second 3 and minute 0 gives 3250, which
 * passes isAtMostMax only when maxValue is at least 3250.
 */
package app.ui.stepper;

import com.my.mp3tools.ui.view.AddSubtractionView;
import com.my.mp3tools.ui.view.TimeView;

/**
 * 时间区间值限制验证器
 */
public class TimeLimitValidator implements AddSubtractionView.ValueValidator {
    public final TimeView view;

    public TimeLimitValidator(TimeView view) {
        this.view = view;
    }

    @Override
    public boolean isAtLeastMin(long millisecond) {
        return millisecond + 1000L * (long) view.secondView.getValue() + view.minuteView.getValue() * 60 * 1000L >= view.minValue;
    }

    @Override
    public boolean isAtMostMax(long millisecond) {
        return millisecond + 1000L * (long) view.secondView.getValue() + view.minuteView.getValue() * 60 * 1000L <= view.maxValue;
    }
}
