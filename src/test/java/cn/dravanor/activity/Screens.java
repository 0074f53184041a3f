/*
 * Holds the helpers every screen test shares: starting the local server, making and signing in
 * users through the app's own API, and working screens as a user would, by finding and clicking
 * views by their text. Screens started for a result are followed in two steps. opened() only peeks
 * at the started intent, and pick() later takes it and hands the picker's result back, so opened()
 * must come first. PageScripts records each script a web view is given, so tests can wait on what
 * the app sent to its pages.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.utils.CoreServer;
import localserver.LocalServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Shared set-up of the screen tests: the local servers behind the app's server setting, users and their content. */
public final class Screens {

    private Screens() {
    }

    public static LocalServer start() throws Exception {
        return CoreServer.start();
    }

    /** A user signed up at the sign-in service and the app's server: the `login` answer (id, access_token ...). */
    public static JSONObject user(LocalServer server, String tel) throws Exception {
        // The user comes from a login made with the access key CoreServer gives for that phone
        // number. The first data item of the answer carries the id, nickname and access_token that
        // the other helpers read.
        return api(server, "login", null, "access_key", CoreServer.accessKey(server, tel), "buvid", "x", "base", "1");
    }

    /** The app signed in as this user, as a finished login leaves it. */
    public static JSONObject signIn(JSONObject user) {
        // Saving the login and refreshing the login state together leave the app as a finished
        // login would, so screens built afterwards see this user as signed in.
        DravaNorApplication.getInstance().saveLoginInfo(user, null, "", "");
        DravaNorApplication.getInstance().refreshLoginState(RuntimeEnvironment.getApplication());
        return user;
    }

    /** One call of the app's API; the first data item, or the whole answer when it has none. */
    public static JSONObject api(LocalServer server, String method, JSONObject user, String... kv) throws Exception {
        JSONObject body = new JSONObject();
        // A null user gives an anonymous call with no access_token in the body.
        if (user != null) body.put("access_token", user.getString("access_token"));
        // kv is read as key, value pairs, so its length must be even: the value of the last key is
        // read at i + 1.
        for (int i = 0; i < kv.length; i += 2) body.put(kv[i], kv[i + 1]);
        JSONObject answer = CoreServer.call(server, "/client/android?method=" + method,
                RequestBody.create(MediaType.parse("application/vnd.api+json"), body.toString()));
        // Example: {"data":[{a},{b}]} gives {a}, but {"data":[]} gives the whole answer. That is
        // why callers can still check getJSONArray("data").length() == 0 on an empty list.
        return answer.has("data") && answer.get("data") instanceof org.json.JSONArray && answer.getJSONArray("data").length() > 0
                ? answer.getJSONArray("data").getJSONObject(0) : answer;
    }

    public static void waitFor(BooleanSupplier done) {
        CoreServer.waitFor(done);
    }

    /** The screen's web view once its page has loaded (Robolectric loads none: the page-finished call is made here). */
    public static WebView pageLoaded(Activity activity) {
        // Calls the client's onPageFinished with the last loaded url, which is what the screens
        // wait for before they talk to their page.
        WebView web = find(activity.getWindow().getDecorView(), WebView.class, null);
        ShadowWebView page = shadowOf(web);
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        return web;
    }

    /** The script of one of the app's pages (assets), which Robolectric's web view doesn't run: the tests hand its messages to the bridge. */
    public static String page(String asset) throws java.io.IOException {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The first view of that type (and text, if given) under root. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Searches depth-first, each parent before its children. With a text, only a TextView
        // whose text equals it character for character matches, so a non-TextView type together
        // with a text never matches. Returns null when nothing matches.
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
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

    /** Clicks the text as a user does: its list row, or else its nearest clickable view. */
    public static void click(View root, String text) {
        View view = find(root, TextView.class, text);
        // A row of an AdapterView takes clicks through performItemClick, not performClick. So the
        // walk goes up from the text until some ancestor's parent is an AdapterView, and clicks
        // that row at its position.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Idling the main looper runs the work the click posted, such as a finish or a newly
        // started screen, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that {@code from} started for a result, created and shown. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Only peeks, leaving the request queued for pick() to take later. Asserts the started
        // screen is of the expected class, then builds it with the same intent.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user tab (UserPageFragment) as MainActivity shows it, once the signed-in user's name shows. */
    public static androidx.fragment.app.FragmentActivity userTab(String nickname) {
        // Hosts the fragment in a bare AppCompatActivity. commitNow adds it at once, so the wait
        // covers only the fragment's load of the user.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new cn.dravanor.fragment.home.UserPageFragment()).commitNow();
        waitFor(() -> find(host.getWindow().getDecorView(), TextView.class, nickname) != null);
        return host;
    }

    /** The text of the app's latest toast (its own toast view or a plain one), or null. */
    public static String toast() {
        android.widget.Toast latest = org.robolectric.shadows.ShadowToast.getLatestToast();
        // The app's own toast view carries its text in tv_message. A toast without that view falls
        // back to ShadowToast's text, and no toast at all gives null.
        TextView own = latest == null || latest.getView() == null ? null : latest.getView().findViewById(cn.dravanor.R.id.tv_message);
        return own != null ? own.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The screen that a click on {@code row} of {@code from} started, created and shown. */
    public static <T extends Activity> T next(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        // Unlike opened(), this takes the started intent off the queue, and it serves plain
        // starts, not starts for a result.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the row showing {@code text} in the picker and hands its result back to {@code from}. */
    public static void pick(Activity from, Activity picker, String text) {
        Screens.waitFor(() -> Screens.find(picker.getWindow().getDecorView(), TextView.class, text) != null);
        Screens.click(picker.getWindow().getDecorView(), text);
        // A picker that has chosen finishes itself. Its result code and intent then reach from
        // through receiveResult, as the answer to the request from started.
        assertTrue(picker.isFinishing());
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Every script a web view was given (loadUrl "javascript:" or evaluateJavascript), oldest first. */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        /**
         * Static and shared by every test in the run, so the test classes that install this shadow
         * clear it in setUp. The copy-on-write list lets sent() iterate while other threads add.
         */
        public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Records the url and then passes it on, so the shadow still keeps its own state, such
            // as the last loaded url.
            SCRIPTS.add(url);
            super.loadUrl(url);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            super.evaluateJavascript(script, callback);
        }

        /**
         * True when any recorded script holds the fragment as a substring, so a match may come
         * from any earlier script, not only the latest.
         */
        public static boolean sent(String fragment) {
            for (String s : SCRIPTS) if (s.contains(fragment)) return true;
            return false;
        }
    }
}
