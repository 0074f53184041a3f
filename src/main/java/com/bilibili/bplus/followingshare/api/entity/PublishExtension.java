/*
 * Turns an ExtraExtension into the extension JSON used by the request builders. The extension is
 * stored first, then fromJson asks it for a Business, wraps that in a one-entry PublishBottom
 * under bottom, and finally lets the extension add its own keys.
 */
package com.bilibili.bplus.followingshare.api.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class PublishExtension {
    public PublishBottom publishBottom ;
    private ExtraExtension extraExtension ;

    /**
     * Must run before fromJson, or fromJson returns an empty object.
     */
    protected void appendExtraInterface(ExtraExtension extension) {
        this.extraExtension = extension;
    }

    public final JSONObject fromJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            if (extraExtension != null){
                // A null business skips the bottom key, but appendExtra still runs.
                Business business = extraExtension.createBusiness();
                if (business != null){
                    // Replaced on every call, so publishBottom reflects the latest fromJson only.
                    publishBottom = new PublishBottom();
                    publishBottom.businesses = new ArrayList<>();
                    publishBottom.businesses.add(business);
                    obj.put("bottom", publishBottom.fromJson());
                }
                if (extraExtension != null) {
                    // Runs after bottom is written, so the extension can read or replace that key.
                    extraExtension.appendExtra(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }
}
