/*
 * The answer model of sendLoginSms. Its field names match the JSON keys exactly.
 */
package com.bilibili.lib.accounts.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of sending a login SMS: the key that goes with the code, the captcha page when one is
 * asked for, and whether the phone has no account yet.
 */
@Keep
public class SmsInfo {
    @JSONField(name = "captcha_key")
    public String captcha_key;
    @JSONField(name = "recaptcha_url")
    public String recaptcha_url;
    @JSONField(name = "is_new")
    public boolean is_new;
}
