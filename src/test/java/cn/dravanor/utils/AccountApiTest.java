/*
 * Drives AccountApi against a LocalServer and records each callback outcome in the results list.
 * Each test gets an access key from the server's own SMS sign-in, hands it to AccountApi, then
 * polls with CoreServer.waitFor until the asynchronous callback has run. A new server is started
 * before each test and stopped after it. The app's login state and the static AccountApi.loggingIn
 * flag are reached statically.
 */
package cn.dravanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.dravanor.DravaNorApplication;
import localserver.LocalServer;

/** Sign-in against the app's server: AccountApi.login, followDravanor and a refused key. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private LocalServer server;
    /**
     * A success is stored as "ok" and a failure as its message, so one list holds both kinds of
     * outcome in arrival order.
     */
    private final List<String> results = new ArrayList<>();
    private final LoginCallback2 callback = new LoginCallback2() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onError(String errorMsg) {
            results.add(errorMsg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // CoreServer.start also writes the server's address into the app's preferences, so it must
        // run before any AccountApi call.
        server = CoreServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginWithThePassportKeyStoresTheSignedInUser() throws Exception {
        // The server issued this key through its SMS login, so it accepts it; the buvid argument
        // is a fixed string.
        AccountApi.login(RuntimeEnvironment.getApplication(), CoreServer.accessKey(server, "13800000031"), "buvid", callback);
        CoreServer.waitFor(() -> !results.isEmpty());
        assertEquals("ok", results.get(0));
        assertTrue(DravaNorApplication.isLoggedIn());
        assertNotNull(DravaNorApplication.getInstance().getUserToken());
        // the stored user survives a restart of the app's login state
        DravaNorApplication.getInstance().refreshLoginState(RuntimeEnvironment.getApplication());
        assertTrue(DravaNorApplication.isLoggedIn());
    }

    @Test
    public void followDravanorAnswersSuccess() throws Exception {
        CoreServer.signIn(server, "13800000032");
        AccountApi.followDravanor(RuntimeEnvironment.getApplication(), CoreServer.accessKey(server, "13800000032"), callback);
        CoreServer.waitFor(() -> !results.isEmpty());
        // signIn uses its own empty callback, so results holds only followDravanor's answer; its
        // last entry is the one checked.
        assertEquals("ok", results.get(results.size() - 1));
    }

    @Test
    public void refusedKeyLeavesTheUserSignedOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server never issued "no-such-key", so it must refuse it and the callback must get
        // the fixed error text.
        AccountApi.login(activity, "no-such-key", "buvid", callback);
        CoreServer.waitFor(() -> !results.isEmpty());
        assertEquals("账号验证失败，请重新登录", results.get(0));
        assertFalse(DravaNorApplication.isLoggedIn());
        // The in-flight flag must also clear after a failure; CoreServer.signIn waits on this flag
        // dropping to know a login is over.
        assertFalse(AccountApi.loggingIn);
    }
}
