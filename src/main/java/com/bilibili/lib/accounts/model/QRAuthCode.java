/*
 * The code field of the QR auth-code answer.
 */
package com.bilibili.lib.accounts.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class QRAuthCode {
    @JSONField(name = "code")
    public String code;
}
