/*
 * Reduces any reflective Type to the Class that a value of that type has at runtime, recursing
 * through nested types until it reaches a Class.
 */
package com.bilibili.api.base.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public final class Types {

    private Types() {
    }

    /**
     * The class behind a type: List for List&lt;String&gt;, Object for a type variable.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // Builds an empty array of the erased component class to get its array class, so
            // List<String>[] becomes List[].class, and the recursion handles deeper nesting.
            return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // A type variable is not resolved against its bounds, so T extends Number still yields
            // Object.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Uses the first upper bound, which is Object for a bare ? and Number for ? extends
            // Number.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("unexpected type " + type);
    }
}
