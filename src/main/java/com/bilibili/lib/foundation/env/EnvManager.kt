/*
 * Keeps the selected environment in shared preferences, reads it lazily on first access, and
 * publishes each change to subscribers; edits made elsewhere to the same key are fed back through
 * the setter.
 */
package com.bilibili.lib.foundation.env

import com.bilibili.lib.foundation.fsp
import com.bilibili.lib.foundation.function.WritableLazy
import rx.Observable
import rx.subjects.PublishSubject
import kotlin.reflect.KProperty

object EnvManager {

    private const val ENV_KEY = "foundation:env"

    // Any stored value other than 0 selects the test environment.
    private val findEnv = {
        val option = fsp.getInt(ENV_KEY, 0)
        if (option != 0) Env.TEST else Env.PROD
    }

    private val subject = PublishSubject.create<Env>()

    init {
        fsp.registerOnSharedPreferenceChangeListener { _, key ->
            if (ENV_KEY == key) {
                // The setter's equality check stops this write-back from looping, since the setter
                // itself writes the same key.
                current = findEnv()
            }
        }
    }

    @JvmStatic
    var current by object : WritableLazy<Env>(findEnv) {

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Env) =
                synchronized(lock) {
                    if (getValue(thisRef, property) != value) {
                        super.setValue(thisRef, property, value)
                        // Stores the ordinal: PROD is 0 and TEST is 1, matching findEnv's mapping.
                        fsp.edit().putInt(ENV_KEY, value.ordinal).apply()
                        subject.onNext(value)
                    }
                }
    }

    @JvmStatic
    val listeners: Observable<Env> get() = subject.serialize()
}
