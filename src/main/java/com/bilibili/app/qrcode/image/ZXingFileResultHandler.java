/*
 * Bolts continuation used by ZXingImageDecode.decodeAsync(String). It passes the finished decode
 * task and the captured callback to onFileDecodeComplete, which notifies the callback, and then
 * returns null.
 */
package com.bilibili.app.qrcode.image;

import bolts.Continuation;
import bolts.Task;

public final class ZXingFileResultHandler implements Continuation {
    public final ZXingImageDecode decoder;
    public final ImageDecode.Callback callback;

    public ZXingFileResultHandler(ZXingImageDecode zXingImageDecode, ImageDecode.Callback callback) {
        this.decoder = zXingImageDecode;
        this.callback = callback;
    }

    @Override
    public final Object then(Task task) {
        decoder.onFileDecodeComplete(callback, task);

        return null;
    }
}
