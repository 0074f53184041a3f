/*
 * Runs the application singleton under Robolectric. One test walks a login through save, reload
 * and logout, checking the static login checks and the user table. The other starts the core
 * server, grants consent, makes one request and checks that the A/B flags and image loading come
 * up.
 */
package cn.dravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dravanor.utils.ConsentUtils;
import cn.dravanor.utils.CoreServer;
import cn.dravanor.utils.LoginCallback2;
import localserver.LocalServer;
import okhttp3.Request;

/**
 * The stored login: saved from the login reply, restored at start, cleared by a 401 logout; and what the start sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class DravaNorApplicationTest {

    @Test
    public void loginIsStoredRestoredAndClearedByLogout() throws Exception {
        DravaNorApplication app = DravaNorApplication.getInstance();
        assertFalse(DravaNorApplication.isLoggedIn());
        JSONObject data = new JSONObject().put("id", "7").put("nickname", "tester").put("access_token", "tok");
        // A one-element array lets the anonymous callback record that it ran. The assert right
        // after saveLoginInfo passes only if onSuccess was called before that method returned.
        final boolean[] done = {false};
        app.saveLoginInfo(data, new LoginCallback2() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String errorMsg) {
            }
        }, "bili-key", "fp");
        assertTrue(done[0]);

        // The logged-in checks below read what refreshLoginState loads. Id "7" and token "tok"
        // must come back through it, not merely be held from the save.
        app.refreshLoginState(app);
        assertTrue(DravaNorApplication.isLoggedIn());
        assertEquals("tok", app.getCurrentUser().getToken());
        assertTrue(DravaNorApplication.isCurrentUser("7"));

        // Logout must clear the static flag, the current user and every row of the user DAO, not
        // only in-memory state.
        app.logoutAsync(null);
        assertFalse(DravaNorApplication.isLoggedIn());
        assertNull(app.getCurrentUser());
        assertTrue(DravaNorApplication.daoSession.getUserDao().loadAll().isEmpty());
    }

    @Test
    public void startSetsUpConfigAndImageLoading() throws Exception {
        LocalServer server = CoreServer.start();
        try {
            ConsentUtils.saveConsent();
            ConsentUtils.initAfterConsent();
            // any answer names the A/B version; the flags fetched on it hold the seed's mdid_enable, which OaidInitializer reads
            OkHttpClientWrapper.get().newCall(new Request.Builder().url(server.baseUrl() + "/").build()).execute().close();
            // Polls until the A/B version reads 1, since the flags arrive after the request
            // returns. The finally block still stops the server if this wait fails.
            CoreServer.waitFor(() -> ConfigManager.ab().getVersion() == 1);
            assertEquals(Boolean.TRUE, ConfigManager.ab().get("mdid_enable", false));
        } finally {
            server.stop();
        }
        // Checked after the server has stopped; it asserts only that Fresco was initialized at
        // some point in this run.
        assertTrue(Fresco.hasBeenInitialized());
    }
}
