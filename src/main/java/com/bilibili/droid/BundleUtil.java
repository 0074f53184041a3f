/*
 * Reads loosely typed int values out of Bundle extras, accepting any Number type as well as
 * numeric text.
 */
package com.bilibili.droid;

import android.os.Bundle;

public class BundleUtil {
    /** The key of the bundle of extras a route carries. */
    public static final String KEY_DEFAULT_EXTRA_BUNDLE = "default_extra_bundle";

    public static Integer getInteger(Bundle bundle, String key) {
        // A missing, null or unparsable value yields 0.
        return getInteger(bundle, key, 0);
    }

    /** Reads an int stored as a number or as a numeric string. */
    public static Integer getInteger(Bundle bundle, String key, Integer def) {
        if (bundle == null) {
            return def;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            // Any Number is narrowed, so a Double 3.9 gives 3 and a Long beyond the int range
            // wraps around.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding whitespace is trimmed, so " 42 " gives 42, while "4.2" or "abc"
                // throws and returns def.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }
}
