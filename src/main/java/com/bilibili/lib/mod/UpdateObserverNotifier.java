/*
 * Static entry points that report an update's outcome to an observer as an error, a success or a
 * skip; each method body is empty, so calls change nothing.
 */
package com.bilibili.lib.mod;

import com.bilibili.lib.mod.request.ModUpdateRequest;

public final class UpdateObserverNotifier {
    public static void onUpdateError(ModResourceClient.OnUpdateObserver updateObserver, ModUpdateRequest request, ModErrorInfo errorInfo){
    }

    public static void onUpdateSuccess(ModResourceClient.OnUpdateObserver updateObserver, String modName, String versionName) {
    }

    public static void onUpdateSkipped(ModResourceClient.OnUpdateObserver updateObserver, String modName, String versionName) {
    }
}
