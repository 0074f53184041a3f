/*
 * A final class that cannot be instantiated, since its only constructor is private.
 */
package tv.danmaku.android.log;

public final class LogUtils {

    private LogUtils() {
        // forbid
    }
}
