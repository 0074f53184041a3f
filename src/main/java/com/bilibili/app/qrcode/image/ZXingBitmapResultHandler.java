/*
 * Bolts continuation used by ZXingImageDecode.decodeAsync(Bitmap). It passes the finished decode
 * task and the captured callback to onBitmapDecodeComplete, which notifies the callback, and then
 * returns null.
 */
package com.bilibili.app.qrcode.image;

import bolts.Continuation;
import bolts.Task;

public final class ZXingBitmapResultHandler implements Continuation {
    public final ZXingImageDecode decoder;
    public final ImageDecode.Callback callback;

    public ZXingBitmapResultHandler(ZXingImageDecode zXingImageDecode, ImageDecode.Callback callback) {
        this.decoder = zXingImageDecode;
        this.callback = callback;
    }

    @Override
    public final Object then(Task task) {
        decoder.onBitmapDecodeComplete(callback, task);

        return null;
    }
}
