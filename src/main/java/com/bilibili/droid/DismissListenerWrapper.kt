/*
 * Forwards dialog dismiss events to a listener held only weakly, so once that listener is
 * collected, dismissals are silently dropped.
 */
package com.bilibili.droid

import android.content.DialogInterface

import java.lang.ref.WeakReference

internal class DismissListenerWrapper(origin: DialogInterface.OnDismissListener?) :
    DialogInterface.OnDismissListener {

    private var listenerRef: WeakReference<DialogInterface.OnDismissListener>? = null

    init {
        if (origin != null) {
            listenerRef = WeakReference(origin)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // A null dialog is never forwarded.
        if (dialog != null) {
            listenerRef?.get()?.onDismiss(dialog)
        }
    }
}
