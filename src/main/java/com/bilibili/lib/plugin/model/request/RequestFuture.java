/*
 * Pairs a PluginRequest with the Future of its asynchronous run. getFutureRequest waits a bounded
 * time for the Future's result. On interruption, execution failure or timeout it logs the problem,
 * records the exception on the paired request and returns that request instead. cancel interrupts
 * the task if it is running, and isFailed judges the outcome purely from the paired request's
 * current state.
 */
package com.bilibili.lib.plugin.model.request;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import tv.danmaku.android.log.LogFacade;

@Deprecated
public class RequestFuture {
    private static final String TAG = "RequestFuture";

    private final PluginRequest mRequest;

    private final Future<PluginRequest> mFuture;

    public RequestFuture(PluginRequest request, Future<PluginRequest> future) {
        mRequest = request;
        mFuture = future;
    }

    public void cancel() {
        // Cancel running load or waiting load task.
        mFuture.cancel(true);
    }

    /**
     * timeOut is in milliseconds. On success the returned object is whatever the Future produced,
     * which may differ from getRequest.
     */
    public PluginRequest getFutureRequest(long timeOut) {
        PluginRequest request = mRequest;
        try {
            request = mFuture.get(timeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            LogFacade.info(TAG, "Get future request fail, error = " + e.getMessage());
            LogFacade.warn(TAG, e);
            // Recording the exception on the fallback request lets the caller read the cause later
            // through getExceptions.
            request.markException(e);
        }
        return request;
    }

    public PluginRequest getRequest() {
        return mRequest;
    }

    /**
     * Only STATE_UPDATE_SUCCESS, STATE_LOAD_BEFORE_CREATE_BEHAVIOR and STATE_LOAD_SUCCESS count as
     * not failed. Every other state, including STATE_NA, counts as failed.
     */
    public boolean isFailed() {
        int state = mRequest.getState();
        return state != PluginRequest.STATE_UPDATE_SUCCESS
            && state != PluginRequest.STATE_LOAD_BEFORE_CREATE_BEHAVIOR
            && state != PluginRequest.STATE_LOAD_SUCCESS;
    }
}
