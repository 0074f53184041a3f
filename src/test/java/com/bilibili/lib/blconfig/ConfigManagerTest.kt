/*
 * Checks that the config library gives defaults first and then the flags a finished update left on
 * disk. Foundation and ConfigManager are initialised with fixed device-id and network answers and
 * a client factory, and a missing key then yields the given default. The test writes two flags and
 * a header version into the store files under the prod foundation dir. After that, the ab lookups
 * and version must reflect them.
 */
package com.bilibili.lib.blconfig

import android.app.Application
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.env.Env
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigManagerTest {

    @Test
    fun answersDefaultsThenTheFlagsAnUpdateStored() {
        val app: Application = RuntimeEnvironment.getApplication()
        Foundation.init(app, app.getSharedPreferences("foundation", 0), Foundation.Configuration())
        // The lambdas answer the device id and network type and build a client on demand.
        ConfigManager.init(null, { "device" }, { "WIFI" }, { OkHttpClient() })

        assertEquals("fallback", ConfigManager.config().get("missing.key", "fallback"))

        // What the update worker leaves behind: the flags of the new data and a newer header version.
        val dir = File(Env.PROD.foundationDir, "blconfig")
        // Each flag is JSON naming itself and a tree comparing property "sv" with "21", one by
        // "lt" and one by "gt"; the assertions expect the gt tree to hold and the lt tree not to.
        app.getBLSharedPreferences(File(dir, "ab.sp"), true).edit()
            .putString("old_sdk", """{"n":"old_sdk","tree":{"prop":"sv","op":"lt","val":"21"}}""")
            .putString("new_sdk", """{"n":"new_sdk","tree":{"prop":"sv","op":"gt","val":"21"}}""")
            .commit()
        app.getBLSharedPreferences(File(dir, "common.sp"), true).edit().putLong("ab.header_version", 3).commit()

        // Each default passed is the opposite of the expected answer, so an assertion passes only
        // if the stored flag was evaluated.
        assertEquals(false, ConfigManager.ab().get("old_sdk", true))
        assertEquals(true, ConfigManager.ab().get("new_sdk", false))
        // The version comes from the header value written to common.sp.
        assertEquals(3L, ConfigManager.ab().version)
    }
}
