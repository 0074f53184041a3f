/*
 * Mirrors the keys of the QRAuthUrl answer; authCode is what QRAuthCode and QRSign send back.
 */
package com.bilibili.lib.passport;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class QRAuthUrl {
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "auth_code")
    public String authCode;
}
