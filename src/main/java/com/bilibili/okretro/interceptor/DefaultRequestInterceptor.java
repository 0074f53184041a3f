/*
 * Rewrites every outgoing request. It sets headers that identify the device and app, then merges
 * the request's parameters with common parameters and replaces them with their signed form. For
 * GET, the signed string becomes the URL query. For a POST with a form or empty body, form fields
 * and query parameters move into a new form-encoded body and the URL query is cleared. Subclasses
 * can change the app key, the common parameters or the signing through the protected hooks, and
 * INSTANCE is a shared default.
 */
package com.bilibili.okretro.interceptor;

import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.bilibili.api.BiliConfig;
import com.bilibili.api.Buvid;
import com.bilibili.api.DisplayID;
import com.bilibili.api.PhoneDeviceId;
import com.bilibili.nativelibrary.LibBili;
import com.bilibili.nativelibrary.SignedQuery;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DefaultRequestInterceptor implements IRequestInterceptor {

    public static final DefaultRequestInterceptor INSTANCE = new DefaultRequestInterceptor();

    /**
     * Merges into queryKV so that a repeated key keeps every value: a=1 then a=2 gives "1,2". A
     * null value for an absent key is stored as null; for an existing key it leaves the stored
     * value alone.
     */
    private static void put(String key, String value, Map<String, String> queryKV) {
        if (! queryKV.containsKey(key)) {
            queryKV.put(key, value);
            return;
        }

        String originValue = queryKV.get(key);
        if (value != null) {
            queryKV.put(key, originValue + "," + value);
        }
    }

    /**
     * Overrides must call super. Plain put overwrites any request parameter of the same name, and
     * the order sets precedence: custom params replace the fixed keys above them, while c_locale
     * and s_locale, written last, win over custom params.
     */
    @CallSuper
    protected void addCommonParam(Map<String, String> params) {
        // 添加common parameters
        params.put("platform", "android");
        params.put("mobi_app", BiliConfig.getMobiApp());
        params.put("appkey", getAppKey());
        params.put("build", String.valueOf(BiliConfig.getBiliVersionCode()));
        params.put("channel", BiliConfig.getChannel());

        String accessKey = BiliConfig.getAccessKey();
        if (!TextUtils.isEmpty(accessKey)) {
            params.put("access_key", accessKey);
        }

        Map<String, String> customParams = BiliConfig.getCustomParams();
        if (customParams != null) {
            params.putAll(customParams);
        }

        params.put("c_locale", BiliConfig.getCurrentLocale());
        params.put("s_locale", BiliConfig.getSystemLocale());
    }

    /**
     * Form fields are read before query parameters, so for a shared key the form value comes
     * first: form a=1 and query a=2 give a="1,2".
     */
    protected void addCommonParamToBody(HttpUrl httpUrl, RequestBody body, Request.Builder builder) {
        // 跳过type = mutipart
        if (body instanceof MultipartBody) {
            return;
        }

        // 非form且有内容的body不处理
        try {
            // contentLength reports -1 when the length is unknown, so a non-form body of length 0
            // or of unknown length passes this check and is replaced by the signed form body
            // below.
            if (! (body instanceof FormBody) && body.contentLength() > 0) {
                return;
            }
        } catch (IOException ignored) {
            // If the length can't be read, the body and URL stay as they are and only the headers
            // already set apply.
            return;
        }

        Map<String, String> parameterMap = new HashMap<>();

        final boolean isFormBody = body instanceof FormBody;

        // 将body内的form data取出
        if (isFormBody) {
            FormBody formBody = (FormBody) body;
            int size = formBody.size();

            for (int i = 0; i < size; ++i) {
                put(formBody.name(i), formBody.value(i), parameterMap);
            }
        }

        // 将query中的params取出
        int size = httpUrl.querySize();
        for (int i = 0; i < size; ++i) {
            put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i), parameterMap);
        }

        // 添加common params
        addCommonParam(parameterMap);

        // 生成新body
        HttpUrl newUrl = httpUrl.newBuilder().query(null).build();
        SignedQuery signedQuery = signQuery(parameterMap);
        RequestBody newBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), signedQuery.toString());
        // The query-free URL is set because its parameters now travel in the signed body; keeping
        // the query would send each parameter twice.
        builder.url(newUrl)
                .post(newBody);
    }

    /**
     * The whole query is rebuilt from the signed result, and encodedQuery takes that string as
     * already percent-encoded.
     */
    protected void addCommonParamToUrl(HttpUrl httpUrl, Request.Builder builder) {
        Map<String, String> parameterMap = new HashMap<>();

        // 将query中的params取出
        int size = httpUrl.querySize();
        for (int i = 0; i < size; ++i) {
            put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i), parameterMap);
        }

        // 添加common params
        addCommonParam(parameterMap);

        // 用签名后的query替换原始query string
        SignedQuery signedQuery = signQuery(parameterMap);
        HttpUrl newUrl = httpUrl.newBuilder()
                .encodedQuery(signedQuery.toString())
                .build();
        builder.url(newUrl);
    }

    /**
     * header replaces any value already set under the same name, and null or empty values are
     * skipped so that no blank header is sent.
     */
    protected void addHeader(Request.Builder builder) {
        String displayId = DisplayID.get();
        if (!TextUtils.isEmpty(displayId)) {
            builder.header("Display-ID", displayId);
        }

        String buvid = Buvid.get();
        if (!TextUtils.isEmpty(buvid)) {
            builder.header("Buvid", buvid);
        }

        String ua = BiliConfig.getAppDefaultUA();
        if (!TextUtils.isEmpty(ua)) {
            builder.header("User-Agent", ua);
        }

        String deviceId = PhoneDeviceId.get();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.header("Device-ID", deviceId);
        }
    }

    protected String getAppKey() {
        return BiliConfig.getAppKey();
    }

    /**
     * Methods other than GET and POST get the headers only, with their URL and body untouched.
     */
    @Override
    public Request intercept(Request request) {
        Request.Builder builder = request.newBuilder();
        addHeader(builder);

        if ("GET".equals(request.method())) {
            addCommonParamToUrl(request.url(), builder);
        } else if ("POST".equals(request.method())) {
            addCommonParamToBody(request.url(), request.body(), builder);
        }

        return builder.build();
    }

    /**
     * Signing hook; the default passes the full parameter map to the native library.
     */
    protected SignedQuery signQuery(final Map<String, String> params) {
        return LibBili.signQuery(params);
    }
}
