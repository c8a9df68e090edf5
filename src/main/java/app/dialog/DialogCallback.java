/*
 * Two-outcome callback invoked by the click listeners in this package.
 */
package app.dialog;

public interface DialogCallback {
    void onNegative();
    void onPositive();
}
