/*
 * Drives CurrencyWebActivity under Robolectric against a LocalServer by calling the page's
 * "BFJSPostObj" bridge directly with JSON messages, then reading what the activity shows or
 * evaluates in its WebView. The share test first logs in through the server's own HTTP API with
 * the shared OkHttp client, so the share panel opens for a signed-in user on a locally served
 * page. The sign tests check two cases: a sign request is answered by evaluating the named
 * callback, and nothing is evaluated once onPageStarted reports a page of another host. Every test
 * starts its own server, and tearDown stops it.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import localserver.LocalServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A web page's share call opens the share panel; a channel click hands the page to the share SDK. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyWebActivityTest {

    /**
     * Shared by all tests; post uses it for blocking calls to the local server.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Assigned at the start of each test; tearDown calls stop on it without a null check, so a
     * test that fails before starting the server also fails in tearDown.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Posts the body to the server path and parses the whole response as one JSON object. The try
     * block closes the response, and a body that is not JSON throws JSONException rather than
     * returning null.
     */
    private JSONObject post(String path, RequestBody body) throws Exception {
        try (Response response = HTTP.newCall(new Request.Builder().url(server.baseUrl() + path).post(body).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    @Test
    public void pageShareReachesTheChosenChannel() throws Exception {
        server = LocalServer.start(0);
        // with the default server the page loads from the web host
        CurrencyWebActivity online = Robolectric.buildActivity(CurrencyWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrencyWebActivity.class).putExtra("url", "https://www.dravanor.cn/p/1")).setup().get();
        // The WebView is found by type alone; before the preferences below are written, the given
        // URL is loaded unchanged.
        assertEquals("https://www.dravanor.cn/p/1", shadowOf(find(online.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());
        // Points the app at the local server; commit writes synchronously, so the application and
        // the screen built below read the new server_type and server_url.
        RuntimeEnvironment.getApplication().getSharedPreferences("BF_DATE", Context.MODE_PRIVATE).edit()
                .putInt("server_type", 5).putString("server_url", server.baseUrl()).commit();
        // The SMS send makes the server issue a code, which lastSmsCode reads back for the same
        // number in place of a delivered message.
        post("/api/passport/sms/send", new FormBody.Builder().add("cid", "86").add("tel", "13800000001").build());
        JSONObject auth = post("/api/passport/sms/login", new FormBody.Builder().add("tel", "13800000001")
                .add("code", server.passport.lastSmsCode("13800000001")).build());
        // The token sits at data.token_info.access_token in the SMS-login reply and becomes
        // access_key for the client login.
        String key = auth.getJSONObject("data").getJSONObject("token_info").getString("access_token");
        JSONObject login = post("/client/android?method=login", RequestBody.create(MediaType.parse("application/vnd.api+json"),
                new JSONObject().put("access_key", key).put("buvid", "x").put("base", "1").toString()));
        // The first element of the login reply's data array is saved as the signed-in user, and
        // refreshLoginState applies it to the application before the screen is built.
        DravaNorApplication.getInstance().saveLoginInfo(login.getJSONArray("data").getJSONObject(0), null, "", "");
        DravaNorApplication.getInstance().refreshLoginState(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyWebActivity.class)
                .putExtra("url", server.baseUrl() + "/web/page");
        CurrencyWebActivity activity = Robolectric.buildActivity(CurrencyWebActivity.class, intent).setup().get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class, null);
        // The bridge's class is not referenced here, so postMessage is invoked by reflection with
        // one String argument, as the page's script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("BFJSPostObj");
        ReflectionHelpers.callInstanceMethod(bridge, "postMessage", ReflectionHelpers.ClassParameter.from(String.class,
                "{\"type\":\"share\",\"url\":\"https://www.dravanor.cn/p/1\",\"title\":\"T\",\"picurl\":\"\",\"description\":\"D\"}"));
        // Runs the work the bridge posted to the main looper; without it no panel dialog would
        // exist yet.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull(panel);
        // The label 微信 is a TextView inside the panel; the loop then climbs from it to the nearest
        // view, the label included, that has a click listener.
        View channel = find(panel.getWindow().getDecorView(), TextView.class, "微信");
        while (!channel.hasOnClickListeners()) channel = (View) channel.getParent();
        channel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No app for that channel is installed under Robolectric, so the share ends in the app's
        // toast, whose text is in its tv_message view rather than in the toast's own text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(cn.dravanor.R.id.tv_message);
        assertEquals("尚未安装微信，分享失败", toast.getText().toString());
    }

    @Test
    public void signRequestedByThePageIsHandedBackToItsCallback() throws Exception {
        server = LocalServer.start(0);
        // No login here: the sign request comes from a page loaded from the app's web host.
        CurrencyWebActivity activity = Robolectric.buildActivity(CurrencyWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrencyWebActivity.class).putExtra("url", "https://www.dravanor.cn/p/1")).setup().get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class, null);
        Object bridge = shadowOf(web).getJavascriptInterface("BFJSPostObj");
        ReflectionHelpers.callInstanceMethod(bridge, "postMessage", ReflectionHelpers.ClassParameter.from(String.class,
                "{\"type\":\"sign\",\"callback\":\"onSigned\",\"method\":\"getForumList\",\"params\":{\"page\":\"1\"}}"));
        shadowOf(Looper.getMainLooper()).idle();

        // Signing is expected to end in an evaluated script, read as the last one the WebView's
        // shadow recorded.
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(script);
        assertTrue(script.startsWith("javascript:onSigned({"));
        // For "javascript:onSigned({...})", the substring starts after the 20 characters of
        // "javascript:onSigned(" and stops before the final ")", leaving only the JSON object.
        JSONObject signed = new JSONObject(script.substring("javascript:onSigned(".length(), script.length() - 1));
        assertEquals("1", signed.getString("page"));
        // The given params come back with a sign field added; only that field's presence is
        // checked.
        assertTrue(signed.has("sign"));
    }

    @Test
    public void pageOfAnotherSiteGetsNoSignature() throws Exception {
        server = LocalServer.start(0);
        CurrencyWebActivity activity = Robolectric.buildActivity(CurrencyWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrencyWebActivity.class).putExtra("url", "https://www.dravanor.cn/p/1")).setup().get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class, null);
        // a link on the page leads to another site, which calls the bridge
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://pages.example.org/p", null);
        Object bridge = shadowOf(web).getJavascriptInterface("BFJSPostObj");
        ReflectionHelpers.callInstanceMethod(bridge, "postMessage", ReflectionHelpers.ClassParameter.from(String.class,
                "{\"type\":\"sign\",\"callback\":\"onSigned\",\"method\":\"getForumList\",\"params\":{\"page\":\"1\"}}"));
        shadowOf(Looper.getMainLooper()).idle();

        // Null means no script was evaluated at all, so the page got neither a signature nor any
        // other answer.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }

    /**
     * Searches depth-first in pre-order from root and returns the first view of the given type
     * whose text equals the given one, or any view of that type when text is null; it returns null
     * if none matches. A non-null text needs a type that is TextView or a subclass, since root is
     * then cast to TextView.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // contentEquals compares characters, so a styled label matches plain text made of the same
        // characters.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
