/*
 * Holds the event ids and parameter keys for self-monitoring, and builds flat string maps for an
 * internal exception or a delivery statistic. Both maps also record the process name and the
 * thread name at call time, so the thread recorded is the caller's.
 */
package com.bilibili.lib.neuron.internal.monitor;

import androidx.annotation.NonNull;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.neuron.internal.exception.NeuronException;

import java.util.HashMap;
import java.util.Map;

final class Protocol {
    static final String KEY_COUNT = "count";
    static final String KEY_CODE = "code";
    static final String KEY_MESSAGE = "msg";
    static final String KEY_PROCESS = "process";
    static final String KEY_THREAD = "thread";

    public static final String INTERNAL_EXCEPTION = "app.neruon.internal.track";

    static final String KEY_FORCE = "force";
    static final String KEY_SUCCESS = "success";
    static final String KEY_FAILURE = "failure";

    public static final String STATISTICS = "app.neuron.statistics.track";

    /**
     * A null message is stored as an empty string, so the msg key is always present; code and
     * count are stored as decimal text.
     */
    static Map<String, String> fromNeuronException(@NonNull NeuronException e) {
        Map<String,String> params = new HashMap<>();
        params.put(KEY_CODE, String.valueOf(e.getCode()));
        String msg = e.getMessage();
        params.put(KEY_MESSAGE, msg != null ? msg : "");
        params.put(KEY_COUNT, String.valueOf(e.getCount()));
        params.put(KEY_PROCESS, BiliContext.currentProcessName());
        params.put(KEY_THREAD, Thread.currentThread().getName());
        return params;
    }

    /**
     * Only one of the success and failure keys is set, and the policy is stored under the force
     * key; for example, success false and count 5 give failure=5 and no success key.
     */
    static Map<String, String> fromStatistics(int policy, boolean success, int count) {
        Map<String,String> params = new HashMap<>();
        params.put(KEY_FORCE, String.valueOf(policy));
        if (success) {
            params.put(KEY_SUCCESS, String.valueOf(count));
        } else {
            params.put(KEY_FAILURE, String.valueOf(count));
        }
        params.put(KEY_PROCESS, BiliContext.currentProcessName());
        params.put(KEY_THREAD, Thread.currentThread().getName());
        return params;
    }
}
