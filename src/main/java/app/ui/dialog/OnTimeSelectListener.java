/*
 * Receives the duration that TimePickerDialog computes when its confirm button is tapped.
 */
package app.ui.dialog;

// 时间选择结果（毫秒）；不关心的调用方可不实现
public interface OnTimeSelectListener {
    default void onTimeSelected(long millis) {
    }
}
