/*
 * Single-field JSON model, and code stays null when the answer omits it.
 */
package com.bilibili.lib.account.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of a registration: the code that is exchanged for the token.
 */
@Keep
public class CodeInfo {
    @JSONField(name = "code")
    public String code;
}
