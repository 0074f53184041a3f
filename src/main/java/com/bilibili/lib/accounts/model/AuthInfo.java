/*
 * Holds a fastjson-mapped authentication response: a status code and message, a URL, and nested
 * token and cookie data.
 */
package com.bilibili.lib.accounts.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class AuthInfo {
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "message")
    public String msg;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "token_info")
    public AccessToken accessToken;
    @JSONField(name = "cookie_info")
    public CookieInfo cookieInfo;
}
