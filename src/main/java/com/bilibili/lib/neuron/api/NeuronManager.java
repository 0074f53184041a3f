/*
 * Process-wide singleton that holds the app Context, debug and testing flags and a lazily created
 * NeuronClient, and forwards scheduled events to it. setContext must be called before the first
 * schedule or redirect, because the client is built from mContext once, and a client built with a
 * null context drops every report. In debug mode each single event is checked for a pid and a
 * matching id suffix before sending, and redirect configs are passed on only in debug mode. The
 * testing flag, a custom IP and a test UUID are kept in the "neuron_config" store.
 */
package com.bilibili.lib.neuron.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.droid.ToastHelper;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;

public class NeuronManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile NeuronManager INSTANCE;

    /**
     * volatile together with the double check below, so only one client is built even when several
     * threads schedule at once.
     */
    private volatile NeuronClient mClient;
    private Context mContext;
    private boolean mDebug;
    private boolean mTesting;

    private NeuronManager() {}

    public static NeuronManager getInstance() {
        if (INSTANCE == null) {
            synchronized (NeuronManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NeuronManager();
                }
            }
        }
        return INSTANCE;
    }

    public final boolean isTesting() {
        return mTesting;
    }

    /**
     * Only writes the store; the in-memory flag that isTesting returns changes through setTesting
     * or the next setContext.
     */
    public void persistTesting(boolean isTest) {
        BLKV.getBLSharedPreferences(mContext, "neuron_config", true, Context.MODE_PRIVATE)
                .edit().putBoolean("is_testing", isTest).apply();
    }

    private NeuronClient getClient() {
        if (mClient == null) {
            synchronized (NeuronManager.class) {
                if (mClient == null) {
                    mClient = new NeuronClient(mContext);
                }
            }
        }
        return mClient;
    }

    /**
     * Ignored unless debug mode is on.
     */
    void redirect(RedirectConfig config) {
        if (mDebug) {
            getClient().redirect(config);
        }
    }

    /**
     * The list path does not run debugModeCheck.
     */
    void schedule(ArrayList<NeuronEvent> events) {
        getClient().report(events);
    }

    void schedule(NeuronEvent event) {
        if (mDebug) {
            debugModeCheck(event);
        }
        getClient().report(event);
    }

    void setContext(@NonNull Context context) {
        mContext = context;
        // mTesting is loaded from storage here, so the stored value replaces any earlier
        // setTesting call.
        mTesting = BLKV.getBLSharedPreferences(mContext, "neuron_config", true, Context.MODE_PRIVATE)
                .getBoolean("is_testing", false);
    }

    @SuppressLint("ApplySharedPref")
    void setCustomReportIP(String customReportIP) {
        // A null or empty value removes the stored IP; commit writes synchronously.
        if (TextUtils.isEmpty(customReportIP)) {
            BLKV.getBLSharedPreferences(mContext, "neuron_config", true, Context.MODE_PRIVATE)
                    .edit().remove("custom_ip").commit();
            return;
        }
        BLKV.getBLSharedPreferences(mContext, "neuron_config", true, Context.MODE_PRIVATE)
                .edit().putString("custom_ip", customReportIP).commit();
    }

    void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setTesting(boolean testing) {
        mTesting = testing;
    }

    @SuppressLint("ApplySharedPref")
    void setUUID(String uuid) {
        // A null or empty uuid leaves any stored value unchanged.
        if (!TextUtils.isEmpty(uuid)) {
            BLKV.getBLSharedPreferences(mContext, "neuron_config", true, Context.MODE_PRIVATE)
                    .edit().putString("test_uuid", uuid).commit();
        }
    }

    /**
     * Returns false only when the id's suffix does not fit its category; a null id or a category
     * with no case passes. Example: category 2 with an id ending in ".show" fails, while ".click"
     * passes.
     */
    private boolean checkEvent(NeuronEvent event) {
        String name = event.mEventId;
        if (name == null) {
            return true;
        }
        boolean result = true;
        int category = event.getEventCategory();
        switch (category) {
            case 2:
                result = name.endsWith(".click");
                break;
            case 0:
                result = name.endsWith(".other");
                break;
            case 3:
                result = name.endsWith(".show");
                break;
            case 1:
                result = name.endsWith(".pv");
                break;
            case 4:
                result = name.endsWith(".sys");
                break;
            case 5:
                result = name.endsWith(".track");
                break;
            case 9:
                result = name.endsWith(".player");
                break;
            case 7:
                // This category must not use any of the other categories' suffixes.
                result =
                        !(name.endsWith(".other") ||
                                name.endsWith(".pv") ||
                                name.endsWith(".click") ||
                                name.endsWith(".show") ||
                                name.endsWith(".sys") ||
                                name.endsWith(".track") ||
                                name.endsWith(".player"));
                break;
        }
        return result;
    }

    private void debugModeCheck(NeuronEvent event) {
        String toast;
        // Runs for every single event in debug mode, before the event itself is checked; the
        // AssertionError stops the schedule call after the toast, so the event is never reported.
        if (NeuronRuntimeHelper.getInstance().getPublicStaticHeader().pid == 0) {
            toast = "Error pid: you must set proper pid(appid) when using Neuron!";
            ToastHelper.showToastLong(mContext, toast);
            throw new AssertionError(toast);
        }
        // Only events with this log id get the suffix check.
        if ("001538".equals(event.mLogId)) {
            boolean error = !checkEvent(event);
            if (error) {
                toast = "Error event category! event: " + event.mEventId + ", category: " + event.getEventCategory();
                ToastHelper.showToastLong(mContext, toast);
                throw new AssertionError(toast);
            }
        }
    }
}
