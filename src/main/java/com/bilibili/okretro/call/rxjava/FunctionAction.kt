/*
 * Adapts a Kotlin no-argument lambda to RxJava's Action so builders can store it.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Action

class FunctionAction(val function: () -> Unit) : Action {
    override fun run() {
        function.invoke()
    }
}
