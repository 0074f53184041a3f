/*
 * Exposes a static logging front end that forwards each level-named call to one shared
 * LogDispatcher, mapping it to an android.util.Log priority and to a log, logLazy, logFormat or
 * logRaw call. init turns a LogConfig into a logcat adapter and a file adapter that share one log
 * level. It keeps the file adapter in a static field so the file operations (flush, compress, roll
 * over, list, delete) can reach it. Until init has run, those file operations do nothing or return
 * null. Extra sinks can be added with addAdapter, but a later init clears them along with the old
 * adapters.
 */
package tv.danmaku.android.log;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function0;
import tv.danmaku.android.log.adapters.FileLogAdapter;
import tv.danmaku.android.log.adapters.LogcatAdapter;
import tv.danmaku.android.log.cache.DayExpiredCache;
import tv.danmaku.android.log.internal.LogDispatcher;

import static android.util.Log.ASSERT;
import static android.util.Log.DEBUG;
import static android.util.Log.ERROR;
import static android.util.Log.INFO;
import static android.util.Log.VERBOSE;
import static android.util.Log.WARN;

@SuppressWarnings("unused")
public class LogFacade {

    /**
     * The single dispatcher behind every static method; it is created once and never replaced, so
     * re-initialization only swaps the adapters it holds.
     */
    private static final LogDispatcher logger = new LogDispatcher();

    /**
     * Assigned only by init(LogConfig) and null before that, which is why each file operation
     * below checks it before delegating.
     */
    private static FileLogAdapter fileAdapter = null;

    private LogFacade() {
        // forbidden
    }

    public static void info(String msg) {
        logger.log(INFO, null, null, msg);
    }

    public static void info(String tag, String msg) {
        logger.log(INFO, tag, null, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        logger.log(INFO, tag, tr, msg);
    }

    /**
     * The first argument is sent as the message with a null tag, so info("boom", e) logs "boom"
     * untagged together with the throwable; the same pattern holds for verbose, warn, debug and
     * error.
     */
    public static void info(String tag, Throwable tr) {
        logger.log(INFO, null, tr, tag);
    }

    /**
     * The supplier is handed to logLazy without being invoked here, so building the message is
     * left entirely to the dispatcher.
     */
    public static void infoLazy(String tag, Throwable tr, Function0<Object> lazyMessage) {
        logger.logLazy(INFO, tag, tr, lazyMessage);
    }

    public static void infoLazy(String tag, Function0<Object> lazyMessage) {
        logger.logLazy(INFO, tag, null, lazyMessage);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        logger.logFormat(INFO, tag, format, args);
    }

    /**
     * 创建 logger
     *
     * @param context android.content.Context
     */
    public static void init(Context context) {
        // A null context is ignored silently, leaving any earlier configuration and adapters in
        // place.
        if (context == null) {
            return;
        }

        // Builds a config from the context alone and then runs the same setup as an explicit
        // LogConfig.
        LogConfig config = new LogConfig.Builder(context).build();
        init(config);
    }

    /**
     * Synchronized so two concurrent inits cannot interleave their clear and add steps on the
     * shared dispatcher.
     */
    public synchronized static void init(LogConfig config) {
        if (config == null) {
            return;
        }

        // Clearing first makes init repeatable: a second call replaces the logcat and file
        // adapters instead of duplicating them. It also drops any sink registered earlier through
        // addAdapter.
        logger.clearAdapters();
        addAdapter(new LogcatAdapter(config.getTag(), config.getLogLevel()));

        // The file adapter and its DayExpiredCache both receive the file name and maximum file
        // size; the cache also takes the file-count, day, byte and expiry limits from the same
        // config.
        fileAdapter =
                new FileLogAdapter(config.getLogDir(),
                        config.getLogLevel(),
                        config.getFileName(),
                        config.getMaxFileSize(),
                        new DayExpiredCache(config.getFileName(),
                                config.getMaxFileSize(),
                                config.getMaxFiles(),
                                config.getMaxDays(),
                                config.getMaxBytes(),
                                config.getExpiredTime()));

        // The field is set before registration, so the file operations can reach the same adapter
        // instance that receives log lines.
        addAdapter(fileAdapter);
    }

    public static void log(int priority, String tag, String message) {
        logger.log(priority, tag, null, message);
    }

    public static void log(int priority, String tag, Throwable tr, String msg) {
        logger.log(priority, tag, tr, msg);
    }

    public static void logLazy(int priority, String tag, Throwable tr, Function0<Object> lazyMessage) {
        logger.logLazy(priority, tag, tr, lazyMessage);
    }

    public static void logLazy(int priority, String tag, Function0<Object> lazyMessage) {
        logger.logLazy(priority, tag, null, lazyMessage);
    }

    /**
     * Logs and then calls flushBuffer, which flushes the dispatcher; this differs from flush(),
     * which reaches only the file adapter.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void logAndFlush(int priority, String msg) {
        logger.log(priority, null, null, msg);
        flushBuffer();
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void logAndFlush(int priority, String tag, String msg) {
        logger.log(priority, tag, null, msg);
        flushBuffer();
    }

    public static void verbose(String msg) {
        logger.log(VERBOSE, null, null, msg);
    }

    public static void verbose(String tag, String msg) {
        logger.log(VERBOSE, tag, null, msg);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        logger.log(VERBOSE, tag, tr, msg);
    }

    public static void verbose(String tag, Throwable tr) {
        logger.log(VERBOSE, null, tr, tag);
    }

    public static void verboseLazy(String tag, Throwable tr, Function0<Object> lazyMessage) {
        logger.logLazy(VERBOSE, tag, tr, lazyMessage);
    }

    public static void verboseLazy(String tag, Function0<Object> lazyMessage) {
        logger.logLazy(VERBOSE, tag, null, lazyMessage);
    }

    public static void verboseFormat(String tag, String format, Object... args) {
        logger.logFormat(VERBOSE, tag, format, args);
    }

    public static void warn(String msg) {
        logger.log(WARN, null, null, msg);
    }

    public static void warn(String tag, String msg) {
        logger.log(WARN, tag, null, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        logger.log(WARN, tag, tr, msg);
    }

    public static void warn(String tag, Throwable tr) {
        logger.log(WARN, null, tr, tag);
    }

    public static void warnLazy(String tag, Throwable tr, Function0<Object> lazyMessage) {
        logger.logLazy(WARN, tag, tr, lazyMessage);
    }

    /**
     * Sinks added here stay registered only until the next init, because init clears every adapter
     * first.
     */
    public static void addAdapter(LogSink logSink) {
        logger.addAdapter(logSink);
    }

    public static void warnLazy(String tag, Function0<Object> lazyMessage) {
        logger.logLazy(WARN, tag, null, lazyMessage);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void deleteLogFile(File file) {
        // Without a prior init there is no file adapter, and the delete request is ignored.
        if (fileAdapter != null) {
            fileAdapter.delete(file);
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        logger.logFormat(WARN, tag, format, args);
    }

    /**
     * Annotated for use off the main thread; it flushes only the file adapter and is a no-op
     * before init.
     */
    @SuppressWarnings("WeakerAccess")
    @WorkerThread
    public static void flush() {
        if (fileAdapter != null) {
            fileAdapter.flush();
        }
    }

    public static void wtf(String msg) {
        logger.log(ASSERT, null, null, msg);
    }

    public static void debug(String msg) {
        logger.log(DEBUG, null, null, msg);
    }

    public static void wtf(String tag, String msg) {
        logger.log(ASSERT, tag, null, msg);
    }

    public static void debug(String tag, String msg) {
        logger.log(DEBUG, tag, null, msg);
    }

    public static void wtfLazy(String tag, Throwable tr, Function0<Object> lazyMessage) {
        logger.logLazy(ASSERT, tag, tr, lazyMessage);
    }

    public static void wtfLazy(String tag, Function0<Object> lazyMessage) {
        logger.logLazy(ASSERT, tag, null, lazyMessage);
    }

    public static void wtfFormat(String tag, String format, Object... args) {
        logger.logFormat(ASSERT, tag, format, args);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        logger.log(DEBUG, tag, tr, msg);
    }

    public static void debug(String tag, Throwable tr) {
        logger.log(DEBUG, null, tr, tag);
    }

    /**
     * Passes null as the time bound and hands removedFiles straight to the file adapter; returns
     * null before init.
     */
    @WorkerThread
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static File compressLogs(int numDays, @Nullable List<File> removedFiles) {
        if (fileAdapter != null) {
            return fileAdapter.compressLogs(null, removedFiles);
        }
        return null;
    }

    public static void debugLazy(String tag, Throwable tr, Function0<Object> lazyMessage) {
        logger.logLazy(DEBUG, tag, tr, lazyMessage);
    }

    public static void debugLazy(String tag, Function0<Object> lazyMessage) {
        logger.logLazy(DEBUG, tag, null, lazyMessage);
    }

    @WorkerThread
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static File compressLogsBefore(int numDays, Date before, @Nullable List<File> removedFiles) {
        if (fileAdapter != null) {
            // A null date means now: compressLogsBefore(3, null, list) uses the current time in
            // epoch milliseconds as the bound.
            if (before == null) {
                before = new Date();
            }
            return fileAdapter.compressLogs(before.getTime(), removedFiles);
        }
        return null;
    }

    /**
     * Delegates rollover to the file adapter; nothing happens before init.
     */
    @WorkerThread
    public static void rollOver() {
        if (fileAdapter != null) {
            fileAdapter.rollOver();
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        logger.logFormat(DEBUG, tag, format, args);
    }

    public static void error(String msg) {
        logger.log(ERROR, null, null, msg);
    }

    public static void error(String tag, String msg) {
        logger.log(ERROR, tag, null, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logger.log(ERROR, tag, tr, msg);
    }

    public static void error(String tag, Throwable tr) {
        logger.log(ERROR, null, tr, tag);
    }

    public static void errorLazy(String tag, Throwable tr, Function0<Object> lazyMessage) {
        logger.logLazy(ERROR, tag, tr, lazyMessage);
    }

    public static void errorLazy(String tag, Function0<Object> lazyMessage) {
        logger.logLazy(ERROR, tag, null, lazyMessage);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        logger.logFormat(ERROR, tag, format, args);
    }

    /**
     * No priority is passed here; the dispatcher's logRaw receives only the tag and the message.
     */
    public static void logRaw(String msg) {
        logger.logRaw(null, msg);
    }

    public static void logRaw(String tag, String msg) {
        logger.logRaw(tag, msg);
    }

    /**
     * Flushes the dispatcher as a whole rather than just the file adapter; logAndFlush relies on
     * this after writing.
     */
    @SuppressWarnings("WeakerAccess, unused")
    @WorkerThread
    public static void flushBuffer() {
        logger.flush();
    }

    /**
     * @return current log file if available, otherwise null
     */
    @SuppressWarnings("unused")
    public static File getCurrentLogFile() {
        // Returns null both before init and whenever the file adapter itself has no current file.
        if (fileAdapter != null) {
            return fileAdapter.getCurrentLogFile();
        }
        return null;
    }

    /**
     * @return current log files if available, otherwise null
     */
    @SuppressWarnings("unused")
    public static File[] getLogFiles(int numDays) {
        if (fileAdapter != null) {
            // Passes null as the start bound, just as getLogFiles(n, null) does.
            return fileAdapter.getLogFiles(null);
        }
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    public static File[] getLogFiles(int numDays, Date startDate) {
        if (fileAdapter != null) {
            // Converts the start date to epoch milliseconds; a null date stays null instead of
            // defaulting to now, unlike compressLogsBefore.
            Long date = startDate == null ? null : startDate.getTime();
            return fileAdapter.getLogFiles(date);
        }
        return null;
    }

    /**
     * Exposes the shared dispatcher so that tests can inspect it or change its adapters directly.
     */
    @VisibleForTesting
    public static LogDispatcher getInternalLogger() {
        return logger;
    }

    /**
     * The aliases from here down forward to the level methods above with their arguments
     * unchanged.
     */
    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void verbose_i(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void message(String tag, String msg) {
        info(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        info(tag, msg);
    }

    public static void logException(String tag, Throwable tr) {
        // Uses the throwable's own message as the ERROR text, or null when tr is null, so no
        // caller message is needed.
        error(tag, tr != null ? tr.getMessage() : null, tr);
    }

    public static void warnWithMessage(String tag, String msg, Throwable tr) {
        warn(tag, msg, tr);
    }

    /**
     * Logs at ASSERT priority through wtf.
     */
    public static void alert(String tag, String msg) {
        wtf(tag, msg);
    }
}
