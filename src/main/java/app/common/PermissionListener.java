/*
 * Forwards permission results from the f_2 callback to a PermissionResultCallback: b goes to
 * onDenied and a goes to onGranted, with the list and the flag passed through unchanged.
 */
package app.common;

import d.j.a.f_2;

import java.util.List;

public class PermissionListener implements f_2 {

    final public PermissionResultCallback listener;

    public PermissionListener(PermissionResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void b(List<String> permissions, boolean all) {
        //对应权限的onDenied()
        listener.onDenied(permissions, all);
    }

    @Override
    public void a(List<String> permissions, boolean never) {
        //对应权限的onGranted()
        listener.onGranted(permissions, never);
    }
}
