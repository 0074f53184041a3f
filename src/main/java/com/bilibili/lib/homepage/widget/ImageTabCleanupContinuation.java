/*
 * When the bolts task it is chained to completes, this continuation hands the stored tab view,
 * page and listener, plus the finished task, to ImageTabView.onActiveImageLoaded. It returns null,
 * so any task that chains after it gets a null result.
 */
package com.bilibili.lib.homepage.widget;

import bolts.Continuation;
import bolts.Task;

import com.bilibili.lib.homepage.startdust.secondary.SecondaryPageExtension;

public final class ImageTabCleanupContinuation implements Continuation {
    public final ImageTabView tabView;
    public final SecondaryPageExtension page;
    public final ImageTabView.IDeleteFileListener listener;

    public ImageTabCleanupContinuation(ImageTabView tabView, SecondaryPageExtension page, ImageTabView.IDeleteFileListener listener) {
        this.tabView = tabView;
        this.page = page;
        this.listener = listener;
    }

    @Override
    public final Object then(Task task) {
        this.tabView.onActiveImageLoaded(this.page, this.listener, task);
        return null;
    }
}
