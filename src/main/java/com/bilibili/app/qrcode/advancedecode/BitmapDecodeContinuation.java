/*
 * Bolts continuation for the bitmap path, holding the decoder and the caller's callback until the
 * decode task finishes. It then hands both to onBitmapDecodeDone and returns that method's null
 * result.
 */
package com.bilibili.app.qrcode.advancedecode;

import bolts.Continuation;
import bolts.Task;

import com.bilibili.app.qrcode.image.ImageDecode;

public final class BitmapDecodeContinuation implements Continuation {
    public final AdvanceImageDecode decoder;
    public final ImageDecode.Callback callback;

    public BitmapDecodeContinuation(AdvanceImageDecode decoder, ImageDecode.Callback callback) {
        this.decoder = decoder;
        this.callback = callback;
    }

    @Override public final Object then(Task task) {
        return decoder.onBitmapDecodeDone(callback, task);
    }
}
