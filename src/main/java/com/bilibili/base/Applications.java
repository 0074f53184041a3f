/*
 * Forwards to BiliContext, so it returns whatever application has been registered there.
 */
package com.bilibili.base;

import android.app.Application;

public class Applications {
    /** The application of this process. */
    public static Application getCurrent() {
        return BiliContext.application();
    }
}
