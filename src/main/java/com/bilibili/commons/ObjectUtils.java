/*
 * Small object helpers: null checks and a reflective copy through clone.
 */
package com.bilibili.commons;

import java.lang.reflect.Array;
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
        // Arrays always implement Cloneable, so they pass this check.
        if (!(obj instanceof Cloneable)) {
            return null;
        }
        // Arrays are copied element by element into a new array of the same component type, so the
        // copy is shallow.
        if (obj.getClass().isArray()) {
            int length = Array.getLength(obj);
            Object copy = Array.newInstance(obj.getClass().getComponentType(), length);
            System.arraycopy(obj, 0, copy, 0, length);
            return (T) copy;
        }
        try {
            // getMethod sees only a public clone; without one the result is null, and any other
            // failure, such as clone itself throwing, is wrapped in IllegalStateException.
            Method method = obj.getClass().getMethod("clone");
            return (T) method.invoke(obj);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot clone " + obj.getClass().getName(), e);
        }
    }
}
