/*
 * Builds and sends signed requests whose parameters come from a JSON descriptor, then returns
 * server replies to a JavaScript callback in the application's WebView. A descriptor either has
 * "path" with "get_params" and optional "post_params", or "method" with "params"; every method
 * here branches on whether "path" is present. sendGet puts everything in the query string and
 * hands the reply to JsCallback, while sendPost moves the parameters into a JSON body made by
 * buildParams and handles the reply inline. Both get a signature by passing "key=value" strings, a
 * seconds timestamp and a rid to OkHttpWrapper.computeSign, with the device number read from the
 * "BF_DATE" preferences.
 */
package cn.dravanor.activity.chat;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRequestHelper {
    /**
     * Returns true only when the string parses as a JSON object; an array such as "[1,2]" or a
     * plain value such as "abc" fails the constructor and gives false, which lets buildParams keep
     * nested objects out of the signed list.
     */
    private boolean isJsonObject(String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (Exception e) {
            // 如果不是json对象 一定出错
            return false;
        }
    }

    /**
     * A missing "get_params" in path form or a missing "method" in method form throws
     * JSONException to the caller.
     */
    public void sendGet(final JSONObject json, Activity activity) throws JSONException {

        StringBuilder result = new StringBuilder();

        String path;
        // In path form, {"path":"/x","get_params":{"a":"1","b":"2"}} gives "/x?a=1&b=2"; j makes
        // sure "&" goes only between pairs.
        if (json.has("path")) {
            JSONObject get_params = json.getJSONObject("get_params");
            int j = 0;
            Iterator<String> iterator = get_params.keys();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (j > 0) {
                    result.append("&");
                }
                result.append(item).append("=").append(get_params.getString(item));
                j++;
            }

            path = json.getString("path") + "?" + result.toString();
        } else {

            // Each param gets a leading "&" because "method=" already opens the query, so
            // {"method":"m","params":{"p":2}} gives "/client/android?method=m&p=2"; a missing
            // "params" is only logged, leaving a method-only path.
            try {
                JSONObject params = json.getJSONObject("params");
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    result.append("&").append(next).append("=").append(params.get(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            path = "/client/android?method=" + json.getString("method") + result;
        }

        // The same ts and rid go into the URL and into sign(), so the signature matches the query
        // it travels with.
        long nowTimestamp = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        SharedPreferences sharedPreferences = activity.getSharedPreferences("BF_DATE", Activity.MODE_PRIVATE);

        String device_number = "&device_number=" + sharedPreferences.getString("device_number", "");


        OkHttpWrapper.get2((activity.getString(R.string.BF_HTTP)) + path + "&ts=" + nowTimestamp + "&rid=" + rid + device_number + "&sign=" + sign(json, nowTimestamp, rid, activity), new JsCallback(activity, json));

    }

    /**
     * Rebuilds the parameter list in the same branch shape as the URL builder, adding the method
     * and the device number even when it is empty. Returns "" when a needed key is missing, and
     * the request is then still sent with an empty sign.
     */
    public String sign(final JSONObject json, long nowTimestamp, long rid, Activity activity) {
        try {
            List<String> postCache = new ArrayList<>();
            if (json.has("path")) {
                JSONObject getParams = json.getJSONObject("get_params");
                Iterator<String> iterator = getParams.keys();
                while (iterator.hasNext()) {

                    String item = iterator.next();

                    postCache.add(item + "=" + getParams.get(item));
                }
            } else {
                // Unlike sendGet, a missing "params" here is not tolerated; it ends signing and
                // yields "".
                JSONObject params = json.getJSONObject("params");
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    postCache.add(next + "=" + params.get(next));
                }
                postCache.add("method=" + json.getString("method"));
            }
            SharedPreferences sharedPreferences = activity.getSharedPreferences("BF_DATE", Activity.MODE_PRIVATE);

            postCache.add("device_number=" + sharedPreferences.getString("device_number", ""));

            return OkHttpWrapper.computeSign(postCache, nowTimestamp, rid);

        } catch (JSONException e) {
            e.printStackTrace();

            return "";
        }
    }

    public void sendPost(final JSONObject json, Activity activity) throws JSONException {
        // The body is the JSON string from buildParams, which already carries ts, rid and sign, so
        // unlike sendGet the URL gets no signing parameters.
        MediaType mediaTypeJson = MediaType.parse("application/vnd.api+json; charset=utf-8");
        RequestBody bodyJson = RequestBody.create(mediaTypeJson, buildParams(json, activity));

        String path;

        StringBuilder result = new StringBuilder();


        if (json.has("path")) {
            JSONObject get_params = json.getJSONObject("get_params");
            int j = 0;
            Iterator<String> iterator = get_params.keys();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (j > 0) {
                    result.append("&");
                }
                result.append(item).append("=").append(get_params.getString(item));
                j++;
            }

            //根据post的参数来修改path
            JSONObject post_params = json.optJSONObject("post_params");

            if (post_params != null && post_params.has("target")) {
                if (j > 0) {
                    result.append("&");
                }
                result.append("target=" + post_params.getString("target"));
            }

            path = json.getString("path") + "?" + result.toString();
        } else {
            path = "/client/android?method=" + json.getString("method");
        }

        OkHttpWrapper.postWithTag((activity.getString(R.string.BF_HTTP)) + path, bodyJson, "json", new RequestCallback() {


            @Override
            public void onStart() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onRequest(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            // A network failure calls the JavaScript function with the string literal '{errors:1}'
            // on the UI thread; nothing is called when the WebView is not available.
            @Override
            public void onError(Request request, Exception e) {
                activity.runOnUiThread(() -> {
                    //js取回调
                    if (DravaNorApplication.getInstance().getWebView() != null) {
                        try {

                            DravaNorApplication.getInstance().getWebView().evaluateJavascript("javascript:" + (json.getString("callback")) +
                                    "('{errors:1}')", null);

                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                try {

                    // A reply that is not a JSON object throws here and is only logged, so the
                    // JavaScript function is never called.
                    JSONObject resultObject = new JSONObject(response);

                    // A 401 code starts the asynchronous logout, and every error title is shown as
                    // a toast; an "errors" object without an integer "code" throws before the
                    // callback is reached.
                    if (resultObject.has("errors")) {
                        JSONObject jsonObject = resultObject.getJSONObject("errors");
                        if (jsonObject.getInt("code") == 401) {
                            //token失效
                            DravaNorApplication.getInstance().logoutAsync(activity);
                        }
                        ToastUtilV2Kt.showToastText(activity, jsonObject.getString("title"));
                    }


                    // The parsed object is written back through its toString(), so the function
                    // receives an object literal rather than a string, e.g. callback({"data":1}).
                    activity.runOnUiThread(() -> {
                        //js取回调
                        if (DravaNorApplication.getInstance().getWebView() != null) {
                            try {
                                DravaNorApplication.getInstance().getWebView().evaluateJavascript("javascript:" + (json.getString("callback")) +
                                        "(" + resultObject + ")", null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }// 返回不是完整的 JSON，比如:foo bar hello world

            }
        });
    }


    /**
     * Produces the POST body as one JSON object holding every parameter plus ts, rid, sign and,
     * when known, device_number and access_token. Returns "" if the descriptor lacks a required
     * key, and that empty string becomes the body.
     */
    public String buildParams(final JSONObject json, Activity activity) {

        JSONObject postCacheJson = new JSONObject();
        List<String> postCache = new ArrayList<>();

        try {

            // In path form both get_params and post_params are optional and merged into one flat
            // object; a key found in both keeps the post_params value in the body while both pairs
            // enter the signed list.
            if (json.has("path")) {
                if (json.has("get_params")) {
                    JSONObject getParams = json.getJSONObject("get_params");
                    Iterator<String> iterator = getParams.keys();
                    while (iterator.hasNext()) {

                        String item = iterator.next();
                        // Values that are JSON objects go into the body but stay out of the
                        // signature, e.g. get_params {"a":"1","f":{"x":1}} signs only "a=1".
                        if (!isJsonObject(getParams.get(item).toString())) {

                            postCache.add(item + "=" + getParams.get(item));
                        }
                        postCacheJson.put(item, getParams.get(item));

                    }
                }

                if (json.has("post_params")) {
                    JSONObject post_params = json.getJSONObject("post_params");
                    Iterator<String> iterator = post_params.keys();
                    while (iterator.hasNext()) {
                        String item = iterator.next();
                        if (!isJsonObject(post_params.get(item).toString())) {
                            postCache.add(item + "=" + post_params.get(item));
                        }

                        postCacheJson.put(item, post_params.get(item));
                    }
                }

            } else {

                // Every param is signed and sent; "method" is signed but kept out of the body,
                // since sendPost places it in the URL.
                JSONObject params = json.getJSONObject("params");
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    postCache.add(next + "=" + params.get(next));
                    postCacheJson.put(next, params.get(next));
                }
                postCache.add("method=" + json.getString("method"));

            }


            SharedPreferences sharedPreferences = activity.getSharedPreferences("BF_DATE", Activity.MODE_PRIVATE);

            // The device number is signed and sent only when it is non-empty, whereas sign()
            // always includes it.
            if (!"".equals(sharedPreferences.getString("device_number", ""))) {
                postCache.add("device_number=" + sharedPreferences.getString("device_number", ""));
                postCacheJson.put("device_number", sharedPreferences.getString("device_number", ""));
            }


            // The access token goes into the body but never into the signed list.
            if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                postCacheJson.put("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
            }

            long nowTimestamp = System.currentTimeMillis() / 1000;
            postCacheJson.put("ts", nowTimestamp);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            postCacheJson.put("rid", rid);
            postCacheJson.put("sign", OkHttpWrapper.computeSign(postCache, nowTimestamp, rid));


        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return postCacheJson.toString();
    }


}
