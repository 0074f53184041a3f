/*
 * Tests the router under Robolectric against modules registered by BLRouter.setUp, which runs on
 * the application before each test. The register helper adds a route at runtime from a URL
 * template by splitting it into scheme, host and path. Tests then route to that activity, to a
 * built-in web route and to an unknown address, and build an intent without starting it. Services
 * are looked up by class and name, the common pool is checked for running tasks in parallel, and a
 * request must survive conversion to its uniform URL and back.
 */
package com.bilibili.lib.blrouter

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.bilibili.lib.blrouter.internal.emptyArrayProvider
import com.bilibili.lib.blrouter.internal.emptyAttributesArray
import com.bilibili.lib.blrouter.internal.routesBean
import com.bilibili.lib.blrouter.internal.stubLauncherProvider
import com.bilibili.lib.blrouter.internal.incubating.commonPool
import com.bilibili.lib.blrouter.internal.incubating.moduleCentral
import com.bilibili.lib.blrouter.internal.module.NoModule
import com.bilibili.lib.blrouter.model.RouteBean
import com.bilibili.lib.ui.GeneralActivity
import com.bilibili.routeui.launcher.NativeLauncher
import com.bilibili.routeui.launcher.ThirdAppIntentCreator
import com.bilibili.routeui.launcher.WebLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BLRouterTest {

    /**
     * An empty activity that serves both as a route target and as the screen a route is started
     * from.
     */
    class TargetActivity : Activity()

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // with the generated modules (BuiltInModules): ThirdAppModule registers the native and web launchers
        BLRouter.setUp(app) {}
    }

    private fun register(url: String, runtime: Runtime, target: Class<*>) {
        val uri = android.net.Uri.parse(url)
        moduleCentral().routeCentral.dynamicRegisterRoutes(routesBean(
            arrayOf(RouteBean(arrayOf(uri.scheme!!), uri.host!!, uri.path ?: "")), runtime,
            emptyAttributesArray(), emptyArrayProvider(), stubLauncherProvider(),
            Provider<Class<*>> { target }, NoModule
        ))
    }

    @Test
    fun routeOpensTheRegisteredScreenWithPathAndQueryArguments() {
        // The {id} placeholder in the path is expected to capture the matching segment of a routed
        // URL as the extra "id".
        register("test://screen/{id}", Runtime.NATIVE, TargetActivity::class.java)
        val activity = Robolectric.buildActivity(TargetActivity::class.java).create().get()

        // Routing from the activity means the started intent is recorded on that activity's
        // shadow, where the test reads it back.
        val response = BLRouter.routeTo("test://screen/42?from=feed".toRouteRequest(), activity)

        assertTrue(response.toString(), response.isSuccess)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TargetActivity::class.java.name, started.component!!.className)
        assertEquals("42", started.getStringExtra("id"))
        // Query parameters become string extras under their own names alongside the path
        // arguments.
        assertEquals("feed", started.getStringExtra("from"))
    }

    @Test
    fun webRouteToAFragmentOpensItInGeneralActivity() {
        // NestedBrowserModule's route: any http(s) page in WebFragment
        val response = BLRouter.routeTo("https://example.com/a/b".toRouteRequest(), app)

        assertTrue(response.toString(), response.isSuccess)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(GeneralActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun unknownRouteIsNotFoundAndStartsNothing() {
        val response = BLRouter.routeTo("test://nowhere".toRouteRequest(), app)

        assertEquals(RouteResponse.Code.NOT_FOUND, response.code)
        // A null next started activity means routing failed without launching anything.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun intentModeReturnsTheIntentOfAnIntentCreatorRoute() {
        // The action goes inside a bundle stored under the default extra key; the intent creator
        // is expected to copy it onto the intent it builds.
        val request = RouteRequest.Builder(ThirdAppIntentCreator.SCHEME).extras {
            put(com.bilibili.droid.BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, android.os.Bundle().apply { putString(ThirdAppIntentCreator.INTENT_ACTION, "x.y.VIEW") })
        }.build()

        // INTENT mode returns the built intent as the response object instead of starting it.
        val response = BLRouter.newCall(request, app, null, RequestMode.INTENT).execute()

        assertEquals("x.y.VIEW", (response.obj as Intent).action)
    }

    @Test
    fun servicesAreFoundByClassAndName() {
        // The two launchers are registered under the names "0" and "1" by the built-in modules.
        assertTrue(BLRouter.get(Launcher::class.java, "0") is NativeLauncher)
        assertTrue(BLRouter.get(Launcher::class.java, "1") is WebLauncher)

        BLRouter.registerService(CharSequence::class.java, "greeting", provider = Provider { "hello" })
        assertEquals("hello", BLRouter.get(CharSequence::class.java, "greeting"))
        // Lookup needs the name: asking by class alone finds nothing, even though a named service
        // of that class exists.
        assertNull(BLRouter.get(CharSequence::class.java))
        // Unregistering reports true when a service was removed, after which the named lookup
        // returns null again.
        assertTrue(BLRouter.unregisterService(CharSequence::class.java, "greeting"))
        assertNull(BLRouter.get(CharSequence::class.java, "greeting"))
    }

    @Test
    fun commonPoolRunsTasksSideBySide() {
        // One task per processor, with a latch of the same count that only opens when every task
        // has started.
        val cpus = java.lang.Runtime.getRuntime().availableProcessors()
        val allRunning = CountDownLatch(cpus)
        val tasks = List(cpus) {
            // Each task counts down and then waits up to five seconds; the wait returns true only
            // if the pool runs all tasks at once, otherwise it times out and returns false.
            commonPool.submit(Callable { allRunning.countDown(); allRunning.await(5, TimeUnit.SECONDS) })
        }

        assertTrue(tasks.all { it.get() })
    }

    @Test
    fun requestSurvivesItsUniformUrl() {
        // The space in "v w" checks that extras are encoded and decoded, not passed through raw.
        val request = RouteRequest.Builder("test://a/b").requestCode(7).flags(0x10)
            .extras { put("k", "v w") }.props { put("p", "1") }.build()

        // A new request is parsed from nothing but the uniform URL string, so every field must be
        // carried in it.
        val parsed = RouteRequest(request.uniformUrl)

        assertEquals(request.targetUri, parsed.targetUri)
        assertEquals(7, parsed.requestCode)
        assertEquals(0x10, parsed.flags)
        assertEquals("v w", parsed.extras["k"])
        assertEquals("1", parsed.props["p"])
    }
}
