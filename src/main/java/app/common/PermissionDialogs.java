/*
 * Static entry point that takes a callback and a dialog type; its body is empty.
 */
package app.common;

public final class PermissionDialogs {

    public static void showPermissionDialog(PermissionResultCallback listener, int type) {
    }

}
