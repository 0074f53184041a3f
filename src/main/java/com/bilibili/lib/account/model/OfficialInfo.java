/*
 * JSON model with one int field and a derived check on it.
 */
package com.bilibili.lib.account.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Official certification: role 0 means none.
 */
@Keep
public class OfficialInfo {
    @JSONField(name = "role")
    private int role;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Any nonzero role counts, negative values included.
     */
    public boolean isAuthority() {
        return role != 0;
    }
}
