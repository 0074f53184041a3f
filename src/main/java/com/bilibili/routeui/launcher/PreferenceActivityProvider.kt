/*
 * Implementations may answer null, so callers must check before launching.
 */
package com.bilibili.routeui.launcher

import android.app.Activity

/**
 * The service that names the activity hosting preference fragments, for PreferenceLauncher.
 */
interface PreferenceActivityProvider {
    val preferenceActivityClass: Class<out Activity>?
}
