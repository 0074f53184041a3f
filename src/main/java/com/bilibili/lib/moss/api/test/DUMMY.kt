/*
 * Declares a marker annotation that is kept only in source.
 */
package com.bilibili.lib.moss.api.test

@Retention(AnnotationRetention.SOURCE)
annotation class DUMMY
