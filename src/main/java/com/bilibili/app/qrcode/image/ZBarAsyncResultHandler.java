/*
 * Bolts continuation that passes the finished task and the callback captured at construction to
 * ZBarImageDecode.runBitmapTaskCallback. It then returns null, so the continuation task carries no
 * value.
 */
package com.bilibili.app.qrcode.image;

import bolts.Continuation;
import bolts.Task;

public final class ZBarAsyncResultHandler implements Continuation {
    public final ZBarImageDecode decoder;
    public final ImageDecode.Callback callback;

    public ZBarAsyncResultHandler(ZBarImageDecode zBarImageDecode, ImageDecode.Callback callback) {
        this.decoder = zBarImageDecode;
        this.callback = callback;
    }

    @Override
    public final Object then(Task task) {
        decoder.runBitmapTaskCallback(callback, task);

        return null;
    }
}
