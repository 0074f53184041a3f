/*
 * Runtime retention is needed because ServiceGenerator reads this from the method annotations when
 * it builds the call adapter.
 */
package com.bilibili.okretro.anno;

import com.bilibili.okretro.interceptor.IRequestInterceptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The interceptor that rewrites the requests of one API method (common params, signature).
 * Methods without it use DefaultRequestInterceptor.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestInterceptor {
    /**
     * Instantiated by reflection, so the class needs a public no-argument constructor.
     */
    Class<? extends IRequestInterceptor> value();
}
