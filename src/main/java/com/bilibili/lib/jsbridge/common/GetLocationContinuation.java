/*
 * Holds the arguments of one getLocation call so they can be used after an earlier Task finishes.
 * then forwards them, together with that finished task, to the handler's runGetLocation and
 * returns whatever it returns.
 */
package com.bilibili.lib.jsbridge.common;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import bolts.Continuation;
import bolts.Task;

/**
 * 定位权限申请结束后（无论是否授予）继续 getLocation
 */
final class GetLocationContinuation implements Continuation<Void, Object> {

    private final BiliJsBridgeCallHandlerAbilityV2 handler;
    private final JSONObject args;
    private final Activity activity;
    private final String callbackId;

    GetLocationContinuation(BiliJsBridgeCallHandlerAbilityV2 handler, JSONObject args, Activity activity, String callbackId) {
        this.handler = handler;
        this.args = args;
        this.activity = activity;
        this.callbackId = callbackId;
    }

    @Override
    public Object then(Task<Void> task) throws Exception {
        // The finished task is passed on whole, not inspected here, so runGetLocation decides what
        // its result means.
        return handler.runGetLocation(args, activity, callbackId, task);
    }
}
