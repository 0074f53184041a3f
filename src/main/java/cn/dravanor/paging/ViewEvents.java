package cn.dravanor.paging;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

/**
 * Lifecycle and JSON response callbacks for a view. InteractionHelper holds default bodies for
 * several of them.
 */
public interface ViewEvents {

    boolean isActive();

    void onCreated();

    void onDestroyed();

    void onJsonFailed(@NonNull JSONObject response);

    void onJsonReceived(@NonNull JSONObject response);

    /**
     * Note the pair here is Integer and String, unlike the Integer pair used for toast offsets.
     */
    void onPairChanged(@NonNull Pair<Integer, String> pair);

    boolean isReady();

    void attachContext(Context context);

}
