/*
 * Bolts continuation for the inactive Lottie load: it holds the tab view and page extension and,
 * once the background task ends, passes the task, cast to a LottieComposition task, to
 * onInactiveImageLoaded.
 */
package com.bilibili.lib.homepage.widget;

import bolts.Continuation;
import bolts.Task;

import com.airbnb.lottie.LottieComposition;
import com.bilibili.lib.homepage.startdust.secondary.SecondaryPageExtension;

public final class InactiveLoadContinuation implements Continuation {
    public final ImageTabView imageTab;
    public final SecondaryPageExtension extension;

    public InactiveLoadContinuation(ImageTabView imageTab, SecondaryPageExtension extension) {
        this.imageTab = imageTab;
        this.extension = extension;
    }

    @Override
    public final Object then(Task task) {
        return this.imageTab.onInactiveImageLoaded(this.extension, (Task<LottieComposition>) task);
    }
}
