/*
 * Tells whether a class is a primitive, including void, or one of the box classes, including Void;
 * null gives false.
 */
package com.bilibili.commons;

public class ClassUtils {
    public static boolean isPrimitiveOrWrapper(Class<?> type) {
        if (type == null) {
            return false;
        }
        return type.isPrimitive() || type == Boolean.class || type == Byte.class || type == Character.class
                || type == Short.class || type == Integer.class || type == Long.class || type == Float.class
                || type == Double.class || type == Void.class;
    }
}
