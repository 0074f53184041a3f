/*
 * Works through the article editor against a local server, with the PageScripts shadow recording
 * every script the editor sends to its page. Robolectric runs no page script, so each test plays
 * the page itself. After pageLoaded() it takes the editor's JsBridge named BFJSObj and posts the
 * messages the page would: style changes, text length and the editor content. The content is
 * posted only after sent() shows that the editor asked for it with getEditorContent(). Pickers and
 * the publish screen are followed with Screens.opened() and Screens.pick(), and the results are
 * checked through the server's API.
 */
package cn.dravanor.activity;

import static cn.dravanor.activity.Screens.PageScripts.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.R;
import localserver.LocalServer;

/** Writing: the article editor, its @-mention picker, then the publish step with its forum and tag pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.PageScripts.class)
public class SendArticleActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        // SCRIPTS is static, so entries left by an earlier test would otherwise satisfy sent().
        Screens.PageScripts.SCRIPTS.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void articleWrittenInTheEditorIsPublishedInTheChosenForum() throws Exception {
        JSONObject writer = Screens.signIn(Screens.user(server, "13800000041"));
        JSONObject friend = Screens.user(server, "13800000042");
        // Following the friend puts them in the mention picker's first list, where pick() finds
        // them by nickname.
        Screens.api(server, "follow", writer, "to_user_id", friend.getString("id"), "type", "1");

        SendArticleActivity editor = Robolectric.buildActivity(SendArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendArticleActivity.class)).setup().get();
        WebView web = Screens.pageLoaded(editor);
        SendArticleActivity.JsBridge page = (SendArticleActivity.JsBridge) shadowOf(web).getJavascriptInterface("BFJSObj");
        // Checks that the bundled page does report its style state, since the message posted next
        // stands in for what that page would send.
        assertTrue(Screens.page("build/index.html").contains("state[t] = document.queryCommandState(command);")); // the page's style state
        page.postMessage("{key:'stylechange',data:{bold:true}}");
        // A bold state from the page switches the text style button to its checked drawable.
        assertEquals(R.drawable.compose_txt_checked, shadowOf(((android.widget.ImageView) editor.findViewById(R.id.edit_txt_img)).getDrawable()).getCreatedFromResId());

        editor.findViewById(R.id.select_pop).performClick();
        assertFalse(editor.findViewById(R.id.no_reprint_img).isShown());
        Screens.pick(editor, Screens.opened(editor, RemindUserActivity.class), friend.getString("nickname"));
        // The picked user comes back to the editor, which inserts an AT media item with that
        // user's id into the page.
        assertTrue(sent("insertMedias({'type':'AT','id':'" + friend.getString("id") + "'"));

        // The length is reported as the page would after typing, before next is clicked. The click
        // then makes the editor ask the page for its content.
        page.postMessage("{key:'textchange',len:8}");
        ((EditText) editor.findViewById(R.id.title)).setText("新人报到帖");
        editor.findViewById(R.id.next).performClick();
        Screens.waitFor(() -> sent("getEditorContent()"));
        // Answers getEditorContent() with the body, no images or videos, and the friend as the
        // only mention.
        page.postMessage(new JSONObject().put("key", "editorcontent").put("content", "<p>大家好</p>")
                .put("images", new JSONArray()).put("at", new JSONArray().put(friend.getString("id")))
                .put("videos", new JSONArray()).toString());

        SendPostActivityKt publish = Screens.opened(editor, SendPostActivityKt.class);
        publish.findViewById(R.id.send).performClick();
        // Sending before a forum is chosen publishes nothing: forum 2's list is still empty.
        // Because api() returns the whole answer for an empty data array, its data can be read
        // here.
        assertEquals(0, Screens.api(server, "getForumPostList", null, "forum_id", "2").getJSONArray("data").length());
        publish.findViewById(R.id.select_forum).performClick();
        // The forum picked here is the one the post is later found in, forum 2.
        Screens.pick(publish, Screens.opened(publish, SelectSendCommunity.class), "攻略区");
        publish.findViewById(R.id.add_topic).performClick();
        Screens.pick(publish, Screens.opened(publish, SelectTopicActivity.class), "#攻略");
        publish.findViewById(R.id.send).performClick();
        Screens.waitFor(publish::isFinishing);

        JSONObject listed = Screens.api(server, "getForumPostList", null, "forum_id", "2");
        assertEquals("新人报到帖", listed.getString("title"));
        assertEquals("<p>大家好</p>", Screens.api(server, "getPostDetail", writer, "post_id", listed.getString("id")).getString("content"));
        // The tag picked as "#攻略" is stored under the name 攻略, without the "#".
        assertEquals("攻略", listed.getJSONArray("post_tags").getJSONObject(0).getString("name"));
        // A finished publish opens the new post's page for a result.
        assertEquals(ShowPostInfoActivity.class.getName(), shadowOf(publish).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void videoOfTheVideoSiteIsInsertedWithItsCoverAndAnUnknownOneIsRefused() throws Exception {
        Screens.signIn(Screens.user(server, "13800000044"));
        SendArticleActivity editor = Robolectric.buildActivity(SendArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendArticleActivity.class)).setup().get();
        Screens.pageLoaded(editor);
        // The id starting with BV1Z is expected to be refused with a toast, and the loop waits and
        // idles only after it. The loop stops after the other id's confirm, which is the one
        // expected to be inserted.
        for (String bvid : new String[]{"BV1Zz411c7zZ", "BV1Ks411c7wE"}) {
            editor.findViewById(R.id.send_video).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialogInput)).setText(bvid);
            dialog.findViewById(R.id.dialogConfirmBtn).performClick();
            if (!bvid.startsWith("BV1Z")) break;
            Screens.waitFor(() -> "解析失败".equals(Screens.toast()));
            Thread.sleep(200); // the editor takes a new link once the refused one's answer has been handled
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The accepted video is inserted with a video url and a cover url on the local server, and
        // the cover is checked to be really served there.
        Screens.waitFor(() -> sent("insertMedias({type:'VIDEO','url':'" + server.baseUrl() + "/video/BV1Ks411c7wE'"));
        assertTrue(sent("'picurl':'" + server.baseUrl() + "/img/cover-BV1Ks411c7wE'"));
        assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "/img/cover-BV1Ks411c7wE").build()).execute().code());
    }

    @Test
    public void leftArticleIsKeptAsADraftAndReopenedFromIt() throws Exception {
        JSONObject writer = Screens.signIn(Screens.user(server, "13800000043"));
        SendArticleActivity editor = Robolectric.buildActivity(SendArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendArticleActivity.class)).setup().get();
        SendArticleActivity.JsBridge page = (SendArticleActivity.JsBridge) shadowOf(Screens.pageLoaded(editor)).getJavascriptInterface("BFJSObj");
        ((EditText) editor.findViewById(R.id.title)).setText("未完成的攻略");
        // Leaving first asks the page for its content.
        editor.onBackPressed();
        Screens.waitFor(() -> sent("getEditorContent()"));
        page.postMessage("{key:'editorcontent',content:'<p>第一段</p>',images:[],at:[],videos:[]}");
        // Confirming the dialog that follows the content's arrival saves the draft, and then the
        // editor finishes.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Screens.waitFor(editor::isFinishing);

        // The user's first draft on the server is the one just saved.
        String draftId = Screens.api(server, "getUserDraftList", writer).getString("id");
        // Cleared so that the setEditorContent check below sees only scripts from the reopened
        // editor.
        Screens.PageScripts.SCRIPTS.clear();
        SendArticleActivity reopened = Robolectric.buildActivity(SendArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendArticleActivity.class).putExtra("draftId", draftId).putExtra("draftPostion", 0)).setup().get();
        Screens.pageLoaded(reopened);
        // A reopened draft puts its title back in the EditText and sends its body to the page
        // through setEditorContent.
        Screens.waitFor(() -> sent("setEditorContent(") && sent("第一段"));
        assertEquals("未完成的攻略", ((EditText) reopened.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void draftIsOfferedWhenThePageAnswersBackFromItsBridgeThread() throws Exception {
        Screens.signIn(Screens.user(server, "13800000045"));
        SendArticleActivity editor = Robolectric.buildActivity(SendArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendArticleActivity.class)).setup().get();
        SendArticleActivity.JsBridge page = (SendArticleActivity.JsBridge) shadowOf(Screens.pageLoaded(editor)).getJavascriptInterface("BFJSObj");
        editor.onBackPressed();
        Screens.waitFor(() -> sent("getEditorContent()"));
        // A WebView calls its JavaScript interface off the main thread, so the answer is posted
        // from a separate thread here. After join, idling the main looper runs whatever the bridge
        // posted there. The draft dialog must then be showing while the editor stays open.
        Thread bridge = new Thread(() -> page.postMessage("{key:'editorcontent',content:'<p>第一段</p>',images:[],at:[],videos:[]}"));
        bridge.start();
        bridge.join();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }
}
