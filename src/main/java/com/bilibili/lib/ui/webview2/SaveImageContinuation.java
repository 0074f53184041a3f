/*
 * Connects an image-save task to a router callback: when the task completes, both go to
 * Routers.saveImageDone.
 */
package com.bilibili.lib.ui.webview2;

import bolts.Continuation;
import bolts.Task;

import com.bilibili.lib.router.Action;

/*
 * 保存图片任务完成后，转交给 Routers 回调
 */
public final class SaveImageContinuation implements Continuation {
    public final Action.Callback callback;

    public SaveImageContinuation(Action.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final Object then(Task task) throws Exception {
        Routers.saveImageDone(this.callback, task);
        return null;
    }
}
