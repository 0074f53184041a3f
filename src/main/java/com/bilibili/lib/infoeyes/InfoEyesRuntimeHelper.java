/*
 * Holds the host-supplied Delegate behind a static instance and forwards clock, crypto, app
 * identity, config, scheduling and callback calls to it. setDelegate, called from
 * InfoEyesManager.initialize, creates the instance, and getInstance throws until then. The static
 * public query string is built from the delegate's fts, pid, channel and device id on first
 * request, then cached. The event callbacks summarise events inside runnables passed to the
 * delegate's postDelayed with zero delay, so the delegate decides where onEyesOpen and onEyesClose
 * run.
 */
package com.bilibili.lib.infoeyes;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoEyesRuntimeHelper {
    @Nullable
    private static InfoEyesRuntimeHelper INSTANCE;
    /**
     * This field is static and shared by both query-string getters, so it survives setDelegate
     * replacing INSTANCE. Whichever getter runs first builds it from the delegate present at that
     * time.
     */
    @Nullable
    private static InfoEyesStaticPublicQueryString staticPublicQueryString;

    private final Delegate delegate;

    private InfoEyesRuntimeHelper(Delegate delegate) {
        this.delegate = delegate;
    }

    public static InfoEyesRuntimeHelper getInstance() {
        InfoEyesRuntimeHelper helper = INSTANCE;
        if (helper == null) {
            throw new RuntimeException(
                    "call InfoEyesManager.initialize(context,delegate) in Application::onCreate " +
                            "first"
            );
        }
        return helper;
    }

    /**
     * Each call replaces the instance, so a later initialize switches every later getInstance
     * caller to the new delegate.
     */
    static void setDelegate(Delegate delegate) {
        INSTANCE = new InfoEyesRuntimeHelper(delegate);
    }

    public static String urlEncode(String value) {
        return Uri.encode(value);
    }

    public long currentTimeMillis() {
        return delegate.currentTimeMillis();
    }

    public byte[] decrypt(String key, String iv, String value) {
        return delegate.decrypt(key, iv, value);
    }

    public String encrypt(String key, String iv, String value) {
        return delegate.encrypt(key, iv, value);
    }

    public String getAppVersion() {
        return delegate.getAppVersion();
    }

    public String getBuvid() {
        return delegate.getBuvid();
    }

    public String getChannel() {
        return delegate.getChannel();
    }

    @NonNull
    public InfoEyesConfig getConfig() {
        return delegate.getConfig();
    }

    public String getOperatingDataPublicQueryString() {
        return delegate.OperatingDataPublicQueryString();
    }

    public String getOperatingDataPublicQueryString2() {
        return delegate.OperatingDataPublicQueryString2();
    }

    public int getPid() {
        return delegate.getPid();
    }

    /**
     * Returns the key=value form; getStaticPublicQueryString2 returns the pipe-separated form of
     * the same cached object.
     */
    public String getStaticPublicQueryString() {
        if (staticPublicQueryString == null) {
            staticPublicQueryString = new InfoEyesStaticPublicQueryString(
                    delegate.getFts(),
                    delegate.getPid(),
                    delegate.getChannel(),
                    delegate.getDid()
            );
        }
        return staticPublicQueryString.toString();
    }

    public String getStaticPublicQueryString2() {
        if (staticPublicQueryString == null) {
            staticPublicQueryString = new InfoEyesStaticPublicQueryString(
                    delegate.getFts(),
                    delegate.getPid(),
                    delegate.getChannel(),
                    delegate.getDid()
            );
        }
        return staticPublicQueryString.toString2();
    }

    /**
     * A null or empty event list sends no callback. Otherwise each table name maps to the number
     * of events in the result that used it, plus a "__Content-Length__" entry for the body size.
     * For example, tables a, a, b with length 512 give {a=2, b=1, __Content-Length__=512}, passed
     * to onEyesClose with the result status.
     */
    public void onEventsReport(final InfoEyesHttpResult result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (result.getEvents() == null || result.getEvents().size() == 0) {
                    return;
                }
                // Half the event count plus one is only a sizing hint; the HashMap grows as
                // needed.
                Map<String, Integer> report = new HashMap<>(result.getEvents().size() / 2 + 1);
                for (InfoEyesEvent entry : result.getEvents()) {
                    String tableName = entry.getTableName();
                    Integer value = report.get(tableName);
                    value = (value == null) ? 1 : value + 1;
                    report.put(tableName, value);
                }
                report.put("__Content-Length__", result.getContentLength());
                int status = result.getStatus();
                delegate.onEyesClose(status, report);
            }
        });
    }

    /**
     * A null list is ignored. Otherwise the distinct table names go to onEyesOpen once each, in
     * HashSet order, so events a, a, b yield two names. An empty list still posts a call with an
     * empty array.
     */
    public void onEventsSchedule(final List<InfoEyesEvent> events) {
        if (events == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Set<String> set = new HashSet<>();
                for (InfoEyesEvent entry : events) {
                    set.add(entry.getTableName());
                }

                String[] newEvent = set.toArray(new String[set.size()]);
                delegate.onEyesOpen(newEvent);
            }
        });
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        delegate.postDelayed(runnable, delayMillis);
    }

    /**
     * Errors reach the delegate only when the current config enables error tracing; otherwise they
     * are dropped.
     */
    public void reportInfoEyesError(int status, @Nullable String json) {
        if (getConfig().enableErrorTrace) {
            delegate.reportInfoEyesError(status, json);
        }
    }

    @NonNull
    public String serializeIv() {
        return delegate.serializeIv();
    }

    @NonNull
    public String serializeKey() {
        return delegate.serializeKey();
    }

    public void traceConsume(@NonNull Map<String, String> stat) {
        delegate.trackConsume(stat);
    }

    /**
     * Single-event counterpart of the list version: a null event is ignored, otherwise its table
     * name alone goes to onEyesOpen.
     */
    public void onEventsSchedule(final InfoEyesEvent event) {
        if (event == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                delegate.onEyesOpen(event.getTableName());
            }
        });
    }

    /**
     * Implemented by the host app. Every helper method above goes through it, so it must be usable
     * by the time InfoEyesManager.initialize hands it over.
     */
    public interface Delegate {
        long currentTimeMillis();

        byte[] decrypt(String key, String iv, String value);

        String encrypt(String key, String iv, String value);

        String getAppVersion();

        String getBuvid();

        String getChannel();

        InfoEyesConfig getConfig();

        long getFts();

        String getDid();

        int getPid();

        void reportInfoEyesError(int status, @Nullable String json);

        void postDelayed(Runnable runnable, long delayMillis);

        void trackConsume(@NonNull Map<String, String> stat);

        @Deprecated
        String OperatingDataPublicQueryString();

        String OperatingDataPublicQueryString2();

        @NonNull
        String serializeKey();

        @NonNull
        String serializeIv();

        void onEyesOpen(String... tableName);

        void onEyesClose(int status, Map<String, Integer> events);
    }
}
