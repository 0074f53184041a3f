/*
 * Holds one business entry, a type and an id, and writes it as a JSON object with the keys type
 * and rid, which PublishBottom collects into its business array.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Business {
    public int type;
    public long rid;

    /**
     * Returns null instead of a partly filled object if put fails.
     */
    public JSONObject fromJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("type", type);
            obj.put("rid", rid);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }
}
