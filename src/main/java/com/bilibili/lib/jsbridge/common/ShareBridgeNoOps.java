/*
 * Static share entry points that take the same arguments as the behavior's shareToTarget and
 * shareQuickWord but do nothing, ignoring the behavior passed in.
 */
package com.bilibili.lib.jsbridge.common;

public final class ShareBridgeNoOps {
    public static void shareToTarget(BiliJsBridgeCallHandlerShareV2.IJsBridgeShareBehavior behavior, String onShareCallbackId, String callbackId, String target, String json) {
        // do nothing
    }

    public static void shareQuickWord(BiliJsBridgeCallHandlerShareV2.IJsBridgeShareBehavior behavior, String onShareCallbackId, String json) {
        // do nothing
    }
}
