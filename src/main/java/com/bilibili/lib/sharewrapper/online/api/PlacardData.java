/*
 * fastjson fills picture and link from the JSON fields of the same names. @Keep stops shrinking
 * from removing or renaming them.
 */
package com.bilibili.lib.sharewrapper.online.api;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The poster of a shared item.
 */
@Keep
public class PlacardData {
    @JSONField(name = "picture")
    public String picture;
    @JSONField(name = "link")
    public String link;
}
