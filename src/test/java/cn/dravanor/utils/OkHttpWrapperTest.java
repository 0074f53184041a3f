/*
 * Sends getUserConfig through OkHttpWrapper.getApi with a callback built by createRequest. On an
 * error, the callback appends the pair's first value to results; on success, it appends the parsed
 * JSON. With a valid signed-in token, the reply is a fastjson object and the user stays logged in.
 * With the token replaced by "expired", the callback gets 401 and the user ends up logged out.
 */
package cn.dravanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.dravanor.DravaNorApplication;
import kotlin.Unit;
import localserver.LocalServer;

/** The app's signed client: a signed request and its reply, and the errors path with 401 -> logout. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpWrapperTest {

    private LocalServer server;
    private Activity activity;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
        CoreServer.signIn(server, "13800000041");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One lambda records pair.getFirst(), which is the status code as the 401 test shows. The last
     * lambda records the reply object.
     */
    private RequestCallback request() {
        return JsonHelpersKt.createRequest(activity, true, null,
                pair -> { results.add(pair.getFirst()); return Unit.INSTANCE; }, null,
                json -> { results.add(json); return Unit.INSTANCE; });
    }

    @Test
    public void signedRequestReachesTheServerAndItsReplyTheCallback() {
        OkHttpWrapper.getApi("getUserConfig", new ArrayList<>(Arrays.asList("method=getUserConfig")), request());
        CoreServer.waitFor(() -> !results.isEmpty());
        assertTrue(results.get(0) instanceof com.alibaba.fastjson.JSONObject);
        assertTrue(DravaNorApplication.isLoggedIn());
    }

    @Test
    public void expiredTokenLogsTheUserOut() {
        // The current user's token is replaced so the server will refuse the request.
        DravaNorApplication.getInstance().getCurrentUser().setToken("expired");
        OkHttpWrapper.getApi("getUserConfig", new ArrayList<>(Arrays.asList("method=getUserConfig")), request());
        CoreServer.waitFor(() -> !results.isEmpty());
        // The recorded value must be an Integer equal to 401 for this boxed comparison to pass.
        assertEquals(401, results.get(0));
        assertFalse(DravaNorApplication.isLoggedIn());
    }
}
