/*
 * Kotlin extension helpers that build Intents and IntentFilters, start activities or send
 * broadcasts, and can let a caller's block set up the Intent before it is sent. Reified type
 * parameters resolve the target Activity class at the call site. The file also reads the status
 * bar height and shows toasts that are cancelled when a given Lifecycle reaches ON_DESTROY.
 */
package cn.dravanor.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

fun Context.startActivityAction(action: String, uri: Uri) {
    val intent = Intent(
        action, uri
    )
    startActivity(intent)
}

fun Context.sendBroadcastWithBlock(
    action: String,
    block: Intent.() -> Unit
) {
    val intent = Intent(action)
    // The block runs before sendBroadcast, so any extras or flags it sets go out with the
    // broadcast.
    intent.block()
    sendBroadcast(intent)
}

fun buildIntentFilter(vararg actions: String): IntentFilter {
    val intentFilter = IntentFilter()
    // Each action is added as given; with no arguments an empty filter is returned.
    actions.forEach { action ->
        intentFilter.addAction(action)
    }
    return intentFilter
}

/**
 * T must be reified, and the function inline, so that createActivityIntent can resolve
 * T::class.java at runtime.
 */
inline fun <reified T : Activity> Context.startActivityOfType() {
    startActivity(createActivityIntent<T>())
}

inline fun <reified T : Activity> Context.createActivityIntent(): Intent {
    return Intent(this, T::class.java)
}

inline fun <reified T : Activity> Context.startIntentWithBlock(
    block: Intent.() -> Unit
) {
    val intent = Intent(this, T::class.java)
    intent.block()
    startActivity(intent)
}

inline fun <reified T : Activity> Activity.startIntentResultWithBlock(
    requestCode: Int,
    block: Intent.() -> Unit
) {
    val intent = Intent(this, T::class.java)
    intent.block()
    // The caller gets requestCode back in onActivityResult to tell this launch apart from others.
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : Activity> Activity.startIntentResult(
    requestCode: Int
) {
    startActivityForResult(
        createActivityIntent<T>(),
        requestCode
    )
}

fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the platform has no such dimen, and in that case the height
    // stays 0.
    val resourceId = resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android"
    )
    var height = 0
    if (resourceId > 0) {
        // The dimension is converted to whole pixels for this context's screen density.
        height = resources.getDimensionPixelSize(resourceId)
    }
    return height
}

fun Context.showToastWithLifecycle(
    lifecycle: Lifecycle,
    msg: String
) {
    // The context is passed explicitly because the shared helper is not an extension function.
    showToastBlockWithLifecycle(this, lifecycle) {
        setText(msg)
        show()
    }
}

fun Context.showToastResWithLifecycle(
    lifecycle: Lifecycle,
    resId: Int
) {
    showToastBlockWithLifecycle(this, lifecycle) {
        setText(resId)
        show()
    }
}

fun showToastBlockWithLifecycle(
    context: Context,
    lifecycle: Lifecycle,
    block: Toast.() -> Unit
) {
    // The toast starts with empty text, and the block decides its text and whether show is called
    // at all.
    val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
    toast.block()
    // activity 或 fragment 销毁时，取消该 toast
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            toast.cancel()
        }
    })
}
