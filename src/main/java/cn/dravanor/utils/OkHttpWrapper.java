/*
 * Central HTTP layer: a lazily created singleton holds one OkHttpClient with 10-second connect and
 * read timeouts plus a main-thread Handler, and static helpers build GET or POST requests with
 * fixed BF headers, an access token when a user is logged in, and optionally a signed query of ts,
 * rid and a natively computed sign. Every request helper ends in enqueue2, which reports the
 * outgoing request, runs the call asynchronously and posts either the server's JSON or a synthetic
 * error JSON to the callback on the main thread. getInstance must have succeeded first, because
 * requests, cancellation and signing read the static instance directly.
 */
package cn.dravanor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简化 OkHttp 调用的封装类。
 */
public class OkHttpWrapper {

    /**
     * Main-looper Handler that moves OkHttp's background results onto the UI thread.
     */
    private final Handler handler;
    private final OkHttpClient client;
    /**
     * Receives the results of requests submitted with a null callback.
     */
    private final RequestCallback defaultCallback = WrapperResponseCallback.INSTANCE;

    /**
     * getInstance only hands out the singleton when the key's exact runtime class is listed here;
     * a subclass does not match, because classes are compared with equals.
     */
    private final static Class<?>[] allowedCallers = {DravaNorApplication.class};
    //请求头 BF-Client-Data 的值
    private static String clientData = null;
    //当前版本号
    private static String appVersion = null;
    /**
     * Signed helpers append the method name and the signed query to this prefix, so the method
     * name becomes the value of the method parameter.
     */
    private static final String BASE_URL = "https://api.dravanor.cn/client/android?method=";

    static {
        // Loads the native library behind getSign once, when the class is initialised.
        System.loadLibrary("dravanor");
    }

    /**
     * 私有构造方法，配置好客户端和主线程 Handler。
     */
    private OkHttpWrapper() {
        // The application's server-setting interceptor runs on every call made through this
        // client.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(DravaNorApplication.SERVER_SETTING)
                .build();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * wrapper to another thread.
     */
    private static volatile OkHttpWrapper instance;

    /**
     * 提交json数据
     */
    public static void postJson(String url, JSONObject json, @Nullable Object tag, final RequestCallback callback) {
        // With a logged-in user the token is written into the caller's JSON object itself,
        // replacing any existing access_token, instead of going into the URL.
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            try {
                json.put("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The body is the JSON text sent with the application/vnd.api+json media type in UTF-8.
        postWithTag(url, RequestBody.create(MediaType.parse("application/vnd.api+json; charset=utf-8"), json.toString()), tag, callback);
    }

    /**
     * 提交带签名的请求体
     */
    public static void postApi(String url, List<String> paramList, RequestBody requestBody, final RequestCallback callback) {
        // The entries of paramList only feed the signature; this code adds just ts, rid and sign
        // to the URL, e.g. method 'x' becomes prefix + 'x' + '&ts=…&rid=…&sign=…'.
        url = BASE_URL + url + OkHttpWrapper.buildSignQuery(paramList);
        postWithTag(url, requestBody, null, callback);
    }

    /**
     * 提交带签名的请求体
     */
    public static void postApiTagged(String url, List<String> paramList, RequestBody requestBody, @Nullable Object tag, final RequestCallback callback) {
        url = BASE_URL + url + OkHttpWrapper.buildSignQuery(paramList);
        postWithTag(url, requestBody, tag, callback);
    }


    /**
     * 提交json数据
     */
    public static void postJsonApi(String url, List<String> paramList, JSONObject json, final RequestCallback callback) {
        // The signed query goes on the URL, while postJson puts any access token into the JSON
        // body.
        url = BASE_URL + url + OkHttpWrapper.buildSignQuery(paramList);
        postJson(url, json, null, callback);
    }

    /**
     * 提交json数据
     */
    public static void postJsonApiTagged(String url, List<String> paramList, JSONObject json, @Nullable Object tag, final RequestCallback callback) {
        url = BASE_URL + url + OkHttpWrapper.buildSignQuery(paramList);
        postJson(url, json, tag, callback);
    }

    /**
     * Both callback calls are queued on the main looper, so code inside the callback runs on the
     * UI thread, never on OkHttp's worker thread.
     */
    private void dispatchResult(final String json, final RequestCallback callback, int code) {
        handler.post(() -> {
            callback.onResponse(json);
            callback.onStart();
        });
    }

    /**
     * 读取应用的版本号
     */
    public static void loadAppVersion(Context mContext) {
        try {
            // The version name feeds the BF-Client-Version header; on a failed lookup the previous
            // value is left unchanged.
            appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消所有请求
     */
    public static void cancelAll() {
        // Cancels waiting and in-flight calls alike; OkHttp then fails each one, and enqueue2
        // drops failures whose message marks a cancellation, so no callback hears about them.
        OkHttpClient client = instance.client;
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }

        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 按照标记取消请求
     *
     * @param tag 标记
     */
    public static void cancelByTag(Object tag) {
        OkHttpClient client = instance.client;
        if (client == null) return;
        if (tag == null) return;

        for (Call call : client.dispatcher().queuedCalls()) {
            // A call is cancelled only when its request tag equals the given tag; a null tag
            // returns early and cancels nothing.
            if (tag.equals(call.request().tag()))
                call.cancel();
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }


    /**
     * Builds a synthetic error body whose code is always 500; isTimeout picks the timeout title
     * and detail, otherwise the internal-error wording is used.
     */
    private String buildErrorJson(boolean isTimeout) {
        JSONObject errors = new JSONObject();

        try {
            JSONObject errorObject = new JSONObject();
            errorObject.put("code", 500);
            errorObject.put("title", isTimeout ? "服务器请求超时" : "服务器内部错误");
            errorObject.put("detail", isTimeout ? "超时" : "内部错误");
            errors.put("errors", errorObject);
            return errors.toString();
        } catch (JSONException e) {
            // Fallback literal, used only if assembling the JSON object throws.
            return "{'errors':{'code':500,'title':'服务器内部错误','detail':'内部错误'}}";
        }
    }

    /**
     * Every request gets the same JSON:API and client headers, including the stored version and
     * client data; the tag is attached so cancelByTag and hasPendingCall can find the call later.
     */
    private static Request.Builder newRequestBuilder(String url, @Nullable Object tag) {
        return new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/vnd.api+json")
                .addHeader("Accept", "application/vnd.api+json")
                .addHeader("BF-Json-Api-Version", "v1.0")
                .addHeader("BF-Client-Type", "BF-ANDROID")
                .addHeader("BF-Client-Version", appVersion)
                .addHeader("BF-Client-Data", clientData)
                .tag(tag);
    }

    /**
     * 由本地库计算签名
     */
    private native String getSign(String string);

    /**
     * 进行异步get请求
     */
    public static void get2(String url, final RequestCallback callback) {
        // Untagged GET, so the call can only be cancelled through cancelAll.
        getWithTag(url, null, callback);
    }

    /**
     * 进行异步get请求
     */
    public static void getWithTag(String url, @Nullable Object tag, final RequestCallback callback) {
        // The token is appended with a leading '&', so it follows whatever query url already
        // holds, such as a signed query.
        String accessToken = "";
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            accessToken = "&access_token=" + DravaNorApplication.getInstance().getCurrentUser().getToken();
        }
        // A non-empty alternative base replaces every occurrence of the BF_HTTP string resource in
        // the url; an empty value keeps the url unchanged.
        String tempDomain = DravaNorApplication.getInstance().getBaseUrl(2);
        if (!"".equals(tempDomain)) {
            url = url.replace(DravaNorApplication.getAppContext().getString(R.string.BF_HTTP), tempDomain);
        }
        Request request = newRequestBuilder(url + accessToken, tag).get().build();
        // Reads the static instance directly, so getInstance must have run first.
        instance.enqueue2(callback, request);
    }

    /**
     * 判断是否存在指定标记的请求
     */
    public static boolean hasPendingCall(@NonNull Object tag) {
        // Returns true at the first queued or running call whose request tag equals tag, checking
        // the queued calls first.
        OkHttpClient client = OkHttpWrapper.instance.client;

        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断错误是否属于取消
     */
    private boolean isCancelError(@NonNull Exception exception) {
        // Only these exact messages count as cancellation; any other failure, including one with a
        // null message, goes on to produce an error JSON.
        String msg = exception.getMessage();
        return msg != null
                && (msg.equals("Canceled")
                || msg.equals("Socket closed")
                || msg.equals("Socket is closed"));
    }

    /**
     * 获取OkHttpWrapper实例
     */
    public static OkHttpWrapper getInstance(Object key) {
        // Access check: the key's class must be an allowed caller and the running package name
        // must match; otherwise null is returned and nothing is created.
        boolean isMatched = false;

        for (Class<?> caller : allowedCallers) {
            if (caller.equals(key.getClass())) {
                isMatched = true;
                break;
            }
        }

        if (!isMatched) {
            return null;
        }

        if (!DravaNorApplication.getInstance().getApplicationInfo().packageName.equals("cn.dravanor")) {
            return null; // 包名不匹配
        }

        // The outer check skips locking once created, and the inner check stops two threads that
        // both passed the outer one from building two clients.
        if (instance == null) {
            synchronized (OkHttpWrapper.class) {
                if (instance == null) {
                    instance = new OkHttpWrapper();
                }
            }
        }

        // Client data is reread from preferences on each call while it is null or empty, so a
        // value saved later is picked up by the next getInstance; a missing entry gives an empty
        // string, and whitespace is trimmed.
        if (clientData == null || "".equals(clientData)) {
            clientData = DravaNorApplication.getAppContext().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).getString("BF-Client-Data", "").trim();
        }

        return instance;
    }

    /**
     * 生成六位随机数
     */
    public static long randomNumber() {
        // Math.random() lies in [0,1), so the product lies in [0,900000), and after the cast
        // adding 100000 gives 100000 to 999999, always six digits; e.g. 0.5 gives 550000.
        int random = (int) (Math.random() * 900000) + 100000;
        return random;
    }


    /**
     * 构建签名参数
     */
    public static String buildSignQuery(List<String> paramList) {
        // ts is whole seconds and rid is the current milliseconds plus a six-digit random number;
        // e.g. 5000 ms with random 123456 gives ts 5 and rid 128456.
        long currentTime = System.currentTimeMillis();
        long currentTimeTs = currentTime / 1000;
        long currentTimeRid = currentTime + randomNumber();
        String sign = computeSign(paramList, currentTimeTs, currentTimeRid);
        String signQuery = "&ts=" + currentTimeTs + "&rid=" + currentTimeRid + "&sign=" + sign;
        return signQuery;
    }

    /**
     * 签名
     */
    public static String computeSign(List<String> paramList, long currentTimeTs, long currentTimeRid) {
        // Kotlin callers hand in read-only lists (listOf), so the signed parameters go into a copy.
        paramList = new ArrayList<>(paramList);
        // The token, ts and rid join the caller's pairs before sorting, so the signature covers
        // them along with the caller's parameters.
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            paramList.add("access_token=" + DravaNorApplication.getInstance().getCurrentUser().getToken());
        }
        paramList.add("ts=" + currentTimeTs);
        paramList.add("rid=" + currentTimeRid);
        // Sorting whole 'key=value' strings makes the signed text independent of the caller's
        // order; e.g. ['ts=5','a=1','rid=9'] joins to 'a=1&rid=9&ts=5'.
        Collections.sort(paramList);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < paramList.size(); i++) {
            builder.append(paramList.get(i));
            if (i < paramList.size() - 1) { // 不是最后一个，就加&分隔符
                builder.append("&");
            }
        }
        String str = builder.toString();
        // getSign is an instance method, so signing also needs the singleton created by
        // getInstance.
        String sign = instance.getSign(str);
        return sign;
    }

    /**
     * 进行带签名的异步get请求
     */
    public static void getApi(String url, List<String> paramList, final RequestCallback callback) {
        // getWithTag then appends the token after the signed query, so the token is both signed
        // and sent as a URL parameter.
        url = BASE_URL + url + OkHttpWrapper.buildSignQuery(paramList);
        getWithTag(url, null, callback);
    }

    /**
     * 进行带签名的异步get请求
     */
    public static void getApiTagged(String url, List<String> paramList, @Nullable Object tag, final RequestCallback callback) {
        url = BASE_URL + url + OkHttpWrapper.buildSignQuery(paramList);
        getWithTag(url, tag, callback);
    }

    /**
     * 进行带签名的异步get请求
     */
    public static void getApiPair(Pair<String, List<String>> pair, final RequestCallback callback) {
        // The pair's first value is the method name and the second the parameters to sign, used
        // just as in getApi.
        String url = BASE_URL + pair.getFirst() + OkHttpWrapper.buildSignQuery(pair.getSecond());
        getWithTag(url, null, callback);
    }


    /**
     * 进行带签名的异步get请求
     */
    public static void getApiPairTagged(Pair<String, List<String>> pair, @Nullable Object tag, final RequestCallback callback) {
        String url = BASE_URL + pair.getFirst() + OkHttpWrapper.buildSignQuery(pair.getSecond());
        getWithTag(url, tag, callback);
    }

    /**
     * 进行异步post请求
     */
    public static void post2(String url, RequestBody requestBody, final RequestCallback callback) {
        postWithTag(url, requestBody, null, callback);
    }

    /**
     * 进行异步post请求
     */
    public static void postWithTag(String url, RequestBody requestBody, @Nullable Object tag, final RequestCallback callback) {
        // Same base substitution as getWithTag, but no token is added here; among the POST helpers
        // only postJson adds one.
        String tempUrl = DravaNorApplication.getInstance().getBaseUrl(2);
        if (!"".equals(tempUrl)) {
            url = url.replace(DravaNorApplication.getAppContext().getString(R.string.BF_HTTP), tempUrl);
        }
        Request request = newRequestBuilder(url, tag).post(requestBody).build();
        instance.enqueue2(callback, request);
    }

    /**
     * 提交json数据
     */
    public static void postJsonUrl(String url, JSONObject json, final RequestCallback callback) {
        postJson(url, json, null, callback);
    }

    /**
     * 进行请求
     **/
    private void enqueue2(RequestCallback callback, Request request) {
        // A null callback is swapped for the default, so later steps never check for null;
        // onRequest fires on the caller's thread before the call is queued.
        if (callback == null) {
            callback = defaultCallback;
        }
        callback.onRequest(request);
        final RequestCallback resultCallback = callback;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call okCall, @NonNull IOException exception) {
                // Cancelled calls deliver no callback at all, so a caller that cancels gets
                // neither a response nor an error.
                if (isCancelError(exception)) {
                    return;
                }

                // Timeouts and failed connections get the timeout wording; every other IOException
                // gets the internal-error wording.
                dispatchResult(buildErrorJson(exception instanceof SocketTimeoutException || exception instanceof ConnectException), resultCallback, 500);
            }

            @Override
            public void onResponse(@NonNull Call okCall, @NonNull Response response) {
                try {
                    // Any body that passes isJsonString reaches the callback unchanged whatever
                    // the HTTP status; a missing or non-JSON body becomes the internal-error JSON.
                    if (response.body() != null) {
                        String result = response.body().string();
                        if (JsonHelpersKt.isJsonString(result)) {
                            dispatchResult(result, resultCallback, response.code());
                        } else {
                            dispatchResult(buildErrorJson(false), resultCallback, 500);
                        }
                    } else {
                        dispatchResult(buildErrorJson(false), resultCallback, 500);
                    }
                } catch (Exception exception) {
                    // A body read interrupted by cancellation is dropped the same way as a
                    // cancelled call failure.
                    if (isCancelError(exception)) {
                        return;
                    }

                    dispatchResult(buildErrorJson(false), resultCallback, 500);
                }
            }
        });
    }

    /**
     * 获得 OkHttpClient 实例。
     */
    public OkHttpClient getClient() {
        // Returns the same client every helper uses, with its interceptor and timeouts.
        return client;
    }

    /**
     * 获得MD5值
     */
    public String encrypt(String content) {
        // Returns the lowercase MD5 hex of content's default-charset bytes, or an empty string for
        // null or empty input or when MD5 is unavailable.
        String encrypted = "";
        String tem = "";
        if (TextUtils.isEmpty(content)) {
            return encrypted;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(content.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuilder md5 = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 0xFF treats the byte as unsigned, and one-digit results get a
                // leading zero, e.g. byte 10 gives 'a', written as '0a', so a digest always yields
                // 32 characters.
                tem = (Integer.toHexString(aByte & 0xFF));
                if (tem.length() == 1) {
                    md5.append("0").append(tem);
                } else {
                    md5.append(tem);
                }
            }
            return md5.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encrypted;
    }
}
