/*
 * Converts an HTTP response body into a GeneralResponse holding AccountInfo. It parses the body as
 * JSON with fastjson, copies the code, message and ttl fields of the envelope, and maps the data
 * object only when the code reports success.
 */
package com.bilibili.lib.account;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.converter.IParser;

import java.io.IOException;

import okhttp3.ResponseBody;

final class AccountParser implements IParser<GeneralResponse<AccountInfo>> {

    @Override
    @NonNull
    public GeneralResponse<AccountInfo> convert(ResponseBody response) throws IOException {
        GeneralResponse<AccountInfo> generalResponse = new GeneralResponse<>();
        // -101 stays as the result code when the body is null, its text is null or it parses to a
        // null object, so the caller gets a non-zero code in these cases.
        generalResponse.code = -101;
        if (response == null) {
            return generalResponse;
        }
        final String json = response.string();
        if (json == null) {
            return generalResponse;
        }
        final JSONObject jo = JSON.parseObject(json);
        if (jo == null) {
            return generalResponse;
        }
        generalResponse.code = jo.getIntValue("code");
        generalResponse.message = jo.getString("message");
        generalResponse.ttl = jo.getIntValue("ttl");
        final JSONObject joData = jo.getJSONObject("data");
        // Data is mapped only for code 0; any other code from the server leaves data null.
        if (generalResponse.code == 0) {
            generalResponse.data = joData.toJavaObject(AccountInfo.class);
        }
        return generalResponse;
    }
}
