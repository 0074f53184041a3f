/*
 * Stateless handler whose reply goes to the static MainActivity.onFollowTopicResponse, so it holds
 * no activity reference. The start, error and completion callbacks go to RequestCallbackDefaults
 * with this handler as first argument.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.RequestCallbackDefaults;

import okhttp3.Request;

public final class MainActivityStaticResponseHandler implements RequestCallback {
    /**
     * The private constructor leaves this as the only instance, shared by every request that uses
     * it.
     */
    public static final MainActivityStaticResponseHandler INSTANCE = new MainActivityStaticResponseHandler();

    private MainActivityStaticResponseHandler() {
    }

    @Override
    public void onComplete() {
        RequestCallbackDefaults.onComplete(this);
    }

    @Override
    public void onBefore(Request request) {
        RequestCallbackDefaults.onBefore(this, request);
    }

    @Override
    public void onError(Request request, Exception e) {
        RequestCallbackDefaults.onError(this, request, e);
    }

    @Override
    public final void onResponse(String response) {
        MainActivity.onFollowTopicResponse(response);
    }
}
