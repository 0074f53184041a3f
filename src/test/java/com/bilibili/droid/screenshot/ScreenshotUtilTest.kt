/*
 * Checks that ScreenshotUtil keeps a single content observer on the external images URI while any
 * listener is registered, and removes it once the last listener leaves.
 */
package com.bilibili.droid.screenshot

import android.Manifest
import android.app.Application
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenshotUtilTest {

    @Test
    fun oneObserverIsSharedWhileAnyListenerRemains() {
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Three separate no-op listener objects, so each register and unregister call refers to a
        // distinct one.
        val (a, b, c) = List(3) {
            object : ScreenshotUtil.Listener {
                override fun onScreenShotTaken(filePath: String?) {}
            }
        }
        val observers = { shadowOf(app.contentResolver)
            .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size }

        ScreenshotUtil.register(app, a)
        ScreenshotUtil.register(app, b)
        // Unregistering a while b remains, then adding c, must neither drop nor duplicate the
        // observer.
        ScreenshotUtil.unregister(app, a)
        ScreenshotUtil.register(app, c)
        assertEquals(1, observers())

        ScreenshotUtil.unregister(app, b)
        ScreenshotUtil.unregister(app, c)
        assertEquals(0, observers())
    }
}
