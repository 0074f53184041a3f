package cn.dravanor.utils

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Shows a toast at once, and when untilDestroy is true and the Context is a LifecycleOwner,
 * cancels it on ON_DESTROY. The two entry points differ only in whether the text comes from a
 * String or a string resource.
 */
fun Context.showToast(
    msg: String, duration: Int = Toast.LENGTH_SHORT,
    untilDestroy: Boolean = true
) {
    val toast = Toast.makeText(this, msg, duration)
    return showToastUntilDestroy(toast, untilDestroy)
}

fun Context.showToastRes(
    resId: Int, duration: Int = Toast.LENGTH_SHORT,
    untilDestroy: Boolean = true
) {
    val toast = Toast.makeText(this, resId, duration)
    return showToastUntilDestroy(toast, untilDestroy)
}

fun Context.showToastUntilDestroy(
    toast: Toast,
    untilDestroy: Boolean
) {
    toast.show()
    // When untilDestroy is false, the toast is left to expire after its duration.
    if (!untilDestroy) return
    // A Context that is not a LifecycleOwner, such as an application context, gets no cancel hook
    // even when untilDestroy is true.
    if (this is LifecycleOwner) {
        this.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                toast.cancel()
            }
        })
    }
}
