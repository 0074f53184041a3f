/*
 * Extends the default request interceptor so that, when the "mod_list_add_ts" AB flag is on,
 * form-body and query parameters are merged with common parameters, signed with LibBili and sent
 * as a form POST, with a "modts" timestamp added to the URL. With the flag off the default
 * behavior applies.
 */
package com.bilibili.lib.mod.utils;

import androidx.annotation.RestrictTo;

import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.nativelibrary.LibBili;
import com.bilibili.nativelibrary.SignedQuery;
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModRequestInterceptor extends DefaultRequestInterceptor {

    private void addCommonParamToBodyCustom(HttpUrl url, RequestBody oldBody, Request.Builder newBuilder) {
        // Multipart bodies and non-form bodies with content are left untouched, as is the request
        // when reading the length fails.
        if (oldBody instanceof MultipartBody) return;
        try {
            if (!(oldBody instanceof FormBody) && oldBody.contentLength() > 0) return;
        } catch (IOException e) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();

        if (oldBody instanceof FormBody) {
            FormBody form = (FormBody) oldBody;
            for (int i = 0, size = form.size(); i < size; i++) {
                put(form.name(i), form.value(i), map);
            }
        }

        for (int i = 0, size = url.querySize(); i < size; i++) {
            put(url.queryParameterName(i), url.queryParameterValue(i), map);
        }
        addCommonParam(map);

        // modts goes onto the URL after the map was built, so the timestamp is not among the
        // signed parameters.
        url = url.newBuilder()
                .addQueryParameter("modts", String.valueOf(System.currentTimeMillis()))
                .build();
        SignedQuery signedQuery = LibBili.signQuery(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), signedQuery.toString());
        newBuilder.url(url).post(body);
    }

    /**
     * Repeated keys are joined with commas, e.g. a=1 then a=2 gives "1,2"; a null later value
     * keeps the earlier one.
     */
    private static void put(String k, String v2, Map<String, String> target) {
        if (target.containsKey(k)) {
            final String v1 = target.get(k);
            if (v2 != null) {
                target.put(k, v1 + "," + v2);
            }
        } else {
            target.put(k, v2);
        }
    }

    @Override
    protected void addCommonParamToBody(HttpUrl url, RequestBody oldBody, Request.Builder newBuilder) {
        if (ConfigManager.ab().get("mod_list_add_ts", false) == Boolean.TRUE) {
            addCommonParamToBodyCustom(url, oldBody, newBuilder);
        } else {
            super.addCommonParamToBody(url, oldBody, newBuilder);
        }
    }
}
