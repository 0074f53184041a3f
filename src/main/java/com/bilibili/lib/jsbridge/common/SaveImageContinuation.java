/*
 * Captures the arguments of a save so they outlive a preceding Task. then hands them, with that
 * completed task, to saveImageAfterPermission and returns its Void result.
 */
package com.bilibili.lib.jsbridge.common;

import bolts.Continuation;
import bolts.Task;

/**
 * 存储权限申请结束后继续保存图片
 */
final class SaveImageContinuation implements Continuation<Void, Void> {

    private final BiliJsBridgeCallHandlerAbilityV2 handler;
    private final String filePath;
    private final String photoBase64;
    private final String callbackId;

    SaveImageContinuation(BiliJsBridgeCallHandlerAbilityV2 handler, String filePath, String photoBase64, String callbackId) {
        this.handler = handler;
        this.filePath = filePath;
        this.photoBase64 = photoBase64;
        this.callbackId = callbackId;
    }

    @Override
    public Void then(Task<Void> task) throws Exception {
        // The completed task goes through whole and is not examined here.
        return handler.saveImageAfterPermission(filePath, photoBase64, callbackId, task);
    }
}
