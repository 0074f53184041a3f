package com.bilibili.lib.biliweb;

import bolts.Continuation;
import bolts.Task;

/**
 * Bolts continuation that passes the finished task to chromeClient.showCameraPermissionToast
 * and always returns null.
 */
public final class ImgChooserContinuation implements Continuation {
    public final BiliBaseImgChooserChromeClient chromeClient;

    public ImgChooserContinuation(BiliBaseImgChooserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final Object then(Task task) throws Exception {
        chromeClient.showCameraPermissionToast(task);
        return null;
    }
}
