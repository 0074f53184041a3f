/*
 * Process-wide entry point for queueing analytics events. initialize stores the delegate in
 * InfoEyesRuntimeHelper, keeps the application context and marks a test run when the delegate's
 * channel is "test". The report2 methods wrap their arguments in InfoEyesEventV2 objects and hand
 * them, singly or as a list, to a lazily created InfoEyesClient. The older report methods and
 * feedEvent accept calls but send nothing. initialize must run before any report, because the
 * client captures the context on first use and the deprecated methods read the helper's config.
 */
package com.bilibili.lib.infoeyes;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.infoeyes.v2.InfoEyesEventV2;

import java.util.ArrayList;

public class InfoEyesManager {
    private static final String CHANNEL_TEST = "test";
    @Nullable
    private static volatile InfoEyesManager INSTANCE;

    private Context mContext;
    private boolean mTesting;

    @Nullable
    private volatile InfoEyesClient mInfoEyesClient;

    private InfoEyesManager() {
    }

    /**
     * Double-checked creation under the class lock; the field is volatile, so other threads see a
     * fully built client. The client is built once with whatever mContext holds at that moment,
     * and a later initialize does not replace it.
     */
    private InfoEyesClient getClient() {
        if (mInfoEyesClient == null) {
            synchronized (InfoEyesManager.class) {
                if (mInfoEyesClient == null) {
                    mInfoEyesClient = new InfoEyesClient(mContext);
                }
            }
        }
        return mInfoEyesClient;
    }

    public static InfoEyesManager getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (InfoEyesManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new InfoEyesManager();
            }
        }

        return INSTANCE;
    }

    public static void initialize(@NonNull Context context,
                                  @NonNull InfoEyesRuntimeHelper.Delegate delegate) {
        InfoEyesRuntimeHelper.setDelegate(delegate);
        InfoEyesManager manager = InfoEyesManager.getInstance();
        manager.mContext = context.getApplicationContext();
        // mTesting is fixed here from the channel; InfoEyesProtocolWrapper reads it to choose the
        // debug v2 protocol.
        manager.mTesting = CHANNEL_TEST.equals(delegate.getChannel());
    }

    private void schedule(InfoEyesEvent event) {
        getClient().report(event);
    }

    public synchronized Context getContext() {
        return mContext;
    }

    public final boolean isTesting() {
        return mTesting;
    }

    @Deprecated
    public void report(boolean immediate, String tableName, String... parameters) {
        InfoEyesConfig config = InfoEyesRuntimeHelper.getInstance().getConfig();
        if (config.debug) {
            Log.e("InfoEyesManager",
                  "Use report2() instead! Event '" + tableName + "' is dropped.");
        }
    }

    public void report2(boolean immediate, String tableName, String... payloads) {
        // A null or empty tableName is rejected before any event is created.
        if (TextUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("TaskId can't be empty");
        }
        schedule(new InfoEyesEventV2(immediate, tableName, payloads));
    }

    private void schedule(ArrayList<InfoEyesEvent> infoEyesEvents) {
        getClient().report(infoEyesEvents);
    }

    /**
     * @param tableName event name
     * @param events    attribute list
     * @deprecated Use {@link #report2(boolean, String, Pair[])} instead
     */
    @Deprecated
    public void report(boolean immediate,
                       String tableName,
                       Pair<String, String[]>[] events) {
        InfoEyesConfig config = InfoEyesRuntimeHelper.getInstance().getConfig();
        if (config.debug) {
            Log.e("InfoEyesManager",
                  "Use report2() instead! Event '" + tableName + "' is dropped.");
        }
    }

    /**
     * @param tableName event name
     * @param events    attribute list
     */
    @Deprecated
    public void report2(boolean immediate, String tableName, Pair<String, String[]>[] events) {
        if (TextUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("TaskId can't be empty");
        }
        // An empty array returns without touching the client. Otherwise each pair becomes its own
        // event sharing the table name and immediate flag, and all of them go to the client in one
        // list call; two pairs give a two-element list.
        if (events.length == 0) {
            return;
        }
        ArrayList<InfoEyesEvent> infoEyesEvents = new ArrayList<>();
        for (Pair<String, String[]> event : events) {
            infoEyesEvents.add(new InfoEyesEventV2(immediate, tableName, event.first, event.second));
        }
        schedule(infoEyesEvents);
    }

    /**
     * @param tableName Event name
     * @param payload   attribute list
     * @deprecated Use {@link #report2(boolean, String, String...)} instead
     */
    @Deprecated
    public static void feedEvent(String tableName, String... payload) {
        // No-op.
    }
}
