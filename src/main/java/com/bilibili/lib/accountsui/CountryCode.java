/*
 * A country entry that fastjson parses and toJSON writes back.
 */
package com.bilibili.lib.accountsui;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One entry of the country list for SMS login: its id, the calling code and the name shown.
 */
@Keep
public class CountryCode implements Serializable {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "country_id")
    public String countryId;

    @JSONField(name = "cname")
    public String name;

    /**
     * An empty constructor that fastjson needs to build the object before it fills the fields.
     */
    public CountryCode() {
    }

    public JSONObject toJSON() {
        // The keys match the @JSONField names, so the saved entry parses back.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("country_id", countryId);
        json.put("cname", name);
        return json;
    }
}
