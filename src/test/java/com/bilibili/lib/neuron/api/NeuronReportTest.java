/*
 * Opens TeenagersModeActivity on its intercept page and follows the event that page reports
 * through the neuron report service to the local server. The test waits for the client to queue a
 * start of a neuron service and runs NeuronRemoteService from that intent by hand. It then polls
 * the server's recorded reports for the page's event id.
 */
package com.bilibili.lib.neuron.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bilibili.lib.neuron.internal.NeuronRemoteService;
import com.bilibili.teenagersmode.ui.TeenagersModeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.dravanor.utils.ConsentUtils;
import cn.dravanor.utils.CoreServer;
import localserver.LocalServer;

/** Events that screens report, through the report service the app starts, to the local report stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NeuronReportTest {

    private LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventReportedByAScreenReachesTheReportServer() {
        // PAGE_TYPE is passed as the string form of PAGE_TYPE_INTERCEPT, which opens the page
        // whose show event is awaited below.
        Intent page = new Intent(app, TeenagersModeActivity.class)
                .putExtra(TeenagersModeActivity.PAGE_TYPE, String.valueOf(TeenagersModeActivity.PAGE_TYPE_INTERCEPT));
        // setup() takes the activity through creation up to visible, so the page has been shown
        // before any service intent is looked for.
        Robolectric.buildActivity(TeenagersModeActivity.class, page).setup();

        // the service the client starts once its batch is due, started as Android starts it
        List<Intent> started = new ArrayList<>();
        CoreServer.waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                // Matching on .neuron.internal.Neuron in the class name accepts whichever neuron
                // service the client started. Every drained intent is removed from the queue.
                if (i.getComponent().getClassName().contains(".neuron.internal.Neuron")) started.add(i);
            }
            return !started.isEmpty();
        });
        // The intent is delivered to NeuronRemoteService whatever class it named, with flags 0 and
        // start id 1.
        Robolectric.buildService(NeuronRemoteService.class, started.get(0)).create().startCommand(0, 1);

        // The /log/pbmobile/ path plus the event id pick out this page's report among everything
        // the server recorded.
        CoreServer.waitFor(() -> server.passport.reports.stream()
                .anyMatch(r -> r.startsWith("/log/pbmobile/") && r.contains("main.teenagermodel.enter-detail.forbidden-page.show")));
    }
}
