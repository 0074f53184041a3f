/*
 * Pulls the digits after the first case-insensitive "av" in a string, e.g. "watch AV170001" gives
 * "170001". Input that StringUtil.isBlank accepts, or input with no match, is returned unchanged.
 */
package com.bilibili.droid;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AVCompat {
    private static final Pattern PATTERN_AV = Pattern.compile("av(\\d+)", Pattern.CASE_INSENSITIVE);

    public static String getAvid(String input) {
        if (StringUtil.isBlank(input)) {
            return input;
        } else {
            Matcher mAV = PATTERN_AV.matcher(input);
            return mAV.find() ? mAV.group(1) : input;
        }
    }
}
