/*
 * Carries the page's JSON message alongside the upload so the result can be matched to the request
 * that asked for it. The shared start, request and error handling is reached by passing this
 * callback to CallbackDispatcher as the source, and only the response body is handed to the
 * activity.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Request callback for an image upload asked for by the page in CurrencyWebActivity. Start, request
 * and error events go to CallbackDispatcher, and the response goes to onImageUploaded with the
 * message of the page.
 */
public final class ImageUploadCallback implements RequestCallback {
    public final CurrencyWebActivity activity;

    /**
     * Kept unchanged from creation and returned with the response, so the reply reaches the page
     * message that started this upload.
     */
    public final JSONObject jsonObject;

    public ImageUploadCallback(CurrencyWebActivity activity, JSONObject jsonObject) {
        this.activity = activity;
        this.jsonObject = jsonObject;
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
        activity.onImageUploaded(jsonObject, response);
    }
}
