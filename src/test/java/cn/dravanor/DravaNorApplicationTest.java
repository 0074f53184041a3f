package cn.dravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bilibili.lib.blconfig.ConfigManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dravanor.utils.LoginCallback2;

/**
 * The stored login: saved from the login reply, restored at start, cleared by a 401 logout.
 */
@RunWith(RobolectricTestRunner.class)
public class DravaNorApplicationTest {

    @Test
    public void loginIsStoredRestoredAndClearedByLogout() throws Exception {
        DravaNorApplication app = DravaNorApplication.getInstance();
        assertFalse(DravaNorApplication.isLoggedIn());
        JSONObject data = new JSONObject().put("id", "7").put("nickname", "tester").put("access_token", "tok");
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

        app.refreshLoginState(app);
        assertTrue(DravaNorApplication.isLoggedIn());
        assertEquals("tok", app.getCurrentUser().getToken());
        assertTrue(DravaNorApplication.isCurrentUser("7"));

        app.logoutAsync(null);
        assertFalse(DravaNorApplication.isLoggedIn());
        assertNull(app.getCurrentUser());
        assertTrue(DravaNorApplication.daoSession.getUserDao().loadAll().isEmpty());
    }

    @Test
    public void startSetsUpConfigAndImageLoading() {
        // OaidInitializer reads this flag once consent is given; it needs ConfigManager set up by the start.
        assertNotNull(ConfigManager.ab().get("mdid_enable", false));
        assertTrue(Fresco.hasBeenInitialized());
    }
}
