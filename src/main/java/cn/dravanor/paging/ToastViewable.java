package cn.dravanor.paging;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

/**
 * {@link ViewEvents} that shows a toast at an offset when a JSON response
 * is received.
 */
public interface ToastViewable extends ViewEvents {

    @Override
    boolean isActive();

    /**
     * Marked CallSuper: overrides must call the overridden method so the toast still shows.
     */
    @Override
    @CallSuper
    void onJsonReceived(@NonNull JSONObject response);

    /**
     * ToastHelper2 passes the first and second values to ToastUtilV2Kt.sendTask, in that order.
     */
    Pair<Integer, Integer> getToastOffset();
}
