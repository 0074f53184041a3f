/*
 * Reads the debuggable flag from the application info; when no application is available, debug
 * behaviour stays off.
 */
package tv.danmaku.android.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.bilibili.base.BiliContext;

/** Debug-only behaviour is on in debuggable builds. */
public class DebugSwitch {
    public static boolean isEnabled() {
        Application app = BiliContext.application();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
