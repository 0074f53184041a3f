/*
 * Checks that click events reported through Neurons end up in NeuronStorageManager, both when the
 * report services can start and when they can't. setUp attaches the Application to BiliContext and
 * initialises Neurons with a fixed delegate, so report metadata stays constant. Work queued on the
 * background handler thread and the main looper runs only when idleReportThread or an explicit
 * idle drives those Robolectric loopers.
 */
package com.bilibili.lib.neuron.api

import android.app.Application
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.neuron.internal.NeuronLocalService
import com.bilibili.lib.neuron.internal.NeuronRemoteService
import com.bilibili.lib.neuron.internal.model.ClickEvent
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.storage.NeuronStorageManager
import com.bilibili.lib.neuron.model.ClickModel
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeuronsTest {

    private lateinit var app: Application

    /**
     * Fixed answers for everything NeuronRuntimeHelper asks of the app. sample always returns
     * true, so no event is dropped by sampling, and gzip is off.
     */
    private val delegate = object : NeuronRuntimeHelper.Delegate {
        override fun getAbtest() = ""
        override fun getAppVersion() = "1.0"
        override fun getAppVersionCode() = 1
        override fun getBuvid() = "buvid-test"
        override fun getBuvid2() = "buvid-test"
        override fun getChannel() = "test"
        override fun getConfig(): NeuronConfig = NeuronConfig.DEFAULT
        override fun getConfigVersion() = ""
        override fun getDid() = "did"
        override fun getFfVersion() = ""
        override fun getFingerprint() = ""
        override fun getFts() = 0L
        override fun getMid() = "0"
        override fun getNet() = 1
        override fun getOid() = ""
        override fun getPid() = 1
        override fun getSharedBuvid() = ""
        override fun gzip() = false
        override fun logEventRelease(event: NeuronEvent) {}
        override fun <T : Any?> parseArray(json: String, clazz: Class<T>): List<T>? = null
        override fun <T : Any?> parseObject(json: String, clazz: Class<T>): T? = null
        override fun policy(): String? = null
        // Delayed work handed to the delegate is dropped rather than run later.
        override fun postDelayed(runnable: Runnable, delayMillis: Long) {}
        override fun sample(path: String) = true
        override fun timedHost(): String? = null
        override fun timedInterval(): String? = null
        override fun toJSONString(event: Any) = event.toString()
        override fun trace(dimen: String, status: Int, extrasMap: Map<String, String>) {}
        override fun traceConsume(extrasMap: Map<String, String>) {}
        override fun traceException(throwable: Throwable, extrasMap: Map<String, String>) {}
        override fun currentTimeMillis() = System.currentTimeMillis()
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        Neurons.initialize(app, delegate)
    }

    private fun idleReportThread() {
        // Advances the background thread's looper by two seconds, running the tasks due in that
        // window. It then drains the main looper of anything they posted there.
        shadowOf(HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND).looper).idleFor(Duration.ofSeconds(2))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun clickReportedByTheAppIsStoredByTheReportService() {
        Neurons.reportClick(false, "main.home.click", mapOf("tab" to "hot"))
        // The report runs on the background thread, so its service start appears only after
        // idling.
        idleReportThread()

        // the client hands the batch to the remote service first
        val intent: Intent = shadowOf(app).nextStartedService
        // The first service the client asks for must be NeuronRemoteService. A missing intent
        // fails here, because Kotlin's non-null Intent type rejects a null from
        // nextStartedService.
        assertEquals(NeuronRemoteService::class.java.name, intent.component!!.className)

        // The same intent is then run by NeuronLocalService. Its work lands on the background
        // looper and needs one more idle before storage is read.
        Robolectric.buildService(NeuronLocalService::class.java, intent).create().startCommand(0, 1)
        shadowOf(HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND).looper).idle()

        // the batch also carries what the app's start reported before (resource pack tracking) in this JVM
        val stored = NeuronStorageManager().retrieve(0, 10).filter { it.mEventId == "main.home.click" }
        // Exactly one stored click with this id is expected; a second would mean the event was
        // written twice.
        assertEquals(1, stored.size)
        assertEquals(2, stored[0].eventCategory)
        // The extension map keeps the tab=hot pair given to reportClick.
        assertEquals("hot", stored[0].mExtend["tab"])
    }

    @Test
    fun clickIsStoredWhenNeitherReportServiceMayStart() {
        // as in the background since Android 8: both report services refuse to start
        val background = object : ContextWrapper(app) {
            // Every startService call throws IllegalStateException, so neither the remote nor the
            // local service can start.
            override fun startService(service: Intent?): ComponentName? = throw IllegalStateException("app is in background")
        }
        // The private static DISABLE_REMOTE_SERVICE is opened up here so finally can reset it. The
        // JVM keeps its value for later tests.
        val remoteDisabled = NeuronClient::class.java.getDeclaredField("DISABLE_REMOTE_SERVICE").apply { isAccessible = true }
        try {
            // NeuronClient is built directly on the refusing context, bypassing Neurons. The event
            // id is unique, so the count below sees only this event.
            NeuronClient(background).report(ClickEvent(ClickModel(false, "main.home.background-click", emptyMap(), 1)))
            idleReportThread()
            // Idled twice so that work the first pass queues on the same loopers also runs before
            // the count.
            idleReportThread()

            // Exactly one stored copy shows the event was kept even though both service starts
            // failed.
            assertEquals(1, NeuronStorageManager().retrieve(0, 10).count { it.mEventId == "main.home.background-click" })
        } finally {
            remoteDisabled.setBoolean(null, false)
        }
    }
}
