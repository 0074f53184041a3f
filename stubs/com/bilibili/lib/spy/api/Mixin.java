// Stand-in for the maker's bytecode-weaving tool (spy, not served): the annotation that marks a mixin class.
package com.bilibili.lib.spy.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose members the weaver merges into target (and its subclasses unless inSelf).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Mixin {
    Class<?> target();

    boolean inSelf() default true;

    Class<?>[] interfaces() default {};
}
