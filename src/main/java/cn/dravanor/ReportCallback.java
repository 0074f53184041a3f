package cn.dravanor;

import android.content.Context;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class ReportCallback implements RequestCallback {
    public final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        CallbackDispatcher.dispatchStart(this);
    }

    /**
     * The response goes to DravaNorApplication.handleReportResponse with the stored context. Start,
     * request and error events go through the shared dispatcher.
     */
    @Override
    public final void onResponse(String response) {
        DravaNorApplication.handleReportResponse(context, response);
    }

    @Override
    public void onRequest(Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }

    @Override
    public void onError(Request request, Exception tr) {
        CallbackDispatcher.dispatchError(this, request, tr);
    }
}
