/*
 * Exercises DravanorPayActivity's biliInject bridge by posting method/data JSON straight to its
 * JsBridgeDispatcherV2. Each reply is read as the last script the WebView evaluated, which carries
 * the callback id and the result. open() grants consent, builds the activity on a pay URL and
 * fetches the web view and bridge. post() drains the main looper between sending and reading.
 * Other tests reach the pay page from a wallet page, follow the share panel's copy channel, and
 * query built-in and unknown namespaces.
 */
package cn.dravanor.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.utils.ConsentUtils;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.common.webview.js.JsBridgeDispatcherV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServer;

/** The pay page's JS bridge, called the way its page calls window.biliInject.postMessage. */
@RunWith(RobolectricTestRunner.class)
public class DravanorPayActivityTest {

    private WebView web;
    private JsBridgeDispatcherV2 bridge;
    private LocalServer server;

    @After
    public void tearDown() {
        // Only some tests start a server, hence the null check.
        if (server != null) server.stop();
    }

    private void open() {
        // Consent is saved and its setup run before the activity is built.
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
        open(new Intent(RuntimeEnvironment.getApplication(), DravanorPayActivity.class)
                .putExtra("url", "https://pay.bigfun.cn/cash"));
    }

    private void open(Intent intent) {
        DravanorPayActivity activity = Robolectric.buildActivity(DravanorPayActivity.class, intent).setup().get();
        // find accepts the layout's view itself or any WebView below it; a missing view fails the
        // assert that follows.
        web = find(activity.findViewById(cn.dravanor.R.id.dravanor_pay_webview));
        assertNotNull(web);
        bridge = (JsBridgeDispatcherV2) shadowOf(web).getJavascriptInterface("biliInject");
        assertNotNull(bridge);
    }

    /**
     * Idles the main looper so dispatch finishes, then returns the last evaluated script. If this
     * message produced no reply, that script may be from an earlier call.
     */
    private String post(String message) {
        bridge.postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void walletsPayPageOnTheAppsHostGetsItsVersionCall() throws Exception {
        server = Screens.start();
        ConsentUtils.saveConsent();
        ConsentUtils.initAfterConsent();
        // the remote config fetched at the start: the bridge's page pattern, with the app's own web host
        Screens.waitFor(() -> ConfigManager.config().get("webview.jsb_enable_url_pattern", "").contains("webapp"));
        String host = DravaNorApplication.getInstance().getBaseUrl(1);
        CurrencyWebActivity wallet = Robolectric.buildActivity(CurrencyWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrencyWebActivity.class).putExtra("url", host + "/app_h5_webview/wallet")).setup().get();
        // The wallet page's own bridge asks for the pay page; the intent it starts is then opened
        // as the pay activity.
        ReflectionHelpers.callInstanceMethod(shadowOf(find(wallet.getWindow().getDecorView())).getJavascriptInterface("BFJSPostObj"),
                "postMessage", ReflectionHelpers.ClassParameter.from(String.class,
                        "{\"type\":\"toPayPage\",\"url\":\"" + host + "/app_h5_webview/pay\"}"));
        open(shadowOf(wallet).getNextStartedActivity());
        // global.import with the pay namespace comes first; the version call below is answered
        // under that namespace.
        post("{\"method\":\"global.import\",\"data\":{\"namespace\":\"pay\"}}");
        String js = post("{\"method\":\"pay.getBiliPayVersionCode\",\"data\":{\"callbackId\":\"7\"}}");
        // The reply is a biliCallbackReceived call inside a try block, with callbackId '7' as its
        // first argument and versionCode in its payload.
        assertTrue(js, js.startsWith("javascript:try{window.biliInject.biliCallbackReceived('7',"));
        assertTrue(js, js.contains("\"versionCode\":\"1.4.2\""));
    }

    @Test
    public void pageShareOpensTheSharePanelWhoseCopyChannelCopiesTheLink() throws Exception {
        server = Screens.start();
        open();
        post("{\"method\":\"share.showShareWindow\",\"data\":{\"title\":\"充值\",\"url\":\"https://pay.bigfun.cn/cash\"}}");
        // The panel appears asynchronously, so the wait needs both a dialog and the copy-link
        // label inside it.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && Screens.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.TextView.class, "复制链接") != null);
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is polled because the copy may land after the click returns. Only that the
        // first item contains the page URL is checked.
        Screens.waitFor(() -> clipboard.hasPrimaryClip()
                && String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).contains("https://pay.bigfun.cn/cash"));
    }

    @Test
    public void builtInNamespacesAnswerThePage() {
        open();
        String js = post("{\"method\":\"net.getNetworkType\",\"data\":{\"callbackId\":\"9\"}}");
        // Each reply is matched by its quoted callbackId and by one field of that namespace's
        // result.
        assertTrue(js, js.contains("'9',") && js.contains("\"type\":"));
        js = post("{\"method\":\"global.getContainerInfo\",\"data\":{\"callbackId\":\"10\"}}");
        assertTrue(js, js.contains("'10',") && js.contains("\"platform\":\"android\""));
        js = post("{\"method\":\"utils.isInstalled\",\"data\":{\"callbackId\":\"11\",\"packageName\":\"cn.dravanor\"}}");
        // The package asked about is cn.dravanor, so the reply must report it installed.
        assertTrue(js, js.contains("'11',") && js.contains("\"isInstalled\":true"));
    }

    @Test
    public void unknownNamespaceIsAnsweredWithMethodNotFound() {
        open();
        String js = post("{\"method\":\"bilipay.getBiliPayVersionCode\",\"data\":{\"callbackId\":\"8\"}}");
        // An unregistered namespace still gets an 'ok' callback, with error_code 500 in the
        // payload.
        assertTrue(js, js.contains("'8','ok',{") && js.contains("\"error_code\":500"));
    }

    private static WebView find(View view) {
        // Depth-first search returning the first WebView at or below the view, or null.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
