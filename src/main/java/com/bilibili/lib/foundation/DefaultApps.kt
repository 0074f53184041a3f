/*
 * Implements Apps for the running application, computing each value once on first access through a
 * lazy delegate. Values come from fapp's installed APK, package manager and manifest metadata, so
 * Foundation must be initialized before any is read. Caught failures go to fconfig.onException and
 * a fallback is used instead. fawkesAppKey, fawkesBuildSN and mobiApp read metaData, and
 * internalVersionCode builds on versionCode.
 */
package com.bilibili.lib.foundation

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.bilibili.lib.foundation.internal.util.getChannelV1
import com.bilibili.lib.foundation.internal.util.getCustomIdsInSignatureV2
import com.bilibili.lib.foundation.internal.util.getProcessNameInner
import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

internal class DefaultApps(iv: Int) : Apps {
    companion object {
        const val DEFAULT_CHANNEL = "master"
        private const val CHANNEL_KEY = "channel"
        /**
         * Key of the entry in the V2 signature block's custom ID map that holds the channel JSON.
         */
        private const val APK_CHANNEL_BLOCK_ID = 1903654775
    }

    // Channel from the APK's V1 data, else from a JSON map in the V2 signature block, else the default.
    override val channel: String by lazy {
        val path = fapp.applicationInfo.sourceDir
        var channel: String? = null
        try {
            channel = getChannelV1(path)
        } catch (e: IOException) {
            fconfig.onException(e)
        }
        // An empty V1 result counts as missing, so the V2 block is tried as well.
        if (channel == null || channel.isEmpty()) {
            try {
                val channelData = getCustomIdsInSignatureV2(path)
                channel = channelData[APK_CHANNEL_BLOCK_ID]
                        ?.let {
                            // Only the "channel" key of a flat string-to-string JSON object is
                            // used; unknown keys are ignored and a missing key gives null.
                            Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(MapSerializer(String.serializer(), String.serializer()), it.readUtf8())[CHANNEL_KEY]
                        }
            } catch (e: IOException) {
                fconfig.onException(e)
            } catch (e: RuntimeException) {
                // The decoder's error on malformed JSON is a RuntimeException, so bad block
                // content ends here and the default is used.
                fconfig.onException(e)
            }
        }
        if (channel.isNullOrEmpty()) DEFAULT_CHANNEL else channel
    }

    override val appId: String by lazy {
        fapp.packageName ?: Constants.UNKNOWN
    }

    override val processName: String by lazy {
        getProcessNameInner(fapp) ?: Constants.UNKNOWN
    }

    override val versionName: String by lazy {
        fapp.packageManager.getPackageInfo(appId, 0).versionName ?: Constants.UNKNOWN
    }

    override val versionCode: Int by lazy {
        var versionCode = 0
        try {
            val info = fapp.packageManager.getPackageInfo(appId, 0)
            // From API 28 the long version code is read and narrowed to Int.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode.toInt()
            } else {
                info.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            fconfig.onException(e)
        }
        versionCode
    }

    override val metaData: Bundle by lazy {
        var metaData: Bundle? = null
        try {
            val info = fapp.packageManager.getApplicationInfo(appId, PackageManager.GET_META_DATA)
            metaData = info?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            fconfig.onException(e)
        }
        // Bundle.EMPTY stands in when the lookup fails or the manifest has no metadata, so the
        // keyed reads below never see null.
        metaData ?: Bundle.EMPTY
    }

    override val fawkesAppKey: String by lazy {
        metaData["FAWKES_APP_KEY"]?.toString() ?: Constants.UNKNOWN
    }

    override val fawkesBuildSN: String by lazy {
        // Both a missing key and a value of "0" give "0"; any other value is kept as its text.
        metaData["BUILD_SN"]?.run { toString().takeIf { it != "0" } } ?: "0"
    }

    override val internalVersionCode: Int by lazy {
        // Example: versionCode 500 with iv 600 gives 600, while iv 0 or 400 keeps 500.
        val ivc: Int? = iv.takeIf { it != 0 && it > versionCode }
        ivc ?: versionCode
    }

    override val mobiApp: String by lazy {
        metaData["MOBI_APP"]?.toString() ?: Constants.UNKNOWN
    }
}
