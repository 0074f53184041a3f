/*
 * Throwable type that RxJavaBoot wraps each error reaching the global RxJava error handler in.
 */
package com.bilibili.okretro.call.rxjava

class BiliRxException(msg: String?, cause: Throwable? = null, ) :
    Throwable(msg, cause)
