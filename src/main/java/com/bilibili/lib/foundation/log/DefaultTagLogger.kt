/*
 * Funnels every TagLogger overload into one abstract log call that carries the level, an optional
 * throwable, this logger's fixed tag and a message lambda. Plain-string overloads wrap the string
 * in a lambda. Lambda overloads without a throwable pass null. Each path returns this, so calls
 * can be chained. A subclass only has to supply log, deciding where records go.
 */
package com.bilibili.lib.foundation.log

abstract class DefaultTagLogger(val tag: String) : TagLogger {

    /**
     * Capturing the string in a lambda lets plain and lazy messages reach log in the same form.
     */
    override fun d(message: String) = d { message }

    override fun e(message: String) = e { message }

    override fun i(message: String) = i { message }

    override fun w(message: String) = w { message }

    override fun wtf(message: String) = wtf { message }

    override fun d(lazyMessage: () -> Any): TagLogger {
        log(Loggers.DEBUG, null, tag, lazyMessage)
        return this
    }

    override fun e(lazyMessage: () -> Any) = e(null, lazyMessage)

    override fun i(lazyMessage: () -> Any): TagLogger {
        log(Loggers.INFO, null, tag, lazyMessage)
        return this
    }

    override fun w(lazyMessage: () -> Any) = w(null, lazyMessage)

    override fun wtf(lazyMessage: () -> Any) = wtf(null, lazyMessage)

    override fun e(t: Throwable?, message: String) = e(t) { message }

    override fun w(t: Throwable?, message: String) = w(t) { message }

    override fun wtf(t: Throwable?, message: String) = wtf(t) { message }

    override fun e(t: Throwable?, lazyMessage: () -> Any): TagLogger {
        log(Loggers.ERROR, t, tag, lazyMessage)
        return this
    }

    override fun w(t: Throwable?, lazyMessage: () -> Any): TagLogger {
        log(Loggers.WARN, t, tag, lazyMessage)
        return this
    }

    override fun wtf(t: Throwable?, lazyMessage: () -> Any): TagLogger {
        log(Loggers.WTF, t, tag, lazyMessage)
        return this
    }

    /**
     * Returns Unit, unlike Logger.log, so no write result reaches callers of the level methods.
     */
    abstract fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any)
}
