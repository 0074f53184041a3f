/*
 * Context and Activity extensions that build intents, broadcasts and intent filters, and read
 * night mode from the current configuration.
 */
@file:JvmName("IntentExtKt")

package cn.dravanor.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri

fun Context.sendBroadcastAction(action: String) {
    sendBroadcast(Intent(action))
}

fun Context.sendBroadcastWith(action: String, block: Intent.() -> Unit) {
    val intent = Intent(action).apply(block)
    sendBroadcast(intent)
}

// Walk the context chain to find the owning activity.
fun Context?.findActivity(): Activity? {
    // A null receiver returns null at once; otherwise each ContextWrapper is unwrapped through
    // baseContext until an Activity is found, or a context that is not a wrapper ends the search
    // with null.
    var currentContext: Context? = this ?: return null
    while (true) {
        when (currentContext) {
            is Activity -> return currentContext
            is ContextWrapper -> currentContext = currentContext.baseContext
            else -> return null
        }
    }
}

// Build an intent filter for the given actions.
fun createIntentFilter(vararg actions: String): IntentFilter {
    // With no actions the returned filter holds no action entries.
    val filter = IntentFilter()
    for (action in actions) {
        filter.addAction(action)
    }
    return filter
}

/**
 * Inline with a reified type, so T::class.java resolves at each call site without a Class
 * argument.
 */
inline fun <reified T : Activity> Context.createIntent(): Intent {
    return Intent(this, T::class.java)
}

fun Context.isNightMode(): Boolean {
    // Kotlin's infix and binds tighter than ==, so uiMode is masked first; uiMode 0x21 masks to
    // 0x20, which equals UI_MODE_NIGHT_YES and gives true.
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}

// Start an activity for an implicit intent with the given action and uri.
fun Context.startActivityWithUri(action: String, uri: Uri) {
    startActivity(Intent(action, uri))
}

inline fun <reified T : Activity> Context.startActivityConfigured(block: Intent.() -> Unit) {
    startActivity(Intent(this, T::class.java).apply(block))
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int) {
    startActivityForResult(Intent(this, T::class.java), requestCode)
}

inline fun <reified T : Activity> Activity.startActivityForResultConfigured(requestCode: Int, block: Intent.() -> Unit) {
    startActivityForResult(Intent(this, T::class.java).apply(block), requestCode)
}
