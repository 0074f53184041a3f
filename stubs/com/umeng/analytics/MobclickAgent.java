// Stand-in for the Umeng analytics SDK (not on Maven Central): events are kept in memory only, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /**
     * Labels and maps, here and in the overloads below, are dropped and only the event id is
     * stored, whereas the SDK records them with the event.
     */
    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(eventId);
    }

    public static void reportError(Context context, String error) {
        events.add("error");
    }

    public static void reportError(Context context, Throwable error) {
        events.add("error");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
