/*
 * Drives the post screen against a local server: setUp creates an author, a reader, a post in
 * forum 1 and one reader comment, and each test opens the screen as one of the two users. Tests
 * act as the page would by calling the JsBridge's postMessage with the page's JSON messages, then
 * look for answers in the scripts the PageScripts shadow records, in the dialogs shown, or in the
 * server's data read back with Screens.api. open() must run before shown() or any use of screen,
 * since it sets that field and waits for the first comment load.
 */
package cn.dravanor.activity;

import static cn.dravanor.activity.Screens.PageScripts.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import cn.dravanor.R;
import cn.dravanor.view.EditCommentDialog;
import cn.dravanor.view.SendCommentDialog;
import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.bilibili.bplus.followingshare.ShareTransFormActivity;
import localserver.LocalServer;

/** The post screen: its page shows the post and comments, and the page's bridge calls reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.PageScripts.class)
public class ShowPostInfoActivityTest {

    private LocalServer server;
    private JSONObject author;
    private JSONObject reader;
    private String postId;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, with the shadow's static script record cleared, so ids and
        // sent() results never leak from one test into the next.
        server = Screens.start();
        Screens.PageScripts.SCRIPTS.clear();
        author = Screens.user(server, "13800000021");
        reader = Screens.user(server, "13800000022");
        postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", "开荒心得", "content", "<p>正文</p>",
                "forward_type", "0").getString("id");
        // This single reader comment is what later getPostCommentList reads return the id of, in
        // the tests that need a comment.
        Screens.api(server, "newComment", reader, "post_id", postId, "content", "沙发");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opened the way the lists open it; returns the page's bridge once the page shows the post and its comments. */
    private ShowPostInfoActivity.JsBridge open(JSONObject who) {
        // The user is signed in before the activity is built, so the screen's first requests carry
        // that user's token.
        Screens.signIn(who);
        screen = Robolectric.buildActivity(ShowPostInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowPostInfoActivity.class).putExtra("postId", postId)).setup().get();
        WebView web = Screens.pageLoaded(screen);
        // getComment( is the last script the first load sends, so once it is recorded the post
        // data is in too and the bridge can be used.
        Screens.waitFor(() -> sent("getComment("));
        return (ShowPostInfoActivity.JsBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj");
    }

    /**
     * Set by each call to open() and read by shown() callers and the assertions; it is null until
     * then.
     */
    private ShowPostInfoActivity screen;

    @Test
    public void postOpenedFromAListShowsItsTitleAndComments() {
        open(reader);
        assertTrue(sent("getTieData(") && sent("开荒心得"));
        assertTrue(sent("沙发"));
        // The forum title comes from forum 1 of the local server, the forum the post was created
        // in.
        assertEquals("新手村", ((TextView) screen.findViewById(R.id.forum_title)).getText().toString());
    }

    @Test
    public void pageReloadedByTheRefreshBroadcastShowsThePostAgain() {
        open(reader);
        // The record is cleared so the waits below can only pass on scripts sent by the reload,
        // not by the first load.
        Screens.PageScripts.SCRIPTS.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dravanor.refresh.post.download"));
        // The receiver runs on the paused main looper, so it must be idled before the page
        // reloads.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.pageLoaded(screen);
        Screens.waitFor(() -> sent("getTieData(") && sent("开荒心得"));
    }

    @Test
    public void pageLikesFavouritesAndFollowsTheAuthor() throws Exception {
        ShowPostInfoActivity.JsBridge page = open(reader);
        // Three messages: the first two name an API method with params, while the follow call uses
        // the path form with separate get_params and post_params, so both request shapes are
        // exercised.
        page.postMessage("{type:'httpClient',request_type:'post',method:'like',params:{id:'" + postId + "',type:1,action:1},callback:'liked'}");
        page.postMessage("{type:'httpClient',request_type:'post',method:'postFavorite',params:{post_id:'" + postId + "',action:1},callback:'kept'}");
        page.postMessage("{type:'httpClient',request_type:'post',path:'/client/android',get_params:{method:'follow'},"
                + "post_params:{to_user_id:'" + author.getString("id") + "',type:1},callback:'followed'}");
        Screens.waitFor(() -> sent("liked(") && sent("kept(") && sent("followed("));
        // Read back as the reader, whose like, favourite and follow flags should all now be 1.
        JSONObject post = Screens.api(server, "getPostDetail", reader, "post_id", postId);
        assertEquals(1, post.getInt("is_like"));
        assertEquals(1, post.getInt("is_favorite"));
        assertEquals(1, post.getJSONObject("user").getInt("is_follow"));
    }

    @Test
    public void pageRequestsTheCommentListItAsksFor() {
        ShowPostInfoActivity.JsBridge page = open(reader);
        page.postMessage("{type:'httpClient',request_type:'get',method:'getPostCommentList',params:{post_id:'" + postId + "',page:1},callback:'listed'}");
        Screens.waitFor(() -> sent("listed(") && sent("沙发"));
    }

    @Test
    public void authorDeletesThePostFromTheMoreMenu() throws Exception {
        ShowPostInfoActivity.JsBridge page = open(author);
        // Only the post's author is offered the delete entry in this menu; the test confirms it
        // and then waits for the screen to finish.
        page.postMessage("{type:'showMoreMenu'}");
        Screens.click(shown("删除"), "删除");
        Screens.click(shown("确定"), "确定");
        Screens.waitFor(() -> screen.isFinishing());
        // Once the post is gone, getPostDetail answers with error code 1501.
        assertEquals(1501, Screens.api(server, "getPostDetail", reader, "post_id", postId).getJSONObject("errors").getInt("code"));
    }

    @Test
    public void shareToBilibiliGoesThroughTheShareScreen() {
        PackageInfo host = new PackageInfo(); // the host app that takes dynamic shares
        host.packageName = "tv.danmaku.bili";
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = host.packageName;
        host.applicationInfo.metaData = new Bundle();
        host.applicationInfo.metaData.putInt("tv.danmaku.bili_dynamic_share_version", 1);
        // Installing this package with its share-version meta-data is what lets the menu offer the
        // share entry and start the share screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(host);

        ShowPostInfoActivity.JsBridge page = open(reader);
        page.postMessage("{type:'showMoreMenu'}");
        Screens.click(shown("哔哩哔哩"), "哔哩哔哩");
        // Only create() is run on the share screen; that is enough for it to start the host app
        // for a result, which the test then answers with SHARE_SUCCESS.
        ShareTransFormActivity share = Robolectric.buildActivity(ShareTransFormActivity.class,
                shadowOf(screen).getNextStartedActivity()).create().get();
        Intent launch = shadowOf(share).getNextStartedActivityForResult().intent;
        // The share text starts with the post title from setUp.
        assertTrue(launch.getStringExtra("share_description").startsWith("开荒心得"));
        shadowOf(share).receiveResult(launch, BiliDynamicShare.SHARE_SUCCESS, null);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null
                && Screens.find(ShadowToast.getLatestToast().getView(), TextView.class, "分享成功") != null);
    }

    @Test
    public void readerReportsThePost() throws Exception {
        ShowPostInfoActivity.JsBridge page = open(reader);
        page.postMessage("{type:'showMoreMenu'}");
        Screens.click(shown("举报"), "举报");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // The submit is only tried once the grid of report reasons has items, since the report is
        // sent with what is shown.
        Screens.waitFor(() -> ((android.widget.GridView) report.findViewById(R.id.report_grid)).getAdapter().getCount() > 0);
        ((EditText) report.findViewById(R.id.report_edit)).setText("标题党");
        report.findViewById(R.id.submit_btn).performClick();
        Screens.waitFor(report::isFinishing);

        // A report made by the reader is read back through this user's getReportList, and the
        // first entry must name the post and carry the typed text.
        JSONObject manager = Screens.user(server, "13900000009");
        JSONObject stored = Screens.api(server, "getReportList", manager);
        assertEquals(postId, stored.getString("target_id"));
        assertEquals("标题党", stored.getString("content"));
    }

    @Test
    public void silencedUserIsToldWhyHeCannotComment() throws Exception {
        JSONObject manager = Screens.user(server, "13900000009");
        String comment = Screens.api(server, "getPostCommentList", null, "post_id", postId).getString("id");
        // The manager's commentAdvOperate call on the reader's comment, with type 2 and one day,
        // is what puts the reader in the state where a comment attempt shows the refusal text.
        Screens.api(server, "commentAdvOperate", manager, "comment_id", comment, "type", "2", "days", "1");
        ShowPostInfoActivity.JsBridge page = open(reader);
        page.postMessage("{type:'comment'}");
        shown("你已被禁言，暂时不能评论");
    }

    @Test
    public void commenterEditsHisCommentFromItsMenuAndLinksAnImage() throws Exception {
        String comment = Screens.api(server, "getPostCommentList", null, "post_id", postId).getString("id");
        // The image is uploaded straight to the server with OkHttp as a multipart form signed by
        // the reader's token; the location it returns becomes the link inserted into the comment.
        okhttp3.Response upload = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl()
                + "/client/android?method=uploadImage").post(new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("access_token", reader.getString("access_token")).addFormDataPart("file", "a.png",
                        okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), new byte[]{1})).build()).build()).execute();
        String image = new JSONObject(upload.body().string()).getJSONArray("data").getJSONObject(0).getString("location");
        ShowPostInfoActivity.JsBridge page = open(reader);
        // No delete key is passed, so the menu must hide its delete row, which the next line
        // checks while still offering edit.
        page.postMessage("{type:'replyMenu',callback:'menuClosed',editComment:{id:'" + comment + "',content:'沙发'}}");
        assertEquals(View.GONE, shown("编辑").findViewById(R.id.comment_del).getVisibility());
        Screens.click(shown("编辑"), "编辑");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EditCommentDialog);
        EditCommentDialog edit = (EditCommentDialog) ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.send_link).performClick();
        android.app.Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.dialogInputLink)).setText(image);
        link.findViewById(R.id.dialogConfirmBtn).performClick();
        Screens.waitFor(() -> sent("insertMedias({type:'LINK'"));
        EditCommentDialog.JsInterface editor = (EditCommentDialog.JsInterface) shadowOf(
                Screens.find(edit.getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("BFJSObj");
        // The editor page's traffic is played by hand: a text length is reported before send is
        // clicked, and the content is only handed over after the click, which is the order in
        // which the dialog asks for and receives it.
        editor.postMessage("{\"key\":\"textchange\",\"len\":4}");
        edit.findViewById(R.id.send_commt).performClick();
        editor.postMessage("{\"key\":\"editorcontent\",\"content\":\"沙发已改\",\"images\":[],\"videos\":[],\"at\":[]}");
        // The dialog closes once the edited comment has been saved, so the server is read only
        // after that.
        Screens.waitFor(() -> !edit.isShowing());
        assertEquals("沙发已改", Screens.api(server, "getCommentDetail", reader, "comment_id", comment).getString("content"));
    }

    @Test
    public void commenterDeletesOneOfHisTwoCommentsFromItsMenu() throws Exception {
        String first = Screens.api(server, "getPostCommentList", null, "post_id", postId).getString("id");
        // A second comment makes the deletion visible: after it the list must start with this one.
        Screens.api(server, "newComment", reader, "post_id", postId, "content", "板凳");
        ShowPostInfoActivity.JsBridge page = open(reader);
        String script = Screens.page("post/index.html"); // the page's menu of one's own comment, and its delete callback
        // These checks tie the hand-written messages below to what the bundled page script really
        // sends for one's own comment.
        assertTrue(script.contains("{type: 'replyMenu', callback: 'deleteComment', copy: text(c.content), report: text(c.id)}")
                && script.contains("m['delete'] = text(c.id); m[editKey] = c;"));
        page.postMessage("{type:'replyMenu',callback:'deleteComment',copy:'沙发',report:'" + first + "',delete:'" + first + "'}");
        Screens.click(shown("删除"), "删除");
        // Choosing delete calls back into the page with the chosen comment's id; the page would
        // then send the postHide request that the test plays next.
        Screens.waitFor(() -> sent("deleteComment(\"" + first + "\")"));
        assertTrue(script.contains("send({type: 'httpClient', request_type: 'post', method: 'postHide', params: {operate_id: id, type: 1}, callback: 'commentDeleted'})"));
        page.postMessage("{type:'httpClient',request_type:'post',method:'postHide',params:{operate_id:'" + first + "',type:1},callback:'commentDeleted'}");
        Screens.waitFor(() -> sent("commentDeleted("));
        assertEquals("板凳", Screens.api(server, "getPostCommentList", null, "post_id", postId).getString("content"));
    }

    @Test
    public void authorRepliesToACommentFromThePageAndTheReplyShows() throws Exception {
        String comment = Screens.api(server, "getPostCommentList", null, "post_id", postId).getString("id");
        String nickname = reader.getString("nickname");
        ShowPostInfoActivity.JsBridge page = open(author);
        String script = Screens.page("post/index.html");
        // The check ties the reply message below to the page script's real reply message.
        assertTrue(script.contains("send({type: 'reply', id: text(c.id), nickname: text((c.user || {}).nickname),"));
        page.postMessage("{type:'reply',id:'" + comment + "',nickname:'" + nickname + "',content:'沙发'}");
        // The dialog is matched by its title naming the comment's author, so a stale dialog from
        // before cannot pass.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendCommentDialog
                && ("正在回复 " + nickname).contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.send_commt_title)).getText()));
        SendCommentDialog dialog = (SendCommentDialog) ShadowDialog.getLatestDialog();
        SendCommentDialog.JsInterface editor = (SendCommentDialog.JsInterface) shadowOf(
                Screens.find(dialog.getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("BFJSObj");
        editor.postMessage("{\"key\":\"textchange\",\"len\":2}");
        dialog.findViewById(R.id.send_commt).performClick();
        editor.postMessage("{\"key\":\"editorcontent\",\"content\":\"同意\",\"images\":[],\"videos\":[],\"at\":[]}");
        // The reply is pushed into the page with the primary comment's id, which the page script
        // uses to find the comment element it goes under.
        Screens.waitFor(() -> sent("insertReply(") && sent("\"to_primary_comment_id\":\"" + comment + "\""));
        assertTrue(script.contains("p = document.getElementById('c' + c.to_primary_comment_id)"));
        assertEquals("同意", Screens.api(server, "getCommentReplyList", null, "comment_id", comment).getString("content"));
    }

    @Test
    public void commentWrittenFromThePageWithAVideoIsStoredAndListed() throws Exception {
        ShowPostInfoActivity.JsBridge page = open(reader);
        page.postMessage("{type:'comment'}");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendCommentDialog);
        SendCommentDialog dialog = (SendCommentDialog) ShadowDialog.getLatestDialog();
        SendCommentDialog.JsInterface editor = (SendCommentDialog.JsInterface) shadowOf(
                Screens.find(dialog.getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("BFJSObj");
        dialog.findViewById(R.id.send_video).performClick();
        android.app.Dialog video = ShadowDialog.getLatestDialog();
        ((EditText) video.findViewById(R.id.dialogInput)).setText("BV1Ks411c7wE");
        video.findViewById(R.id.dialogConfirmBtn).performClick();
        // The chosen video is inserted into the editor along with a cover named after the entered
        // id.
        Screens.waitFor(() -> sent("insertMedias({type:'VIDEO'") && sent("cover-BV1Ks411c7wE"));
        editor.postMessage("{\"key\":\"textchange\",\"len\":2}");
        dialog.findViewById(R.id.send_commt).performClick();
        editor.postMessage("{\"key\":\"editorcontent\",\"content\":\"板凳\",\"images\":[],\"videos\":[],\"at\":[]}");
        Screens.waitFor(() -> !dialog.isShowing());
        // With order 2 the new comment is the one getPostCommentList returns first.
        assertEquals("板凳", Screens.api(server, "getPostCommentList", null, "post_id", postId, "order", "2").getString("content"));
    }

    @Test
    public void jumpToAPageOpensThatPageOfTheComments() {
        ShowPostInfoActivity.JsBridge page = open(reader);
        page.postMessage("{type:'showMoreMenu'}");
        Screens.click(shown("到某页"), "到某页");
        View jump = shown("确定");
        ((EditText) jump.findViewById(R.id.select_num_edit)).setText("1");
        Screens.click(jump, "确定");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowCommentInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pageCount", 0));
        assertEquals(postId, intent.getStringExtra("postId"));
    }

    /** The latest dialog once it shows that text. */
    private static View shown(String text) {
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
