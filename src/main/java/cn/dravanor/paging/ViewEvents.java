/*
 * Only onJsonReceived must be implemented; each default method forwards to the matching
 * InteractionHelper static and passes this as the view, so changing a default's behaviour means
 * editing InteractionHelper.
 */
package cn.dravanor.paging;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

/**
 * Lifecycle and JSON response callbacks for a view. Every method except onJsonReceived goes to
 * InteractionHelper unless an implementation overrides it.
 */
public interface ViewEvents {

    default boolean isActive() {
        return InteractionHelper.isActive(this);
    }

    default void onCreated() {
        InteractionHelper.onCreated(this);
    }

    default void onDestroyed() {
        InteractionHelper.onDestroyed(this);
    }

    default void onJsonFailed(@NonNull JSONObject response) {
        InteractionHelper.handleJsonFailed(this, response);
    }

    void onJsonReceived(@NonNull JSONObject response);

    default void onPairChanged(@NonNull Pair<Integer, String> pair) {
        InteractionHelper.onPairChanged(this, pair);
    }

    default boolean isReady() {
        return InteractionHelper.isReady(this);
    }

    /**
     * The default does not keep the context; it hands it to InteractionHelper, which calls
     * LoginNavigator.showLogin with it.
     */
    default void attachContext(Context context) {
        InteractionHelper.attachContext(this, context);
    }

}
