/*
 * The code field of an app-authorize answer.
 */
package com.bilibili.lib.accounts.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class AuthorizeCode {
    @JSONField(name = "code")
    public String code;
}
