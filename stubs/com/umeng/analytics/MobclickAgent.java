// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): events are kept in memory and logged, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {

    /** The recorded events, "id|label", newest last. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public static int resumed;

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, "");
    }

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + "|" + label);
        Log.d("MobclickAgent", eventId + ": " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // The map becomes one label string here; the SDK keeps each key-value pair as an event
        // attribute.
        onEvent(context, eventId, String.valueOf(map));
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }

    public static void onKillProcess(Context context) {
    }

    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignOff() {
    }
}
