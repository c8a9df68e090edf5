// Stand-in for XXPermissions' headless request fragment (com.hjq.permissions.PermissionFragment): asks Android
// for the runtime permissions (and opens the all-files-access settings page for MANAGE_EXTERNAL_STORAGE),
// then reports through the interceptor: b = granted, d = denied, c = finished.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import d.j.a.e_2;
import d.j.a.f_2;
import d.j.a.h_2;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    public static final String REQUEST_PERMISSIONS = "request_permissions";
    public static int nextRequestCode = 1024;

    public ArrayList<String> permissions;
    public e_2 interceptor;
    public f_2 callback;
    public int requestCode;
    public boolean requested;
    public boolean reported;

    /** Starts a request for the given permissions on the activity. */
    public static void a(Activity activity, ArrayList<String> permissions, e_2 interceptor, f_2 callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(REQUEST_PERMISSIONS, permissions);
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        fragment.requestCode = nextRequestCode++ & 0xffff;
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) {
            // Back from Android's dialog or the settings page without an answer delivered here:
            // report what Android now says.
            report();
            return;
        }
        requested = true;
        if (permissions.contains(h_2.MANAGE_EXTERNAL_STORAGE)
                && !h_2.c(getActivity(), h_2.MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            try {
                startActivityForResult(intent, requestCode);
                return;
            } catch (Exception e) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), requestCode);
                return;
            }
        }
        requestRuntime();
    }

    public void requestRuntime() {
        List<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            if (!h_2.MANAGE_EXTERNAL_STORAGE.equals(permission) && !h_2.c(getActivity(), permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            report();
            return;
        }
        requestPermissions(runtime.toArray(new String[0]), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            requestRuntime();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        if (requestCode == this.requestCode) {
            report();
        }
    }

    /** Sorts the permissions into granted and denied, as Android now answers, and tells the interceptor. */
    public void report() {
        Activity activity = getActivity();
        if (activity == null || reported) {
            return;
        }
        reported = true;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (h_2.c(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            interceptor.b(activity, permissions, granted, true, callback);
        } else {
            boolean never = false;
            for (String permission : denied) {
                if (h_2.d(activity, permission)) {
                    never = true;
                    break;
                }
            }
            interceptor.d(activity, permissions, denied, never, callback);
            if (!granted.isEmpty()) {
                interceptor.b(activity, permissions, granted, false, callback);
            }
        }
        interceptor.c(activity, permissions, false, callback);
    }
}
