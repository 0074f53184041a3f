/*
 * Routes deferred tasks, blocking checks, triggers and error reports to one Delegate installed by
 * init. Before init, execute runs the task immediately, shouldBlock returns false and the other
 * calls do nothing.
 */
package com.bilibili.base.util

import android.app.Activity
import android.app.Application

object DelayTaskController {
    private var sDelegate: Delegate? = null

    @JvmStatic
    fun execute(task: () -> Unit) {
        // Once a delegate is set, it decides when the task runs.
        sDelegate?.execute(task) ?: task()
    }

    @JvmStatic
    fun init(app: Application, delegate: Delegate) {
        this.sDelegate = delegate
        this.sDelegate?.init(app)
    }

    @JvmStatic
    fun reportErrorIfExist() {
        sDelegate?.reportErrorIfExist()
    }

    @JvmStatic
    fun shouldBlock(): Boolean = sDelegate?.shouldBlock() ?: false

    @JvmStatic
    fun triggerExecute(activity: Activity) {
        this.sDelegate?.triggerExecute(activity)
    }

    interface Delegate {

        fun init(app: Application)

        fun execute(task: () -> Unit)

        fun shouldBlock(): Boolean

        fun triggerExecute(activity: Activity)

        fun reportErrorIfExist()

    }
}
