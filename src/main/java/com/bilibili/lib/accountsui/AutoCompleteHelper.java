/*
 * Remembers the last successful login for each method as JSON in global preferences: SMS login
 * (country code and phone number) and username login, under separate keys. Each save overwrites
 * the previous entry, each get parses it back into the matching info class through FastJsonUtils,
 * and each clear removes it. The toJSON methods write the same key names that the @JSONField
 * annotations declare, so a saved entry parses back into the same fields.
 */
package com.bilibili.lib.accountsui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.api.utils.FastJsonUtils;
import com.bilibili.base.BiliGlobalPreferenceHelper;

import java.io.Serializable;

public class AutoCompleteHelper {

    private static final String KEY_SMS = "sms_login_succeed_history";
    private static final String KEY_USER_NAME = "user_name_login_succeed_history";

    public static void clearSmsLoginInfo(Context context) {
        BiliGlobalPreferenceHelper.getInstance(context).remove(KEY_SMS);
    }

    public static void clearUserLoginInfo(Context context) {
        BiliGlobalPreferenceHelper.getInstance(context).remove(KEY_USER_NAME);
    }

    public static SmsLoginInfo getSmsLoginInfo(Context context) {
        String json = BiliGlobalPreferenceHelper.getInstance(context).optString(KEY_SMS, null);
        SmsLoginInfo smsInfo = FastJsonUtils.parse(json, SmsLoginInfo.class);
        return smsInfo;
    }

    public static UserLoginInfo getUserLoginInfo(Context context) {
        String json = BiliGlobalPreferenceHelper.getInstance(context).optString(KEY_USER_NAME, null);
        UserLoginInfo userInfo = FastJsonUtils.parse(json, UserLoginInfo.class);
        return userInfo;
    }

    public static void saveSmsLoginInfo(Context context, SmsLoginInfo smsInfo) {
        // smsInfo must be non-null, and its toJSON dereferences mCountryCode, so a null country
        // code throws NullPointerException here.
        BiliGlobalPreferenceHelper.getInstance(context).setString(KEY_SMS, smsInfo.toJSON().toString());
    }

    public static void saveUserLoginInfo(Context context, UserLoginInfo userInfo) {
        BiliGlobalPreferenceHelper.getInstance(context).setString(KEY_USER_NAME, userInfo.toJSON().toString());
    }

    /**
     * Holds the username from the last successful username login.
     */
    public static class UserLoginInfo implements Serializable {

        @JSONField(name = "username")
        public String mUserName;

        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            json.put("username", mUserName);
            return json;
        }

        public UserLoginInfo(String userName) {
            this.mUserName = userName;
        }

        /**
         * The no-argument constructor lets the JSON parser create an empty instance before filling
         * the annotated field.
         */
        public UserLoginInfo() {
        }
    }

    /**
     * Holds the country code and phone number from the last successful SMS login.
     */
    public static class SmsLoginInfo implements Serializable {

        @JSONField(name = "countrycode")
        public CountryCode mCountryCode;

        @JSONField(name = "phonenum")
        public String mPhoneNum;

        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            // The country code is nested as its own JSON object built by CountryCode.toJSON, under
            // the name that the field annotation uses.
            json.put("countrycode", mCountryCode.toJSON());
            json.put("phonenum", mPhoneNum);
            return json;
        }

        public SmsLoginInfo(@NonNull CountryCode countryCode, @NonNull String phoneNum) {
            this.mCountryCode = countryCode;
            this.mPhoneNum = phoneNum;
        }

        public SmsLoginInfo() {
        }
    }

}
