/*
 * Turns a response body into a GeneralResponse of AccountInfo. It reads code, message and ttl from
 * the JSON envelope with fastjson and maps data only when code is 0.
 */
package com.bilibili.lib.accountinfo.api;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.accountinfo.model.AccountInfo;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.converter.IParser;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class AccountParser implements IParser<GeneralResponse<AccountInfo>> {
    public AccountParser() {
    }

    @Override
    @NonNull
    public GeneralResponse<AccountInfo> convert(ResponseBody body) throws IOException {
        GeneralResponse<AccountInfo> response = new GeneralResponse<>();
        // Preset, so a null body, null text or JSON that parses to null returns code -101 with no
        // data.
        response.code = -101;
        if (body == null) {
            return response;
        }
        // string() reads and consumes the whole body, so it can be called only once.
        String json = body.string();
        if (json == null) {
            return response;
        }
        JSONObject jsonObj = JSON.parseObject(json);
        if (jsonObj == null) {
            return response;
        }
        // getIntValue yields 0 for a missing key, so an object without "code" is treated as
        // success.
        response.code = jsonObj.getIntValue("code");
        response.message = jsonObj.getString("message");
        response.ttl = jsonObj.getIntValue("ttl");
        JSONObject data = jsonObj.getJSONObject("data");
        if (response.code == 0) {
            // Any non-zero code leaves data null, even when the server sent a data object.
            response.data = data.toJavaObject(AccountInfo.class);
        }

        return response;
    }
}
