/*
 * Reads system properties by reflection on the hidden class, looking the method up again on every
 * call.
 */
package com.bilibili.droid;

import java.lang.reflect.Method;

/** Reads android.os.SystemProperties, which the SDK hides. */
public class SystemProperties {
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
