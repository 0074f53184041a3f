/*
 * Accepts a phone number only if it has exactly 11 characters and the first is '1'; the other
 * characters are not checked.
 */
package com.bilibili.lib.accountsui.utils;

import android.text.TextUtils;

public class FormatUtils {
    public static boolean checkPhoneNumFormat(String phoneNum){
        if(TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || '1' != phoneNum.charAt(0)){
            return false;
        }
        return true;
    }
}
