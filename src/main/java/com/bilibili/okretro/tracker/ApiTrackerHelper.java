/*
 * Static reporting hooks for requests, responses, errors and exceptions, each taking a tracker
 * with details such as query, path, cost and the error. Because the bodies are empty, any argument
 * values, including null, are accepted and discarded.
 */
package com.bilibili.okretro.tracker;

// Tracking hooks; all of them are no-ops.
public final class ApiTrackerHelper {

    @Deprecated
    public static void trackRequest(ApiTracker tracker, String query, String path) {
    }

    public static void trackResponse(ApiTracker tracker, String query, String path,
                            long cost) {
    }

    public static void trackError(ApiTracker tracker, long cost, int errorType,
                           String query, String path, String errString, Throwable error) {
    }

    @Deprecated
    public static void trackErrorLegacy(ApiTracker tracker, long cost, int errorCode, String query,
                                        Throwable error) {
    }

    public static void trackException(ApiTracker tracker, long cost, int type, Throwable error) {
    }
}
