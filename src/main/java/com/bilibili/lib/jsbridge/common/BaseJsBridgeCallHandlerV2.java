/*
 * Base for JS bridge call handlers that delegate to an optional behavior object. The handler
 * counts as destroyed once the behavior is missing, the behavior reports it is destroyed, or the
 * superclass does. release releases the behavior and drops the reference.
 */
package com.bilibili.lib.jsbridge.common;

import androidx.annotation.Nullable;

import com.bilibili.common.webview.js.JsBridgeCallHandlerV2;

public abstract class BaseJsBridgeCallHandlerV2<T extends IJsBridgeBehavior>
        extends JsBridgeCallHandlerV2 {

    @Nullable
    private T mJBBehavior;

    public BaseJsBridgeCallHandlerV2(@Nullable T JBBehavior) {
        mJBBehavior = JBBehavior;
    }

    @Nullable
    public T getJBBehavior() {
        return mJBBehavior;
    }

    @Override
    public boolean isDestroyed() {
        // A handler built with null, or one that has been released, always reports that it is
        // destroyed.
        return mJBBehavior == null || mJBBehavior.isDestroyed() || super.isDestroyed();
    }

    @Override
    protected void release() {
        // The null check makes a second release do nothing.
        if (mJBBehavior != null) {
            mJBBehavior.release();
            mJBBehavior = null;
        }
    }

    public void setJsBridgeBehavior(@Nullable T JBBehavior) {
        // Does not release the previous behavior, and attaching a new one after release makes
        // isDestroyed depend on it again.
        mJBBehavior = JBBehavior;
    }
}
