/*
 * Default bodies for ToastViewable: showPairToast reads the view's toast offset and passes its
 * first and second values to ToastUtilV2Kt.sendTaskReward; isHandled always reports false.
 */
package cn.dravanor.paging;

import androidx.annotation.CallSuper;

import cn.dravanor.utils.ToastUtilV2Kt;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

/**
 * Default behaviour for {@link ToastViewable} methods.
 */
public final class ToastHelper2 {
    @CallSuper
    public static void showPairToast(ToastViewable view, JSONObject payload) {
        Pair<Integer, Integer> offset = view.getToastOffset();
        ToastUtilV2Kt.sendTaskReward(offset.getFirst(), offset.getSecond());
    }

    public static boolean isHandled(ToastViewable view) {
        return false;
    }
}
