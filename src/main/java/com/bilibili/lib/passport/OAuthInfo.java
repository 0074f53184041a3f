/*
 * Fastjson fills the fields from the snake_case keys in the annotations. Unlike AccessToken, it
 * carries no absolute expiry time.
 */
package com.bilibili.lib.passport;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of the token check: whose token it is and the seconds it has left.
 */
@Keep
public class OAuthInfo {
    @JSONField(name = "mid")
    public long mid;
    @JSONField(name = "access_token")
    public String accessToken;
    @JSONField(name = "expires_in")
    public long expiresIn;
}
