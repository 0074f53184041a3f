/*
 * Bolts continuation that hands the finished task to shareMenu.onTaskCompleted and returns null as
 * its own result.
 */
package com.bilibili.lib.biliweb.share.protocol;

import bolts.Continuation;
import bolts.Task;

public final class ShareMenuTaskContinuationC implements Continuation {
    public final WebShareMenu shareMenu;

    public ShareMenuTaskContinuationC(WebShareMenu shareMenu) {
        this.shareMenu = shareMenu;
    }

    @Override
    public final Object then(Task task) {
        shareMenu.onTaskCompleted(task);
        return null;
    }
}
