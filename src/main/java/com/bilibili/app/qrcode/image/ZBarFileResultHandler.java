/*
 * Bolts continuation that hands the finished task and the callback captured at construction to
 * ZBarImageDecode.runFileTaskCallback. It returns null, so the chained task carries no value.
 */
package com.bilibili.app.qrcode.image;

import bolts.Continuation;
import bolts.Task;

public final class ZBarFileResultHandler implements Continuation {
    public final ZBarImageDecode decoder;
    public final ImageDecode.Callback callback;

    public ZBarFileResultHandler(ZBarImageDecode zBarImageDecode, ImageDecode.Callback callback) {
        this.decoder = zBarImageDecode;
        this.callback = callback;
    }

    @Override
    public final Object then(Task task) {
        decoder.runFileTaskCallback(callback, task);

        return null;
    }
}
