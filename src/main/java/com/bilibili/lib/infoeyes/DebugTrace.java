/*
 * Static logging entry points: d uses the given tag and e always uses the fixed TAG. Every call
 * ends in a log overload that returns -1 without writing anything.
 */
package com.bilibili.lib.infoeyes;

import android.util.Log;

class DebugTrace {
    private static final String TAG = "DebugTrace";
    private static final boolean DEBUG = false;
    private static final int LOG_LEVEL = Log.DEBUG;

    /**
     * DEBUG logger
     */
    public static int d(String tag, String msg) {
        return log(Log.DEBUG, tag, msg);
    }

    /**
     * ERROR logger
     */
    public static int e(String msg) {
        return log(Log.ERROR, TAG, msg);
    }

    /**
     * Builds a prefix such as "main[1]>>> " from the current thread's name and id.
     */
    public static String threadPrefix() {
        final Thread t = Thread.currentThread();
        return t.getName() + "[" + t.getId() + "]" + ">>> ";
    }

    /**
     * DEBUG logger
     */
    public static int d(String tag, String msg, Throwable t) {
        return log(Log.DEBUG, tag, msg, t);
    }

    /**
     * ERROR logger
     */
    public static int e(String msg, Throwable t) {
        return log(Log.ERROR, TAG, msg, t);
    }

    /**
     * The varargs overloads pass args on unformatted and, like the others, return -1.
     */
    public static int d(String tag, String msg, Object... args) {
        return log(Log.DEBUG, tag, msg, args);
    }

    public static int e(String msg, Object... args) {
        return log(Log.ERROR, TAG, msg, args);
    }

    protected static int log(int level, String tag, String msg) {
        return -1;
    }

    protected static int log(int level, String tag, String msg, Object... args) {
        return -1;
    }

    protected static int log(int level, String tag, String msg, Throwable t) {
        return -1;
    }
}
