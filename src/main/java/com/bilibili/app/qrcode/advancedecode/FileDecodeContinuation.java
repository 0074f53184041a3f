/*
 * Bolts continuation for the file path, holding the decoder and the caller's callback until the
 * decode task finishes. It then hands both to onFileDecodeDone and returns that method's null
 * result.
 */
package com.bilibili.app.qrcode.advancedecode;

import bolts.Continuation;
import bolts.Task;

import com.bilibili.app.qrcode.image.ImageDecode;

public final class FileDecodeContinuation implements Continuation {
    public final AdvanceImageDecode decoder;
    public final ImageDecode.Callback callback;

    public FileDecodeContinuation(AdvanceImageDecode decoder, ImageDecode.Callback callback) {
        this.decoder = decoder;
        this.callback = callback;
    }

    @Override public final Object then(Task task) {
        return decoder.onFileDecodeDone(callback, task);
    }
}
