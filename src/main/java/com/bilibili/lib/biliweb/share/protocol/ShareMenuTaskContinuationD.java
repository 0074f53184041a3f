/*
 * Bolts continuation that hands the finished task to shareMenu.onPermissionResult and returns null
 * as its own result.
 */
package com.bilibili.lib.biliweb.share.protocol;

import bolts.Continuation;
import bolts.Task;

public final class ShareMenuTaskContinuationD implements Continuation {
    public final WebShareMenu shareMenu;

    public ShareMenuTaskContinuationD(WebShareMenu shareMenu) {
        this.shareMenu = shareMenu;
    }

    @Override
    public final Object then(Task task) {
        shareMenu.onPermissionResult(task);
        return null;
    }
}
