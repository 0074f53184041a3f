/*
 * Rethrow helpers: throwIfFatal lets only VM errors, ThreadDeath and linkage errors escape, while
 * propagate rethrows errors as they are and turns exceptions into RuntimeException, reusing one
 * that already is.
 */
@file:JvmName("Exceptions")

package com.bilibili.lib.foundation.exception

fun Throwable.throwIfFatal(): Throwable {
    when (this) {
        is VirtualMachineError -> throw this
        is ThreadDeath -> throw this
        is LinkageError -> throw this
        else -> return this
    }
}

fun Exception.wrapAsRuntime(): RuntimeException = this as? RuntimeException ?: RuntimeException(this)

fun Exception.rethrowAsRuntime(): Nothing = throw wrapAsRuntime()

fun Throwable.propagate(): Nothing {
    when (this) {
        is Error -> throw this
        else -> (this as Exception).rethrowAsRuntime()
    }
}
