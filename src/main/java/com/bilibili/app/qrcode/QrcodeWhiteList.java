/*
 * Decides whether a scanned string may be opened. Patterns come from a JSON array in remote
 * config, are compiled case-insensitively, and are cached in a static list. When the config is
 * empty, only the URI host is checked against BILI_DOMAIN_PATTERN, and nothing is cached.
 */
package com.bilibili.app.qrcode;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bilibili.app.qrcode.helper.QrCodeHelper;

import com.bilibili.lib.biliweb.BiliWebConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QrcodeWhiteList {

    /**
     * Built lazily on first use. While it stays null or empty it is rebuilt on every call, so a
     * config that yields no patterns is fetched again each time.
     */
    private static List<Pattern> BILI_WHITE_LIST;

    static boolean isInWhiteList(@Nullable Uri data){
        if(data == null){
            return false;
        }
        // Delegates to the string form, which works on the Uri's full text.
        return isInWhiteList(data.toString());
    }

    public static boolean isInWhiteList(@Nullable String uri){
        if(TextUtils.isEmpty(uri)){
            return false;
        }

        if (BILI_WHITE_LIST == null || BILI_WHITE_LIST.isEmpty()) {
            String availableUrl = QrCodeHelper.getQrCodeWhiteList();
            //白名单配置为空时，使用默认配置
            if (TextUtils.isEmpty(availableUrl)) {
                // Fallback check on the host only; a string with no host, such as plain text, is
                // rejected.
                Uri uriTemp = Uri.parse(uri);
                String host = uriTemp.getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                Matcher matcher = BiliWebConstants.BILI_DOMAIN_PATTERN.matcher(host);
                return matcher.find();
            }

            BILI_WHITE_LIST = new ArrayList<>();
            JSONArray jsonArray;
            try {
                jsonArray = JSON.parseArray(availableUrl);
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Entries are URL-decoded before compiling, so the config can carry
                    // percent-encoded regular expressions.
                    String urlStr = Uri.decode(jsonArray.getString(i));
                    BILI_WHITE_LIST.add(Pattern.compile(urlStr, Pattern.CASE_INSENSITIVE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (Pattern pattern : BILI_WHITE_LIST) {
            // find matches anywhere in the string, so a pattern need not cover the whole URI.
            if (pattern.matcher(uri).find()) {
                return true;
            }
        }
        return false;
    }
}
