// Stand-in: Chromium base logging (Cronet's base library is not available), over android.util.Log.
package org.chromium.base;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String messageTemplate, Object... args) {
        // A trailing Throwable is only a format argument here, whereas Chromium's Log passes it on
        // so its stack trace is logged.
        android.util.Log.e(tag, args.length == 0 ? messageTemplate : String.format(messageTemplate, args));
    }
}
