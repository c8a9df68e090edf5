// A stand-in for part of the customer-service chat SDK: the activity a tapped notification opens (the app's launcher activity).
package com.qiyukf.nimlib.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.nimlib.NimConfig;

public final class NotificationLauncher {
    private NotificationLauncher() {
    }

    /** The launcher activity of the app NimConfig was set up with; null before that or when it has none. */
    public static ComponentName getComponent() {
        Context context = NimConfig.getContext();
        if (context == null) {
            return null;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null ? null : launch.getComponent();
    }
}
