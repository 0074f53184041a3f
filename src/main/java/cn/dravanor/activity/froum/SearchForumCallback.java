/*
 * Connects one forum search request to FindFroumSearchActivity. Lifecycle events run through
 * CallbackDispatcher with this callback as their source, and the activity sees only the successful
 * body.
 */
package cn.dravanor.activity.froum;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Request callback for the forum search in FindFroumSearchActivity. Start, request and error events
 * go to CallbackDispatcher, and the response goes to parseSearchResult.
 */
public final class SearchForumCallback implements RequestCallback {
    public final FindFroumSearchActivity activity;

    public SearchForumCallback(FindFroumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        CallbackDispatcher.dispatchStart(this);
    }

    @Override
    public void onRequest(Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }

    @Override
    public void onError(Request request, Exception error) {
        CallbackDispatcher.dispatchError(this, request, error);
    }

    @Override
    public final void onResponse(String response) {
        // The response string is handed over unparsed; the activity's parseSearchResult does the
        // reading.
        activity.parseSearchResult(response);
    }
}
