/*
 * Runs MainActivity.verifyTokenSafely as a raw Callable and always returns null, so callers get no
 * value from it.
 */
package cn.dravanor.activity;

import java.util.concurrent.Callable;

public final class MainActivityCallable implements Callable {
    public final MainActivity activity;

    public MainActivityCallable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        activity.verifyTokenSafely();
        return null;
    }
}
