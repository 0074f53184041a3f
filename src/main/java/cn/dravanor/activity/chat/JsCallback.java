/*
 * Delivers a GET reply to the JavaScript function named by the descriptor's "callback" key, then
 * reacts to any "errors" object in the reply. Start, request and error events go to
 * CallbackDispatcher, so network failures never reach the JavaScript side.
 */
package cn.dravanor.activity.chat;

import android.app.Activity;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsCallback implements RequestCallback {
    public final Activity activity;
    public final JSONObject json;

    public JsCallback(Activity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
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
    public void onError(Request request, Exception e) {
        CallbackDispatcher.dispatchError(this, request, e);
    }

    @Override
    public final void onResponse(String response) {
        try {

            // The raw reply is passed before it is parsed, so the function receives even a reply
            // that is not JSON, written into the script as an expression, e.g. callback({"a":1});
            // a missing "callback" key is only logged.
            activity.runOnUiThread(() -> {
                if (DravaNorApplication.getInstance().getWebView() != null) {
                    try {
                        DravaNorApplication.getInstance().getWebView().evaluateJavascript("javascript:" + (json.getString("callback")) +
                                "(" + response + ")", null);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
            });


            // Parsing comes after the callback is queued, so a non-JSON reply throws here and is
            // only logged.
            JSONObject je = new JSONObject(response);
            if (je.has("errors")) {
                JSONObject jsonObject = je.getJSONObject("errors");
                // For a 401 code the logout starts and the toast is called directly, while other
                // codes post the toast to the UI thread.
                if (jsonObject.getInt("code") == 401) {
                    //token失效
                    DravaNorApplication.getInstance().logoutAsync(this.activity);
                    ToastUtilV2Kt.showToastText(activity, jsonObject.getString("title"));
                } else {
                    activity.runOnUiThread(() -> {
                        try {
                            ToastUtilV2Kt.showToastText(activity, jsonObject.getString("title"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
