package com.bilibili.commons;

import java.lang.reflect.Method;

public class ObjectUtils {
    public static boolean isNull(Object o) {
        return o == null;
    }

    public static <T> T requireNonNull(T o) {
        if (o == null) {
            throw new NullPointerException();
        }
        return o;
    }

    /** A copy made by the object's public clone(), or null if it has none. */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T obj) {
        if (!(obj instanceof Cloneable)) {
            return null;
        }
        try {
            Method method = obj.getClass().getMethod("clone");
            return (T) method.invoke(obj);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot clone " + obj.getClass().getName(), e);
        }
    }
}
