/*
 * Debug counters for the event pipeline. Receiving or querying an event adds to an in-memory
 * count, saving moves counts from memory to disk, posting subtracts from memory and deleting
 * subtracts from disk. Each change is logged through DebugTrace's d, and the counts live in static
 * atomic integers shared across threads. For example, receiving three events gives memory 3,
 * saving them gives memory 0 and disk 3, and deleting one leaves disk 2.
 */
package com.bilibili.lib.infoeyes;

import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class InfoEyesTrace extends DebugTrace {
    public static final boolean ENABLE = false;

    private static RefCount sRefCount = new RefCount();

    /**
     * The class holds only static helpers, and the throwing constructor blocks construction even
     * through reflection.
     */
    private InfoEyesTrace() {
        // not instantiable
        throw new UnsupportedOperationException("can't construct InfoEyesTrace");
    }

    private static final String TAG = "InfoEyesTrace";

    /**
     * Adds to the count rather than setting it, so calling it twice counts the seed twice.
     */
    static void initInDiskCount(int count) {
        sRefCount.addInDiskCount(count);
    }

    static void log(String message) {
        d(TAG, message);
    }

    static void traceDeleteEvent(String event) {
        d(TAG, "delete event: " + event);
        sRefCount.addInDiskCount(-1);
    }

    /**
     * Only the memory count drops here; posted events are not subtracted from the disk count.
     */
    static void tracePostEvent(List<InfoEyesEvent> events) {
        int size = events.size();
        d(TAG, "post events: " + size + "#" + events);
        sRefCount.addInMemoryCount(-size);
    }

    static void traceQueryEvent(InfoEyesEvent event) {
        d(TAG, "query event: " + event);
        sRefCount.addInMemoryCount(1);
    }

    static void traceReceiveEvent(InfoEyesEvent event) {
        if (event == null) {
            return;
        }
        d(TAG, "receive event: " + event);
        sRefCount.addInMemoryCount(1);
    }

    /**
     * Null and empty lists change nothing and log nothing.
     */
    static void traceReceiveEvents(List<InfoEyesEvent> events) {
        if (events == null) {
            return;
        }
        int size = events.size();
        if (size == 0) {
            return;
        }
        d(TAG, "receive events: " + size + "#" + events);
        sRefCount.addInMemoryCount(size);
    }

    static void traceSaveEvent(InfoEyesEvent event) {
        d(TAG, "save event: " + event);
        sRefCount.addInMemoryCount(-1);
        sRefCount.addInDiskCount(1);
    }

    static void traceSaveEvents(List<InfoEyesEvent> events) {
        int size = events.size();
        d(TAG, "save events: " + size + "#" + events);
        sRefCount.addInMemoryCount(-size);
        sRefCount.addInDiskCount(size);
    }

    static void warn(String message) {
        log(Log.ERROR, TAG, message);
    }

    /**
     * addAndGet keeps concurrent updates from losing counts.
     */
    private static class RefCount {
        private AtomicInteger mInMemoryCount = new AtomicInteger(0);
        private AtomicInteger mInDiskCount = new AtomicInteger(0);

        private int addInDiskCount(int delta) {
            int result = mInDiskCount.addAndGet(delta);
            d(TAG, "mInDiskCount = " + result);
            return result;
        }

        private int addInMemoryCount(int delta) {
            int result = mInMemoryCount.addAndGet(delta);
            d(TAG, "mInMemoryCount = " + result);
            return result;
        }
    }
}
