/*
 * Keeps app-wide state in one singleton: cached display measurements, the night mode setting and
 * the daily check-in timestamp. `init` must run with a context before the display fields hold real
 * values. It measures the screen through `refreshDisplayInfo` and then restores night mode. Night
 * mode is persisted in `globalPrefs`, with a fallback to the `dark_status` value in `sysPrefs`.
 * `checkIn` calls `receiveReward` and records the time of the last successful check-in in
 * `globalPrefs` under `lastCheckInTs`.
 */
package cn.dravanor.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.dravanor.DravaNorApplication
import cn.dravanor.paging.JsonCallback
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.blkv.SharedPrefX
import kotlin.jvm.JvmStatic

object Global {
    private var checkingIn = false
    var resources: Resources? = null
    var appHelper: LocalBroadcastManager? = null
    var statusBarHeight: Int = 0
    var topBarHeight: Int = 0
    var navBarHeight: Int = 0
    var contentHeight: Int = 0

    /**
     * Both preference stores are opened lazily, on first access rather than when the object is
     * created.
     */
    val sysPrefs: SharedPreferences by lazy { getSharedPrefs("BF_DATE") }
    val globalPrefs: SharedPrefX by lazy { getBLSharedPrefs("dravanor_global") }

    val application: DravaNorApplication
        get() = DravaNorApplication.getInstance()

    /**
     * -1 means the value has not yet been read from preferences, and 0 means no check-in is
     * recorded.
     */
    var checkInTs: Long = -1

    var nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        /**
         * The setter applies the mode to AppCompat first, then stores it and persists it
         * asynchronously through apply().
         */
        @JvmStatic get
        set(value) {
            AppCompatDelegate.setDefaultNightMode(value)
            field = value
            globalPrefs.edit().putInt("nightMode", value).apply()
        }

    @JvmStatic
    var screenWidth: Int = 1080
    var screenHeight: Int = 2160

    var density: Float = 3f

    var packageName: String = ""

    @JvmStatic
    fun warmUp() {

    }

    @JvmStatic
    fun init(context: Context) {
        refreshDisplayInfo(context, false)
        restoreNightMode()
    }

    @JvmStatic
    fun refreshDisplayInfo(context: Context, configChanged: Boolean) {
        // The first call (resources still null) also fetches the LocalBroadcastManager and always
        // measures. Later calls measure again only when `configChanged` is true.
        if (resources == null) {
            appHelper = LocalBroadcastManager.getInstance(context)
        } else if (!configChanged) {
            return
        }

        with(context.resources) {
            resources = this
            val displayMetrics = displayMetrics
            packageName = context.packageName
            screenWidth = displayMetrics.widthPixels
            screenHeight = displayMetrics.heightPixels
            density = displayMetrics.density

            // getIdentifier returns 0 when the dimen does not exist, so the bar height falls back
            // to 0.
            var resourceId = getIdentifier("status_bar_height", "dimen", "android")
            val statusHeight = if (resourceId > 0) {
                getDimensionPixelSize(resourceId)
            } else {
                0
            }
            Global.statusBarHeight = statusHeight
            // The top bar height is the status bar plus `dpToPx(50f)`.
            topBarHeight = statusHeight + dpToPx(50f)

            resourceId = getIdentifier("navigation_bar_height", "dimen", "android")
            val navHeight = if (resourceId > 0) {
                getDimensionPixelSize(resourceId)
            } else {
                0
            }
            Global.navBarHeight = navHeight

            // For example, 2160 - 72 (status) - 126 (navigation) gives 1962. The navigation height
            // is subtracted whenever its dimen resource exists.
            contentHeight = screenHeight - statusHeight - navHeight
        }
    }

    @JvmStatic
    fun checkIn(must: Boolean) {
        // checkingIn is cleared when the request finishes, so only one check-in request is in
        // flight at a time.
        if (!DravaNorApplication.isLoggedIn() || checkingIn) {
            return
        }
        // The value is loaded from preferences only once per process. After that the in-memory
        // value is used.
        if (checkInTs == -1L) {
            checkInTs = globalPrefs.getLong("lastCheckInTs", 0)
        }

        val now = System.currentTimeMillis()
        // Without `must`, the method returns early when a check-in is recorded and `isSameDay`
        // matches it to now. With a timestamp of 0, or with `must` true, a request is always sent.
        if (!must && checkInTs != 0L && now.isSameDay(checkInTs)) {
            return
        }

        checkingIn = true
        receiveReward(object : JsonCallback {
            override fun onJsonSuccess(jsonObj: JSONObject) {
                // Stores the time captured before the request was sent, not the time the response
                // arrived.
                checkInTs = now
                globalPrefs.edit().putLong("lastCheckInTs", now).apply()
                checkingIn = false
            }

            override fun onJsonError(payload: JSONObject) {
                // Only the success path updates the timestamp, so a failed attempt lets the next
                // call try again.
                checkingIn = false
            }

            override fun onFailure() {
                checkingIn = false
            }
        })
    }

    @JvmStatic
    fun resetCheckInTs() {
        // Resets to 0 rather than -1, so the next `checkIn` skips the preference read and treats
        // the user as never checked in.
        checkInTs = 0
        globalPrefs.edit().remove("lastCheckInTs").apply()
    }

    private fun restoreNightMode() {
        // Assigning through the `nightMode` setter also writes `globalPrefs`, so the `dark_status`
        // fallback is used only until a value has been stored.
        nightMode = if (globalPrefs.contains("nightMode")) {
            globalPrefs.getInt("nightMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            // Map the stored dark_status value to an AppCompat night mode
            when (sysPrefs.getInt("dark_status", -1)) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        }

    }

    @JvmStatic
    fun isNightMode(): Boolean =
        when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> application.isNightMode()
        }
}
