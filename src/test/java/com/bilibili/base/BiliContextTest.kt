/*
 * Attaches the test application to BiliContext and checks that it tracks activity lifecycles. One
 * created, started and resumed activity makes the app foreground, makes that activity the top one,
 * and gives a count of one. Pausing, stopping and destroying it brings the count back to zero and
 * leaves the foreground. The attach comes before any activity is built, so the activity's whole
 * lifecycle is seen from creation.
 */
package com.bilibili.base

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiliContextTest {

    @Test
    fun followsTheActivitiesOfTheAttachedApplication() {
        val app: Application = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        assertSame(app, BiliContext.application())
        assertTrue(BiliContext.isMainProcess)

        // setup() runs create, start and resume, the point at which the activity counts as
        // foreground and top.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(BiliContext.isForeground)
        assertSame(controller.get(), BiliContext.topActivitiy())
        assertEquals(1, BiliContext.activityCount())

        // Taking the activity through pause, stop and destroy in order undoes each step the count
        // and foreground state followed.
        controller.pause().stop().destroy()
        assertFalse(BiliContext.isForeground)
        assertEquals(0, BiliContext.activityCount())
    }
}
