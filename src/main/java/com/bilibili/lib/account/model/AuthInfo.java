/*
 * Holds an authorization response as fastjson maps it: a token, cookie data, a URL, a status code
 * and a message, each under its own JSON key.
 */
package com.bilibili.lib.account.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.lib.passport.AccessToken;

@Keep
public class AuthInfo {
    @JSONField(name = "token_info")
    public AccessToken accessToken;
    @JSONField(name = "cookie_info")
    public CookieInfo cookieInfo;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "message")
    public String msg;
}
