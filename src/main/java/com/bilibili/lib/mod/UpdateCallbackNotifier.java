/*
 * Static forwarding points for update callbacks: a cancel query plus start, progress and finish
 * events for an update request. The query always answers false, and the event methods have empty
 * bodies.
 */
package com.bilibili.lib.mod;

import com.bilibili.lib.mod.request.ModUpdateRequest;

public final class UpdateCallbackNotifier {
    public static boolean shouldCancelUpdate(ModResourceClient.OnUpdateCallback resourceClient) {
        return false;
    }

    public static void onUpdateStart(ModResourceClient.OnUpdateCallback resourceClient, ModUpdateRequest next) {
    }

    public static void onUpdateProgress(ModResourceClient.OnUpdateCallback resourceClient, ModUpdateRequest next, ModProgress modProgress) {
    }

    public static void onUpdateFinish(ModResourceClient.OnUpdateCallback resourceClient, ModUpdateRequest next) {
    }
}
