/*
 * For each test, creates a signed-in user, a post and a comment on the local server. It then opens
 * a SendCommentDialog in reply mode for that comment over a ShowPermissionActivity, and takes the
 * JsInterface its WebView registers as "BFJSObj". The tests play the editor page by calling
 * postMessage with JSON: first a textchange with a length, then an editorcontent message carrying
 * HTML and image, video and at lists. A send click, back press or outside tap is followed by that
 * editorcontent message, which completes the action. A send posts the reply and closes the dialog.
 * Back or an outside tap closes it and keeps the text as a draft in CommentDbHelper. The last test
 * does the same with EditCommentDialog and reads the edited comment back from the server.
 */
package cn.dravanor.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dravanor.R;
import cn.dravanor.beans.UserComment;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.ShowPermissionActivity;
import cn.dravanor.utils.CommentDbHelper;
import cn.dravanor.utils.CoreServer;
import localserver.LocalServer;

/** The comment editor as the user's comment list opens it for a reply: the reply sent and listed, a closed one kept as a draft. */
@RunWith(RobolectricTestRunner.class)
public class SendCommentDialogTest {

    private LocalServer server;
    private String postId;
    private String commentId;
    private SendCommentDialog dialog;
    private SendCommentDialog.JsInterface page;

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start();
        CoreServer.signIn(server, "13800000071");
        postId = CoreServer.api(server, "newPost", "forum_id", "1", "title", "t", "content", "<p>c</p>")
                .getJSONArray("data").getJSONObject(0).getString("id");
        commentId = CoreServer.api(server, "newComment", "post_id", postId, "content", "楼主好")
                .getJSONArray("data").getJSONObject(0).getString("id");
        // UserCommentActivity's reply path needs only a BaseActivity host (no result is handed back to it)
        BaseActivity screen = Robolectric.buildActivity(ShowPermissionActivity.class).setup().get();
        dialog = new SendCommentDialog(screen, screen.getWindowManager().getDefaultDisplay(), 1, null);
        dialog.show();
        dialog.setCommentId(commentId);
        dialog.setPostId(postId);
        dialog.setIsFromUserCommt(1);
        dialog.setCommentType(1);
        WebView web = webView(dialog.getWindow().getDecorView());
        // The WebView's shadow keeps the objects added with addJavascriptInterface, so the test
        // can call the dialog's page bridge directly.
        page = (SendCommentDialog.JsInterface) shadowOf(web).getJavascriptInterface("BFJSObj");
        // A non-zero length is reported before any test acts, standing in for text typed in the
        // editor.
        page.postMessage("{\"key\":\"textchange\",\"len\":2}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String editorContent(String html) {
        // The html is placed raw inside a JSON string, so it must contain no quote or backslash.
        // The message carries one image URL and empty video and at lists.
        return "{\"key\":\"editorcontent\",\"content\":\"" + html + "\",\"images\":[\"https://img.example/a.png\"],\"videos\":[],\"at\":[]}";
    }

    @Test
    public void sentReplyIsStoredWithItsImageAndListed() throws Exception {
        dialog.findViewById(R.id.send_commt).performClick();
        // Idling runs the main-looper work queued by the click before the page's content arrives.
        shadowOf(Looper.getMainLooper()).idle();
        page.postMessage(editorContent("沙发"));
        // The dialog closing signals that the send has finished; only then is the reply list read
        // from the server.
        CoreServer.waitFor(() -> !dialog.isShowing());
        JSONArray list = CoreServer.api(server, "getCommentReplyList", "comment_id", commentId).getJSONArray("data");
        // The comment has no other replies, so the first entry is the one just sent.
        JSONObject comment = list.getJSONObject(0);
        assertEquals("沙发", comment.getString("content"));
        assertEquals("https://img.example/a.png", comment.getJSONArray("images").getString(0));
    }

    @Test
    public void closedEditorKeepsItsTextAsADraft() {
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        page.postMessage(editorContent("草稿"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, dialog.isShowing());
        // The draft is looked up by the comment's id in the local comment database.
        assertEquals("草稿", new CommentDbHelper(RuntimeEnvironment.getApplication()).findComment("", commentId).getContent());
    }

    @Test
    public void editorClosedByAnOutsideTapKeepsItsTextAsADraft() {
        dialog.findViewById(R.id.commentDialogOutsideArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, dialog.isShowing()); // still there to take the page's reply
        page.postMessage(editorContent("草稿"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, dialog.isShowing());
        assertEquals("草稿", new CommentDbHelper(RuntimeEnvironment.getApplication()).findComment("", commentId).getContent());
    }

    @Test
    public void editedCommentIsStoredAsEdited() throws Exception {
        // The reply dialog from setUp is closed, so only the edit dialog is showing.
        dialog.dismiss();
        BaseActivity screen = Robolectric.buildActivity(ShowPermissionActivity.class).setup().get();
        EditCommentDialog edit = new EditCommentDialog(screen, screen.getWindowManager().getDefaultDisplay(), 0);
        edit.show();
        edit.setCommentId(commentId);
        // The UserComment handed to the dialog is parsed from JSON holding the comment's id, post
        // id and original text.
        edit.setUserComment(com.alibaba.fastjson.JSON.parseObject(
                "{\"id\":\"" + commentId + "\",\"post_id\":\"" + postId + "\",\"content\":\"楼主好\"}", UserComment.class));
        edit.setPostId(postId);
        EditCommentDialog.JsInterface editor = (EditCommentDialog.JsInterface) shadowOf(webView(edit.getWindow().getDecorView()))
                .getJavascriptInterface("BFJSObj");
        editor.postMessage("{\"key\":\"textchange\",\"len\":3}");
        edit.findViewById(R.id.send_commt).performClick();
        editor.postMessage(editorContent("楼主好呀"));
        // As with sending, the edit dialog closing marks the end of the request; the comment is
        // then fetched and must hold the new text.
        CoreServer.waitFor(() -> !edit.isShowing());
        JSONObject comment = CoreServer.api(server, "getCommentDetail", "comment_id", commentId).getJSONArray("data").getJSONObject(0);
        assertEquals("楼主好呀", comment.getString("content"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it finds, or null if the
     * tree has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
