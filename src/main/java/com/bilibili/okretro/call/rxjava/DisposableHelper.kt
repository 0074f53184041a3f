/*
 * Collects disposables while active and disposes them together on deactivate. A disposable added
 * while inactive is disposed at once instead of kept. The composite is created lazily on the first
 * add after activation.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class DisposableHelper {

    private var compositeDisposable: CompositeDisposable? = null
    private var active = false

    fun activate() {
        active = true
    }

    /**
     * Example: add before activate, or after deactivate, cancels that subscription immediately;
     * add after activate stores it until deactivate.
     */
    fun add(disposable: Disposable) {
        if (active) {
            compositeDisposable.let {
                if (it == null) {
                    val sub = CompositeDisposable()
                    this.compositeDisposable = sub
                    sub.add(disposable)
                } else {
                    it.add(disposable)
                }
            }
        } else {
            disposable.dispose()
        }
    }

    /**
     * Nulling the composite after disposing it matters: a disposed CompositeDisposable disposes
     * anything added to it, so the next activate/add cycle must start with a fresh one.
     */
    fun deactivate() {
        active = false
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

}
