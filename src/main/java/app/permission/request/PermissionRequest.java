/*
 * Rebuilds a permission request from a Bundle: permissions, request code, button ids and rationale
 * text, each read under a fixed key.
 */
package app.permission.request;

import android.os.Bundle;

public class PermissionRequest {
    public String[] permissions;
    public int requestCode;
    public int positiveButton;
    public int negativeButton;
    public String rationaleMessage;

    /**
     * A missing int key reads as 0 and a missing string or array key as null, so permissions is
     * null when the bundle lacks it.
     */
    public PermissionRequest(Bundle data) {
        this.positiveButton = data.getInt("positiveButton");
        this.negativeButton = data.getInt("negativeButton");
        this.rationaleMessage = data.getString("rationaleMsg");
        this.requestCode = data.getInt("requestCode");
        this.permissions = data.getStringArray("permissions");
    }
}
