/*
 * Adapts a Kotlin one-argument lambda to RxJava's Consumer, passing each item straight through.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Consumer

class FunctionConsumer<T : Any>(val function: (T) -> Unit) : Consumer<T> {
    override fun accept(item: T) {
        function.invoke(item)
    }
}
