/*
 * Sends cookie-storage exceptions to the Neurons tracking API as one event under a fixed business
 * type. The event carries the exception's class name, message and stack trace.
 */
package com.bilibili.lib.account.cookie;

import android.util.Log;

import com.bilibili.lib.neuron.api.Neurons;

import java.util.HashMap;
import java.util.Map;

class WebkitCookieReporter {
    private static final String KEY_BUSINESS_TYPE = "business_type";
    private static final String KEY_ERROR_NAME = "error_name";
    private static final String KEY_ERROR_MSG = "error_msg";
    private static final String KEY_ERROR_TYPE = "error_type";
    private static final String KEY_STACK_TRACE = "stack_trace";

    private static final String REPORT_EVENT_ID = "main.infra.base.track";

    /**
     * A fresh map is built on every call; getMessage may return null, and HashMap accepts null as
     * a value.
     */
    static void reportException(Throwable throwable) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_BUSINESS_TYPE, "common_passport_account_cookie");
        map.put(KEY_ERROR_NAME, throwable.getClass().getSimpleName());
        map.put(KEY_ERROR_TYPE, "exception");
        map.put(KEY_ERROR_MSG, throwable.getMessage());
        map.put(KEY_STACK_TRACE, Log.getStackTraceString(throwable));
        Neurons.report(true, 5, REPORT_EVENT_ID, map);
    }
}
