/*
 * Builds a string of install flags from a remote config list of package names, one character per
 * entry in list order: "1" if that package is installed, "0" if not. A missing, empty or
 * unparseable config, or a parse that yields null, returns the single string "0".
 */
package com.bilibili.lib.passport.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bilibili.droid.PackageManagerHelper;
import com.bilibili.lib.blconfig.ConfigManager;

import tv.danmaku.android.log.LogFacade;

public class RcAppCodeUtils {

    private static final String TAG = "RcAppCodeUtils";
    private static final String RC_APP_CODE_LIST = "account.rc_app_code_list";

    public static String getRcAppCode(Context context) {
        String configString = ConfigManager.config().get(RC_APP_CODE_LIST, null);
        if (TextUtils.isEmpty(configString)) {
            return "0";
        }
        try {
            JSONArray jsonArray = JSON.parseArray(configString);
            if (jsonArray == null) {
                return "0";
            }

            StringBuilder appCode = new StringBuilder();
            // Entries go through String.valueOf, so non-string JSON values are checked by their
            // text. A two-entry list with only the second installed gives "01"; an empty array
            // gives "" rather than "0".
            for (Object str : jsonArray) {
                appCode.append(PackageManagerHelper.checkAppInstalled(context, String.valueOf(str)) ? "1" : "0");
            }
            LogFacade.e(TAG, appCode.toString());
            return appCode.toString();
        } catch (Exception e) {
            return "0";
        }
    }
}
