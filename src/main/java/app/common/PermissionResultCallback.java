/*
 * Receives permission outcomes and dialog choices; the dialog listeners here pass 1 for the
 * settings path and 2 for refusal.
 */
package app.common;

import java.util.List;

public interface PermissionResultCallback {
    void onGranted(List<String> deniedList, boolean never);

    void onDenied(List<String> permissions, boolean never);

    void onDialogChoice(int newDialogChoice);
}
