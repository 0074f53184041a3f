/*
 * Helpers shared by the core tests. start launches a LocalServer on a free port and stores its
 * address in the "BF_DATE" preferences. accessKey and signIn run the server's SMS sign-in to get a
 * key and to log the app in. api and call post to the server and block for the answer. waitFor
 * drives the main looper until an asynchronous result shows up. Every test calls start first,
 * because the other helpers reach the server through the LocalServer it returns.
 */
package cn.dravanor.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared set-up of the core tests: the local servers behind the app's server setting and a sign-in key. */
public final class CoreServer {

    /**
     * A single client serves every helper call, and each call blocks on execute instead of running
     * asynchronously.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private CoreServer() {
    }

    public static LocalServer start() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then carries the port that was chosen.
        LocalServer server = LocalServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).edit()
                .putInt("server_type", 5).putString("server_url", server.baseUrl()).commit();
        return server;
    }

    /** The access key the sign-in service gives this phone after an SMS login. */
    public static String accessKey(LocalServer server, String tel) throws Exception {
        // The send step must come first, because lastSmsCode reads back the code the server issued
        // for this number, and the login step submits that code.
        call(server, "/api/passport/sms/send", new FormBody.Builder().add("cid", "86").add("tel", tel).build());
        JSONObject auth = call(server, "/api/passport/sms/login", new FormBody.Builder().add("tel", tel)
                .add("code", server.passport.lastSmsCode(tel)).build());
        // The key sits at data.token_info.access_token; if any step is missing, getJSONObject or
        // getString throws a JSONException.
        return auth.getJSONObject("data").getJSONObject("token_info").getString("access_token");
    }

    /** The app signed in through AccountApi.login, as the login screen does it. */
    public static void signIn(LocalServer server, String tel) throws Exception {
        AccountApi.loggingIn = false; // a sign-in of an earlier test whose answer never came back
        AccountApi.login(RuntimeEnvironment.getApplication(), accessKey(server, tel), "buvid", new LoginCallback2() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        // This waits on the loggingIn flag, not on the callback, so signIn returns after a failed
        // login as well as a successful one.
        waitFor(() -> !AccountApi.loggingIn);
    }

    /** One call of the app's API as the signed-in user; the whole answer. */
    public static JSONObject api(LocalServer server, String method, String... kv) throws Exception {
        // The body is the current user's token plus the key/value pairs in order. For example,
        // api(s, "newComment", "post_id", "5", "content", "x") sends {"access_token":…,
        // "post_id":"5", "content":"x"}. An odd number of kv entries makes kv[i + 1] throw.
        JSONObject body = new JSONObject().put("access_token", cn.dravanor.DravaNorApplication.getInstance().getUserToken());
        for (int i = 0; i < kv.length; i += 2) body.put(kv[i], kv[i + 1]);
        return call(server, "/client/android?method=" + method,
                RequestBody.create(MediaType.parse("application/vnd.api+json"), body.toString()));
    }

    public static JSONObject call(LocalServer server, String path, RequestBody body) throws Exception {
        // try-with-resources closes the response after its body is read in full. An answer that is
        // not JSON throws a JSONException.
        try (Response response = HTTP.newCall(new Request.Builder().url(server.baseUrl() + path).post(body).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    public static void waitFor(BooleanSupplier done) {
        // Up to 200 rounds. Each round moves the main looper 50 ms of virtual time and sleeps 25
        // ms of real time, so the wait gives up after about 5 s of real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling goes on, so the final assertion still
                // decides the outcome.
                Thread.currentThread().interrupt();
            }
        }
        // The test fails here if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }
}
