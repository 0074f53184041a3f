/*
 * Packages one image save as a Callable for running off the calling thread. call passes the file
 * path, base64 data, earlier task and callback id to the handler's saveImage in that order.
 */
package com.bilibili.lib.jsbridge.common;

import java.util.concurrent.Callable;

import bolts.Task;

/**
 * 在后台线程保存图片并回调 H5；task 为权限申请结果
 */
final class SaveImageRunnable implements Callable<Void> {

    private final BiliJsBridgeCallHandlerAbilityV2 handler;
    private final String filePath;
    private final String photoBase64;
    /**
     * Raw Task type, so no result type is checked before it reaches saveImage.
     */
    private final Task task;
    private final String callbackId;

    SaveImageRunnable(BiliJsBridgeCallHandlerAbilityV2 handler, String filePath, String photoBase64, Task task, String callbackId) {
        this.handler = handler;
        this.filePath = filePath;
        this.photoBase64 = photoBase64;
        this.task = task;
        this.callbackId = callbackId;
    }

    @Override
    public Void call() throws Exception {
        return handler.saveImage(filePath, photoBase64, task, callbackId);
    }
}
