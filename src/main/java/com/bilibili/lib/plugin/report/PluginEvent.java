/*
 * Holds the six fields of one plugin report event and renders them either as a positional string
 * array for the reporting call or as a readable log line.
 */
package com.bilibili.lib.plugin.report;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bundle data of a plugin event.
 */
class PluginEvent {
    @NonNull
    public String sessionId;
    @NonNull
    public String pluginId;
    @NonNull
    public String eventId;
    public int code;
    @Nullable
    public String msg;
    @Nullable
    public String extra;

    public String[] asArgs() {
        // The index order is the report's field order. code becomes decimal text, and only msg and
        // extra are URI-encoded, so separators inside them cannot split the record.
        String[] args = new String[6];
        args[0] = sessionId;
        args[1] = pluginId;
        args[2] = eventId;
        args[3] = String.valueOf(code);
        args[4] = Uri.encode(msg);
        args[5] = Uri.encode(extra);
        return args;
    }

    @Override
    public String toString() {
        // [Session] Plugin [EventID-Code-Message] Extra
        return "[" + sessionId + "] " + pluginId
            + " [" + eventId + "-" + code + "-" + msg + "] " + extra;
    }
}
