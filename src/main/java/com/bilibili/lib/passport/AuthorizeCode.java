/*
 * Holds the code key that fastjson parses from an authorizeByApp answer.
 */
package com.bilibili.lib.passport;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class AuthorizeCode {
    @JSONField(name = "code")
    public String code;
}
