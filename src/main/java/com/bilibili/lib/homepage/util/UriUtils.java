/*
 * Compares URI strings by scheme, host and path, strips query and fragment, and trims a trailing
 * slash, parsing with android.net.Uri.
 */
package com.bilibili.lib.homepage.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class UriUtils {
    public static boolean equals(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        Uri aUri = Uri.parse(a);
        Uri bUri = Uri.parse(b);
        return TextUtils.equals(aUri.getScheme(), bUri.getScheme()) &&
                TextUtils.equals(aUri.getHost(), bUri.getHost()) &&
                TextUtils.equals(makeComparablePath(aUri.getPath()), makeComparablePath(bUri.getPath()));
    }

    public static String extractPureUri(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        Uri uri = Uri.parse(input);
        String query = uri.getQuery();
        if (TextUtils.isEmpty(query)) {
            return input;
        } else {
            return uri.buildUpon().clearQuery().encodedFragment(null).build().toString();
        }
    }

    /**
     * Null for an empty path, so two URIs without paths compare equal.
     */
    private static String makeComparablePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String result = path.trim();
        if (!result.endsWith("/")) {
            return result + "/";
        }
        return result;
    }

    /**
     * Trims whitespace and drops at most one trailing slash: "a//" becomes "a/".
     */
    @Nullable
    public static String trimSlash(@Nullable String input) {
        if (input == null) {
            return null;
        }
        String slash = input.trim();
        if (slash.endsWith("/")) {
            return slash.substring(0, slash.length() - 1);
        }
        return slash;
    }
}
