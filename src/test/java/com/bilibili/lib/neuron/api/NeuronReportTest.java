package com.bilibili.lib.neuron.api;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.bilibili.lib.neuron.internal.NeuronService;
import com.bilibili.teenagersmode.ui.TeenagersModeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void eventReportedByAScreenReachesTheReportServer() throws Exception {
        Intent page = new Intent(app, TeenagersModeActivity.class)
                .putExtra(TeenagersModeActivity.PAGE_TYPE, String.valueOf(TeenagersModeActivity.PAGE_TYPE_INTERCEPT));
        Robolectric.buildActivity(TeenagersModeActivity.class, page).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the service the client started, as Android starts it
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !NeuronService.class.isAssignableFrom(Class.forName(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
        Robolectric.buildService(type, started).create().startCommand(0, 1);

        CoreServer.waitFor(() -> server.passport.reports.stream()
                .anyMatch(r -> r.startsWith("/log/pbmobile/") && r.contains("main.teenagermodel.enter-detail.forbidden-page.show")));
    }
}
