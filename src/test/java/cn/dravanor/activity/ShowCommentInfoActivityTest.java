/*
 * Opens ShowCommentInfoActivity against a LocalServer that setUp seeds with a post, a comment on
 * it by one user and a reply to that comment by another, and drives the screen's page through its
 * "BFJSPostObj" bridge. The PageScripts shadow records the scripts the activity sends to its
 * WebView. Each test waits until sent(...) finds the text it expects, whether comment content, a
 * callback name or a page function. Some tests open the thread by commentId, while the list-mode
 * tests open a post's comments by postId with pageCount and isPostinfo. Server state is read back
 * through Screens.api to confirm deletes and edits.
 */
package cn.dravanor.activity;

import static cn.dravanor.activity.Screens.PageScripts.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dravanor.R;
import cn.dravanor.view.EditCommentDialog;
import cn.dravanor.view.ManagerLogDialog;
import localserver.LocalServer;

/** The comment thread: a comment with its replies, and what its page asks of the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.PageScripts.class)
public class ShowCommentInfoActivityTest {

    private LocalServer server;
    /**
     * The reply's author; open() signs in as this user unless another is given.
     */
    private JSONObject replier;
    private String commentId;
    /**
     * Each id comes from the server's reply to the matching create call in setUp.
     */
    private String replyId;
    private String postId;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
        // Cleared before any screen is built, so scripts recorded by earlier tests cannot satisfy
        // sent(...).
        Screens.PageScripts.SCRIPTS.clear();
        JSONObject author = Screens.user(server, "13800000031");
        replier = Screens.user(server, "13800000032");
        // The three create calls must run in this order, since the comment needs the post's id and
        // the reply needs the comment's id.
        postId = Screens.api(server, "newPost", author, "forum_id", "1", "title", "求助", "content", "怎么过关",
                "forward_type", "0").getString("id");
        commentId = Screens.api(server, "newComment", author, "post_id", postId, "content", "一楼补充").getString("id");
        replyId = Screens.api(server, "newReply", replier, "to_comment_id", commentId, "content", "先练级").getString("id");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShowCommentInfoActivity open() {
        return open(replier);
    }

    /**
     * Signs in before the activity is built, so the screen starts with that user's login. It
     * returns only after both the comment's and the reply's content have been sent to the page.
     */
    private ShowCommentInfoActivity open(JSONObject who) {
        Screens.signIn(who);
        ShowCommentInfoActivity screen = Robolectric.buildActivity(ShowCommentInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowCommentInfoActivity.class).putExtra("commentId", commentId)).setup().get();
        Screens.pageLoaded(screen);
        Screens.waitFor(() -> sent("一楼补充") && sent("先练级"));
        return screen;
    }

    @Test
    public void threadShowsTheCommentAndItsReplies() {
        ShowCommentInfoActivity screen = open();
        // The title is checked only after both contents reached the page, so the screen has
        // finished loading the thread.
        assertEquals("评论详情", ((TextView) screen.findViewById(R.id.fragment_title)).getText().toString());
    }

    /** A floor past the post page's own (ShowPostInfoActivity.jumpToFloor) opens the post's comments a page at a time. */
    @Test
    public void floorJumpOpensTheCommentPageInListMode() {
        Screens.signIn(replier);
        // postId with pageCount 1 and isPostinfo 1 opens the post's comments instead of a single
        // comment; the comment's content reaching the page shows the list was fetched.
        ShowCommentInfoActivity screen = Robolectric.buildActivity(ShowCommentInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowCommentInfoActivity.class).putExtra("postId", postId)
                        .putExtra("pageCount", 1).putExtra("isPostinfo", 1)).setup().get();
        Screens.pageLoaded(screen);
        Screens.waitFor(() -> sent("一楼补充"));
    }

    @Test
    public void firstCommentPageLoadsMoreAfterASecondOneIsClosed() {
        Screens.signIn(replier);
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ShowCommentInfoActivity.class).putExtra("postId", postId)
                .putExtra("pageCount", 1).putExtra("isPostinfo", 1);
        // Kept as a controller so its lifecycle can be driven by hand around a second screen.
        ActivityController<ShowCommentInfoActivity> first = Robolectric.buildActivity(ShowCommentInfoActivity.class, list).setup();
        Screens.pageLoaded(first.get());
        Screens.waitFor(() -> sent("getComment("));
        // The first screen is paused and stopped, as when another screen covers it, before the
        // second runs its whole life.
        first.pause().stop();
        // The second screen gets a copy of the same intent and is destroyed while the first is
        // only stopped.
        Robolectric.buildActivity(ShowCommentInfoActivity.class, new Intent(list)).setup().pause().stop().destroy();
        first.restart().start().resume();
        // loadMore is called on the class, not on an instance; the test requires pushComment( to
        // be sent after the first screen resumes, even though the second one was destroyed.
        ShowCommentInfoActivity.loadMore();
        Screens.waitFor(() -> sent("pushComment("));
    }

    /** A pull-down after loading more pages shows the list's first page again in place of what was shown. */
    @Test
    public void refreshAfterLoadingMoreReplacesTheList() {
        Screens.signIn(replier);
        ShowCommentInfoActivity screen = Robolectric.buildActivity(ShowCommentInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowCommentInfoActivity.class).putExtra("postId", postId)
                        .putExtra("pageCount", 1).putExtra("isPostinfo", 1)).setup().get();
        Screens.pageLoaded(screen);
        // getComment( marks the first page; loadMore then has to send pushComment( for the next
        // one.
        Screens.waitFor(() -> sent("getComment("));
        ShowCommentInfoActivity.loadMore();
        Screens.waitFor(() -> sent("pushComment("));
        // Clearing here limits the assertion below to scripts sent by the refresh.
        Screens.PageScripts.SCRIPTS.clear();
        screen.refreshCommentList();
        // getFloorCount( is taken as the sign the refresh is done. By then it must have sent
        // getComment( again and no pushComment(, so it replaces the list rather than extending it.
        Screens.waitFor(() -> sent("getFloorCount("));
        assertTrue(sent("getComment(") && !sent("pushComment("));
    }

    @Test
    public void confirmAskedFromThePagesBridgeThreadIsShownAndAnswered() throws Exception {
        WebView web = Screens.find(open().getWindow().getDecorView(), WebView.class, null);
        ShowCommentInfoActivity.JavascriptBridge page = (ShowCommentInfoActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj");
        // Bridge calls from a real page arrive off the main thread, so the message is sent from a
        // fresh thread that is joined. The dialog can only appear if the activity hands the work
        // to the main thread itself.
        Thread bridge = new Thread(() -> page.postMessage("{type:'alertConfirm',message:'确定删除这条回复吗',callback:'confirmed'}"));
        bridge.start();
        bridge.join();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定删除这条回复吗") != null);
        // Choosing 确定 must answer the page's named callback with 1.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Screens.waitFor(() -> sent("confirmed(1)"));
    }

    @Test
    public void replierDeletesHisReplyThroughThePage() throws Exception {
        WebView web = Screens.find(open().getWindow().getDecorView(), WebView.class, null);
        ShowCommentInfoActivity.JavascriptBridge page = (ShowCommentInfoActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj");
        // The reply's own author asks for type 1 on the reply's id; removed( only shows the
        // callback ran, so the server's count is checked as well.
        page.postMessage("{type:'httpClient',request_type:'post',method:'commentAdvOperate',params:{comment_id:'" + replyId + "',type:1},callback:'removed'}");
        Screens.waitFor(() -> sent("removed("));
        // 0 because setUp made exactly one reply to this comment.
        assertEquals(0, Screens.api(server, "getCommentDetail", replier, "comment_id", commentId).getInt("reply_count"));
    }

    @Test
    public void managerSeesTheCommentsOperationLog() throws Exception {
        // The account made here acts as manager. Before the screen opens it applies two operations
        // with different remarks, one to the comment and one to the reply.
        JSONObject manager = Screens.user(server, "13900000009");
        Screens.api(server, "commentAdvOperate", manager, "comment_id", commentId, "type", "2", "remark", "优质讨论");
        Screens.api(server, "commentAdvOperate", manager, "comment_id", replyId, "type", "2", "remark", "另一条");
        WebView web = Screens.find(open(manager).getWindow().getDecorView(), WebView.class, null);
        ShowCommentInfoActivity.JavascriptBridge page = (ShowCommentInfoActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj");
        // type 2 with the comment's id asks for that comment's log only.
        page.postMessage("{type:'managelog',params:{type:2,id:'" + commentId + "'}}");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManagerLogDialog);
        WebView log = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, null);
        // The shadow WebView never finishes a load by itself, so onPageFinished is called by hand
        // with the URL it was given; manageLogCallback( is expected after it.
        shadowOf(log).getWebViewClient().onPageFinished(log, shadowOf(log).getLastLoadedUrl());
        // The comment's remark must appear and the reply's must not, so the log is filtered by id
        // and not only by type.
        assertTrue(sent("manageLogCallback(") && sent("优质讨论") && !sent("另一条"));
    }

    @Test
    public void silencedReplierIsToldWhyInADialog() throws Exception {
        // A manager applies type 3 for one day to the reply before the replier opens the screen,
        // so the later isAllowComment check finds the replier barred.
        Screens.api(server, "commentAdvOperate", Screens.user(server, "13900000009"), "comment_id", replyId, "type", "3", "days", "1");
        ShowCommentInfoActivity screen = open();
        WebView web = Screens.find(screen.getWindow().getDecorView(), WebView.class, null);
        ShowCommentInfoActivity.JavascriptBridge page = (ShowCommentInfoActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj");
        page.postMessage("{type:'httpClient',request_type:'get',method:'isAllowComment',params:{post_id:'" + postId + "'},callback:'allowed'}");
        // The answer is shown as a native dialog with the reason, not only passed to the page. The
        // dialog must also be showing, since a dismissed dialog stays the latest one.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "你已被禁言，暂时不能评论") != null);
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Closing is checked on the dialog that getLatestDialog still returns after the click.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replierEditsHisReplyFromItsMenu() throws Exception {
        WebView web = Screens.find(open().getWindow().getDecorView(), WebView.class, null);
        ShowCommentInfoActivity.JavascriptBridge page = (ShowCommentInfoActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("BFJSPostObj");
        // editReply carries the ids and current content the edit needs; 编辑 is clicked with no
        // wait, so the menu dialog is expected as soon as postMessage returns.
        page.postMessage("{type:'replyMenu',callback:'menuClosed',editReply:{id:'" + replyId + "',post_id:'" + postId
                + "',to_primary_comment_id:'" + commentId + "',content:'先练级'}}");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EditCommentDialog);
        EditCommentDialog edit = (EditCommentDialog) ShadowDialog.getLatestDialog();
        // The edit dialog has its own WebView, whose bridge is named BFJSObj and is of another
        // class than the thread page's.
        EditCommentDialog.JsInterface editor = (EditCommentDialog.JsInterface) shadowOf(
                Screens.find(edit.getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("BFJSObj");
        // The messages stand in for the editor page: a length of 5 is reported before send is
        // clicked, and the content is delivered only after the click.
        editor.postMessage("{\"key\":\"textchange\",\"len\":5}");
        edit.findViewById(R.id.send_commt).performClick();
        editor.postMessage("{\"key\":\"editorcontent\",\"content\":\"先练到十级\",\"images\":[],\"videos\":[],\"at\":[]}");
        // The dialog closing is taken as the end of the save, and the server is then read to
        // confirm it stored the new content.
        Screens.waitFor(() -> !edit.isShowing());
        assertEquals("先练到十级", Screens.api(server, "getCommentDetail", replier, "comment_id", replyId).getString("content"));
    }
}
