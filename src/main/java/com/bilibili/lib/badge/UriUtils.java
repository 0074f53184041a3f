/*
 * Normalizes badge ids for BadgeManager by parsing them as a Uri, dropping the query, trimming
 * whitespace and removing one trailing slash; null or empty input returns null.
 */
package com.bilibili.lib.badge;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

class UriUtils {

    private static final String SLANT = "/";

    /**
     * trim slant only when the string ends with this.
     *
     * @param id string to trim
     * @return string after trimmed
     */
    @Nullable
    @SuppressWarnings("StringEndsWithCharacter")
    public static String trimSlash(@Nullable String id) {
        if (TextUtils.isEmpty(id)) return null;

        // Example: "path/?a=1" becomes "path/" and then "path". Only one slash is removed, so
        // "a//" becomes "a/".
        String result = Uri.parse(id).buildUpon().clearQuery().build().toString().trim();
        if (result.endsWith(SLANT)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
