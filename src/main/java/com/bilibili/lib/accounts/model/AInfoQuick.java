/*
 * The answer model of the quick-login call, with the is_new flag added to the login answer.
 */
package com.bilibili.lib.accounts.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of the carrier one-tap login: a login answer that also says whether the account is new.
 */
@Keep
public class AInfoQuick extends AuthInfo {
    @JSONField(name = "is_new")
    public boolean isNew;
}
