/*
 * Packages one location fetch as a Callable so it can be run by an executor or a Task. call passes
 * the captured arguments, activity, earlier task and callback id to the handler's fetchLocation
 * and returns its result.
 */
package com.bilibili.lib.jsbridge.common;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.Callable;

import bolts.Task;

/**
 * 在后台线程取位置并回调 H5；task 为权限申请结果
 */
final class GetLocationRunnable implements Callable<Object> {

    private final BiliJsBridgeCallHandlerAbilityV2 handler;
    private final JSONObject args;
    private final Activity activity;
    /**
     * Raw Task type, so nothing here checks what result it carries before fetchLocation receives
     * it.
     */
    private final Task task;
    private final String callbackId;

    GetLocationRunnable(BiliJsBridgeCallHandlerAbilityV2 handler, JSONObject args, Activity activity, Task task, String callbackId) {
        this.handler = handler;
        this.args = args;
        this.activity = activity;
        this.task = task;
        this.callbackId = callbackId;
    }

    @Override
    public Object call() throws Exception {
        return handler.fetchLocation(args, activity, task, callbackId);
    }
}
