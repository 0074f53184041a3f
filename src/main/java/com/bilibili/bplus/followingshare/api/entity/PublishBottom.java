/*
 * Wraps a list of Business entries and writes them under a business key as a JSON array, one
 * object per entry in list order.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class PublishBottom {
    public List<Business> businesses;

    /**
     * With businesses null, nothing is built and the result is null rather than an empty object. A
     * JSONException also ends in null.
     */
    public JSONObject fromJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            if (businesses != null) {
                JSONArray array = new JSONArray();
                for (Business business : businesses) {
                    array.put(business.fromJson());
                }
                return obj.put("business", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
