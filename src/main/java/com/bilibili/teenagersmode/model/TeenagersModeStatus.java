/*
 * Holds the teenager-mode state that fastjson fills from the JSON fields named status and code.
 */
package com.bilibili.teenagersmode.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务端返回的青少年模式状态：status 1 为开启，code 为密码摘要
 */
@Keep
public class TeenagersModeStatus {

    @JSONField(name = "status")
    public int status;

    @JSONField(name = "code")
    public String code;
}
