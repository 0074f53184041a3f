/*
 * Checks that the connectivity monitor tells registered listeners when the active network changes.
 * The test starts with no active network and clears the process-wide singleton so a fresh monitor
 * reads that state. It then registers a listener, switches the shadow ConnectivityManager to a
 * connected Wi-Fi network, and sends the connectivity broadcast. Draining the main looper delivers
 * the broadcast, after which the listener must have seen exactly one NETWORK_WIFI and the monitor
 * must report Wi-Fi active.
 */
package com.bilibili.base.connectivity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bilibili.base.BiliContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectivityMonitorTest {

    @Test
    fun tellsListenersWhenTheActiveNetworkChanges() {
        val app: Application = RuntimeEnvironment.getApplication()
        BiliContext.attachApplication(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the new monitor must start out reporting not active.
        shadowOf(cm).setActiveNetworkInfo(null)
        // The monitor lives as long as the process: drop the one an earlier test's application made.
        ConnectivityMonitor::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // With the field cleared, getInstance builds a new monitor against this application and
        // the state set above.
        val monitor = ConnectivityMonitor.getInstance()
        assertFalse(monitor.isNetworkActive)

        val seen = ArrayList<Int>()
        monitor.register(object : ConnectivityMonitor.OnNetworkChangedListener {
            override fun onChanged(net: Int) {
                seen.add(net)
            }
        })
        // The new network info is set before the broadcast, so the receiver reads the connected
        // Wi-Fi state when it runs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // sendBroadcast only queues delivery, and idling the main looper is what runs the receiver
        // and the listener.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // Exactly one entry: one broadcast yields one callback carrying the Wi-Fi network type.
        assertEquals(listOf(ConnectivityMonitor.NETWORK_WIFI), seen)
        assertEquals(true, monitor.isWifiActive)
    }
}
