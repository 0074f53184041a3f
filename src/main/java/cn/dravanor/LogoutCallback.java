package cn.dravanor;

import android.app.Activity;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Passes the response on to {@link DravaNorApplication#onLogout}.
 */
public final class LogoutCallback implements RequestCallback {
    public final DravaNorApplication application;
    public final Activity activity;

    public LogoutCallback(DravaNorApplication application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        CallbackDispatcher.dispatchStart(this);
    }

    /**
     * Unlike the other events, a response is not passed to CallbackDispatcher. It goes straight to
     * DravaNorApplication.onLogout, together with the activity given at construction.
     */
    @Override
    public final void onResponse(final String response) {
        application.onLogout(activity, response);
    }

    @Override
    public void onRequest(final Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }

    @Override
    public void onError(final Request request, final Exception tr) {
        CallbackDispatcher.dispatchError(this, request, tr);
    }
}
