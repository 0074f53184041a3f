/*
 * Base implementation whose refresh does nothing, so subclasses override only if needed.
 */
package com.bilibili.lib.homepage.badge;

import android.content.Context;

public abstract class SimpleBadgeServer implements IBadgeServer {

    @Override
    public void refresh(Context context) {
    }
}
