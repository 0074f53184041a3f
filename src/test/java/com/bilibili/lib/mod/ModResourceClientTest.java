/*
 * Drives ModResourceClient against the local server. An update for a listed pack must end with the
 * pack's files installed, and an update for an unlisted pack must fail. setUp starts the server,
 * resets two static fields, and then runs the consent start-up. The update callback adds either
 * the ModResource or the ModErrorInfo to results. Each test polls until that first entry arrives,
 * then checks what get returns.
 */
package com.bilibili.lib.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bilibili.lib.mod.request.ModUpdateRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.dravanor.utils.ConsentUtils;
import cn.dravanor.utils.CoreServer;
import localserver.LocalServer;

/** Resource packs as the app's start sets them up: listed by the local server's gRPC Module/List, then downloaded. */
@RunWith(RobolectricTestRunner.class)
public class ModResourceClientTest {

    private LocalServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Only onSuccess and onFail add to it, so its first entry tells which way the update ended.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
        // The reset runs before the consent start-up, so that start-up meets the reset fields.
        newProcess();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void updateDownloadsThePackTheServerLists() throws Exception {
        ModResourceClient.getInstance().update(app, new ModUpdateRequest.Builder("pink", "androidQrcode").isImmediate(true).build(), callback());
        CoreServer.waitFor(() -> !results.isEmpty());

        // Checks the installed pack: it must be available, carry version string 2, and hold
        // zbar.txt with exactly this text when read as UTF-8.
        ModResource mod = ModResourceClient.getInstance().get(app, "pink", "androidQrcode");
        assertTrue(mod.isAvailable());
        assertEquals("2", mod.getModVersion());
        assertEquals("qr decoder plug-in pack, version 2",
                new String(Files.readAllBytes(mod.retrieveFile("zbar.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void packTheServerDoesNotListFails() {
        ModResourceClient.getInstance().update(app, new ModUpdateRequest.Builder("pink", "nothing").isImmediate(true).build(), callback());
        CoreServer.waitFor(() -> !results.isEmpty());

        // The first result is the error info from onFail, and get still reports the pack as
        // unavailable, so a failed update installs nothing.
        assertTrue(results.get(0) instanceof ModErrorInfo);
        assertFalse(ModResourceClient.getInstance().get(app, "pink", "nothing").isAvailable());
    }

    /** The provider and the list cache as a new process has them (the JVM keeps them from earlier tests). */
    private static void newProcess() throws Exception {
        // Both fields are static and set through reflection. The provider's isInitAttachedProcess
        // goes back to false, and the wrapper's cached instance is cleared to null.
        Field attached = ModResourceProvider.class.getDeclaredField("isInitAttachedProcess");
        attached.setAccessible(true);
        attached.set(null, false);
        Field api = ModNetworkApiWrapper.class.getDeclaredField("instance");
        api.setAccessible(true);
        api.set(null, null);
    }

    private ModResourceClient.OnUpdateCallback callback() {
        return new ModResourceClient.OnUpdateCallback() {
            @Override
            public void onSuccess(@NonNull ModResource mod) {
                results.add(mod);
            }

            @Override
            public void onFail(ModUpdateRequest request, ModErrorInfo errorInfo) {
                results.add(errorInfo);
            }

            @Override
            public void onRemove(@NonNull String pool, @NonNull String mod) {
            }

            @Override
            public void onMeetUpgradeCondition(@NonNull String pool, @NonNull String mod) {
            }

            // The update is never cancelled. The preparing, progress and verifying callbacks are
            // left empty because only the outcome is checked.
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onPreparing(ModUpdateRequest request) {
            }

            @Override
            public void onProgress(ModUpdateRequest request, ModProgress progress) {
            }

            @Override
            public void onVerifying(ModUpdateRequest request) {
            }
        };
    }
}
