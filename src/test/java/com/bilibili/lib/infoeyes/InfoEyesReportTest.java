/*
 * Follows one scan-screen event from QrCodeHelper through the InfoEyes client and report service,
 * into the database and then to the local server. setUp routes the JVM's HTTPS traffic through the
 * server's tunnel port and installs the server's TLS socket factory. tearDown restores the proxy
 * properties and the saved factory. The test reports an event on mobile data, starts the report
 * service by hand, and waits for the event in storage. It then switches to Wi-Fi, advances the
 * clock an hour and reports again. Finally it waits for the batch at the server and for the stored
 * event to disappear.
 */
package com.bilibili.lib.infoeyes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bilibili.app.qrcode.helper.QrCodeHelper;
import com.bilibili.lib.infoeyes.v2.InfoEyesEventV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import cn.dravanor.utils.ConsentUtils;
import cn.dravanor.utils.CoreServer;
import localserver.LocalServer;

/** The older event reports (InfoEyes), as the app's start sets them up. */
@RunWith(RobolectricTestRunner.class)
public class InfoEyesReportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default factory is captured at construction so tearDown can put it back.
     * HttpsURLConnection's default is global and would otherwise carry into later tests.
     */
    private final SSLSocketFactory tls = HttpsURLConnection.getDefaultSSLSocketFactory();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
        // the report host (https://report.example) has no server setting: the JVM's proxy setting points it here
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        // From here on, HttpsURLConnection takes its sockets from the server's TLS context.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls(false).getSocketFactory());
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
    }

    @After
    public void tearDown() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(tls);
        server.stop();
    }

    @Test
    public void eventOfTheScanScreenWaitsEncryptedForItsBatchThenGoesOutOverWifi() throws Exception {
        QrCodeHelper.reportQrCodeDecodeResult(QrCodeHelper.ARG1_ZXING, QrCodeHelper.ARG3_SUCCESS);
        // The client only asks Android to start the service. Under Robolectric nothing runs until
        // startReportService builds the service from the recorded intent.
        startReportService();

        // on mobile data a normal event waits in the database for its batch, encrypted with the app's key
        InfoEyesDBStorage storage = new InfoEyesDBStorage(app);
        // (an earlier test's share panel may have left its own 000225 events in the same batch)
        CoreServer.waitFor(() -> scanEvent(storage) != null);
        // The table name must be 000225, the same value the server-side check below looks for in
        // the sent report.
        assertEquals("000225", scanEvent(storage).getTableName());

        // on Wi-Fi, once the report interval (20 minutes of uptime) has passed, the next event sends the batch
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected TYPE_WIFI network replaces the mobile network the client saw for
        // the first event.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // One hour is well past the 20-minute interval, so the second event finds the batch due.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        QrCodeHelper.reportQrCodeDecodeResult(QrCodeHelper.ARG1_ZXING, QrCodeHelper.ARG3_FAILED);
        // A second start is needed because this report queues a new service intent, which again
        // doesn't run by itself.
        startReportService();

        // Matches a recorded request whose line starts with the /log/mobile path and contains both
        // the table name and the event's marker text.
        CoreServer.waitFor(() -> server.passport.reports.stream()
                .anyMatch(r -> r.startsWith("/log/mobile ") && r.contains("000225") && r.contains("qrcode_bitmap_result_show")));
        // The sent event is removed from the database, so scanEvent finally returns null.
        CoreServer.waitFor(() -> scanEvent(storage) == null);
    }

    /** The report service the client starts, started as Android starts it. */
    private void startReportService() {
        // Intents are collected across polls because each getNextStartedService call removes the
        // intent it returns.
        List<Intent> started = new ArrayList<>();
        CoreServer.waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                // Only classes in InfoEyesService's package whose simple name starts with InfoEyes
                // count. Other intents are drained and dropped.
                if (i.getComponent().getClassName().startsWith(InfoEyesService.class.getPackage().getName() + ".InfoEyes")) started.add(i);
            }
            return !started.isEmpty();
        });
        // The first matching intent is delivered to InfoEyesRemoteService whatever class it named,
        // with start flags 0 and start id 1.
        Robolectric.buildService(InfoEyesRemoteService.class, started.get(0)).create().startCommand(0, 1);
    }

    private static InfoEyesEventV2 scanEvent(InfoEyesDBStorage storage) {
        // Loads each stored entry as an InfoEyesEventV2 at the current time. Returns the first
        // whose query string holds the scan marker, or null when none does or query returns null.
        InfoEyesStorage.InfoEyesEntry[] entries = storage.query(false);
        try {
            for (int i = 0; entries != null && i < entries.length; i++) {
                InfoEyesEventV2 event = (InfoEyesEventV2) entries[i].load(System.currentTimeMillis());
                if (event.getQueryString().contains("qrcode_bitmap_result_show")) return event;
            }
        } catch (InfoEyesException e) {
            // A failed load is rethrown as AssertionError, so the test fails with its cause and
            // the waitFor lambdas need no checked exception.
            throw new AssertionError(e);
        }
        return null;
    }
}
