/*
 * Builds signed requests for the login and follow endpoints and interprets their JSON replies.
 * Each request method puts "key=value" strings into a list for OkHttpWrapper.computeSign, along
 * with a timestamp in seconds and a request id, then posts a JSON body that carries the same
 * values plus the resulting "sign". handleFollowResponse and handleLoginResponse take the raw
 * response text, report to the given LoginCallback2, and show a toast on error. The static
 * loggingIn flag links the two login parts: login sets it just before posting and
 * handleLoginResponse clears it in its finally block, so any login call made in between returns
 * without sending anything.
 */
package cn.dravanor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： account接口
 */

public class AccountApi {
    /**
     * Set by login just before its post and reset in handleLoginResponse's finally block; while it
     * is true, login returns at once.
     */
    public static boolean loggingIn = false;

    /**
     * 关注Bigfun
     */
    public static void followDravanor(Context activity, String access_token, final LoginCallback2 loginCallBack) {
        // These pairs feed the signature. The device pair is added under the same pushToken check
        // as the body field below, so the signed set and the posted body stay in step.
        List<String> urlZone = new ArrayList<String>();
        urlZone.add("access_key=" + access_token);
        if (DravaNorApplication.pushToken != null) {
            urlZone.add("device=" + DravaNorApplication.pushToken);
        }

        urlZone.add("method=followDravanor");
        // The timestamp is in seconds, so 12345678 ms becomes 12345. The same value is signed and
        // sent as "ts".
        long timeStamputil = System.currentTimeMillis() / 1000;
        // The request id is the millisecond clock plus OkHttpWrapper.randomNumber(). It is signed
        // and sent as "rid".
        long requestId = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(urlZone, timeStamputil, requestId);
        JSONObject paramsJson = new JSONObject();
        // A JSONException here is only logged, and the request is still posted with whatever
        // fields were added.
        try {
            paramsJson.put("access_key", access_token);
            paramsJson.put("ts", "" + timeStamputil);
            paramsJson.put("rid", "" + requestId);
            if (DravaNorApplication.pushToken != null) {
                paramsJson.put("device", DravaNorApplication.pushToken);
            }
            paramsJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        // The base address comes from the BF_HTTP string resource. The method name is repeated in
        // the query string as well as in the signed list.
        url = activity.getApplicationContext().getString(R.string.BF_HTTP) + "/client/android?method=followDravanor";
        OkHttpWrapper.postJson(url, paramsJson, "followDravanor", new ProfileResponseCallback(loginCallBack, activity));
    }

    /**
     * 登录，同一时间只发起一次
     */
    public static void login(Context activity, String access_token, String fingerprint, final LoginCallback2 loginCallBack) {
        // A skipped call invokes neither callback method, so the caller's LoginCallback2 hears
        // nothing.
        if (loggingIn) {
            return;
        }

        List<String> urlZone = new ArrayList<String>();
        urlZone.add("buvid=" + fingerprint);
        urlZone.add("access_key=" + access_token);
        if (DravaNorApplication.pushToken != null) {
            urlZone.add("device=" + DravaNorApplication.pushToken);
        }

        urlZone.add("method=login");
        // "base=1" must be signed here and also sent as the "base" body field below.
        urlZone.add("base=1");
        long timeStamputil = System.currentTimeMillis() / 1000;
        long requestId = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(urlZone, timeStamputil, requestId);
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("buvid", fingerprint);
            paramsJson.put("access_key", access_token);
            paramsJson.put("base", "1");
            paramsJson.put("ts", "" + timeStamputil);
            paramsJson.put("rid", "" + requestId);
            if (DravaNorApplication.pushToken != null) {
                paramsJson.put("device", DravaNorApplication.pushToken);
            }
            paramsJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        url = activity.getApplicationContext().getString(R.string.BF_HTTP) + "/client/android?method=login";
        // The flag is raised only after the body is built, so an exception thrown while building
        // leaves login available.
        loggingIn = true;
        OkHttpWrapper.postJson(url, paramsJson, "login", new AccountResponseCallback(loginCallBack, access_token, fingerprint, activity));
    }

    /**
     * 处理关注接口的返回
     */
    static void handleFollowResponse(LoginCallback2 loginCallBack, Context context, String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Success depends only on whether an "errors" key is present. An errors object without
            // a string "title" throws JSONException, which is caught below, and then the callback
            // is never told.
            if (!object.has("errors")) {
                loginCallBack.onSuccess();
            } else if (object.has("errors")) {
                JSONObject errors = object.getJSONObject("errors");
                // The callback is notified first, then the same title is shown as a toast.
                loginCallBack.onError(errors.getString("title"));
                ToastUtilV2Kt.showToastText(context, errors.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理登录接口的返回，结束后允许再次登录
     */
    static void handleLoginResponse(LoginCallback2 loginCallBack, String access_token, String fingerprint, Context context, String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (!object.has("errors")) {
                // This is set before "data" is read. A missing or empty data array throws, and the
                // catch below sets it back to FALSE.
                DravaNorApplication.loginSucceeded = Boolean.TRUE;
                // Only the first element of the "data" array is used.
                JSONObject data = object.getJSONArray("data").getJSONObject(0);
                // Order kept here: prepareLogin, then saveLoginInfo (which receives the callback),
                // then the login flags.
                DravaNorApplication.getInstance().prepareLogin();
                DravaNorApplication.getInstance().saveLoginInfo(data, loginCallBack, access_token, fingerprint);
                DravaNorApplication.setLoginFlags(true);
            } else {
                JSONObject errors = object.getJSONObject("errors");
                Activity activity = IntentExtKt.findActivity(context);
                // Error code 500 only triggers a refresh broadcast, and only when the context
                // resolves to a MainActivity. Any other code calls onLoginFailed if an Activity is
                // found. Both paths then report the title.
                if (errors.getInt("code") != 500) {
                    if (activity != null) {
                        DravaNorApplication.getInstance().onLoginFailed(activity);
                    }
                } else if (activity instanceof MainActivity) {
                    activity.sendBroadcast(new Intent("com.dravanor.refreshViewReceiver"));
                }
                loginCallBack.onError(errors.getString("title"));
                ToastUtilV2Kt.showToastText(context, errors.getString("title"));
            }
        } catch (JSONException e) {
            // A parse failure marks the login as not succeeded and calls neither onSuccess nor
            // onError.
            DravaNorApplication.loginSucceeded = Boolean.FALSE;
            e.printStackTrace();
        } finally {
            // This runs on every path, including parse errors, so a new login can start after any
            // reply is handled here.
            loggingIn = false;
        }
    }
}
